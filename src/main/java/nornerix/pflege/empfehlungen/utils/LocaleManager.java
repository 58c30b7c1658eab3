/*
 * Keeps one process-wide language setting that the other screens read and watch. init builds the
 * single instance from the "language" preference, or from the given locale when nothing is stored,
 * and later callers reach it through getInstance. The current locale lives in a LiveData, so
 * setLocale saves the code, updates the application resources' configuration and only then
 * notifies observers.
 */
package nornerix.pflege.empfehlungen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Holds the app's language: the stored choice, else the device locale given to init.
 */
public class LocaleManager {
    /**
     * Holds only the language code, such as "de"; the test base class writes this same key to
     * simulate an earlier choice.
     */
    private static final String LANGUAGE_KEY = "language";

    /**
     * Null until init runs; each init replaces it, and anyone holding the old instance keeps
     * observing the old LiveData.
     */
    private static LocaleManager instance;

    private final SharedPreferences preferences;
    private final MutableLiveData<Locale> locale;

    private LocaleManager(Context context, Locale defaultLocale) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String language = preferences.getString(LANGUAGE_KEY, null);
        // Only the language is stored, so a stored "de" yields a locale with no country part.
        locale = new MutableLiveData<>(language == null ? defaultLocale : new Locale(language));
    }

    public static void init(Context context, Locale defaultLocale) {
        instance = new LocaleManager(context, defaultLocale);
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    /**
     * True once a choice was saved, even if it equals the fallback; the fallback locale alone
     * never counts.
     */
    public boolean hasStoredLocale() {
        return preferences.contains(LANGUAGE_KEY);
    }

    public Locale getLocale() {
        return locale.getValue();
    }

    public LiveData<Locale> observeLocale() {
        return locale;
    }

    /**
     * Stores the choice, applies it to the resources' configuration and tells the observers.
     */
    public void setLocale(Activity activity, Locale newLocale) {
        preferences.edit().putString(LANGUAGE_KEY, newLocale.getLanguage()).apply();
        Resources resources = activity.getApplicationContext().getResources();
        // Copies the current configuration so the locale is the only thing changed when it is
        // written back.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(newLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // LiveData.setValue must run on the main thread, and observers are told only after the
        // resources already use the new locale.
        locale.setValue(newLocale);
    }
}
