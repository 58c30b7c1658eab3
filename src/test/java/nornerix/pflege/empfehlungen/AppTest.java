package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import nornerix.pflege.empfehlungen.data.RecipesDatabase;
import nornerix.pflege.empfehlungen.utils.LocaleManager;

/**
 * Runs the app as the device would: Picasso's provider started, a fresh database each test, and
 * waits for Room's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;

    @Before
    public void startApp() {
        context = RuntimeEnvironment.getApplication();
        // Picasso.get() depends on this provider having started, as it has on a device.
        Robolectric.setupContentProvider(PicassoProvider.class, "nornerix.pflege.empfehlungen.com.squareup.picasso");
        // AsyncTasks run at once, so their results are there when execute() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Topics and auto-init outlive a single test, so each test starts with no topics and push
        // on.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /** The next test's app opens its own copy of the bundled database. */
    @After
    public void forgetDatabase() throws Exception {
        // The field is looked up by the name "instance"; renaming it in RecipesDatabase breaks
        // this teardown.
        Field instance = RecipesDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A language chosen earlier, as the language list stores it, seen by the next start. */
    protected void useStoredLanguage(String code) {
        // commit, not apply, so the value is written before init reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", code).commit();
        // The singleton read the preference when it was built, so it has to be built again.
        LocaleManager.init(context, Locale.getDefault());
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Delivers posted main-thread work, such as LiveData values, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A short real sleep lets background threads such as Room's make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
