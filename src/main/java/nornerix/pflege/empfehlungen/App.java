/*
 * Application entry point that, at process start, gives LocaleManager the device's default locale
 * before any activity is created.
 */
package nornerix.pflege.empfehlungen;

import android.app.Application;

import java.util.Locale;

import nornerix.pflege.empfehlungen.utils.LocaleManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LocaleManager.init(this, Locale.getDefault());
    }
}
