/*
 * Checks that the locale manager starts with the device locale, that with a stored language the
 * splash screen starts MainActivity and finishes, and that MainActivity built from that intent
 * opens on its first pager page.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import nornerix.pflege.empfehlungen.activities.MainActivity;
import nornerix.pflege.empfehlungen.activities.SplashActivity;
import nornerix.pflege.empfehlungen.utils.LocaleManager;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainActivityWithTheDeviceLocale() {
        // Checked before useStoredLanguage, so it shows the locale before any language is stored.
        assertEquals(Locale.getDefault(), LocaleManager.getInstance().getLocale());
        useStoredLanguage("de");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }
}
