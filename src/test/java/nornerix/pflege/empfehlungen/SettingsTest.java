/*
 * Drives SettingsActivity under Robolectric with "de" as the stored language and checks its
 * preferences: the privacy policy and feedback links, the bottom bar and back handling that lead
 * to MainActivity, the push switch that changes FirebaseMessaging's auto-init flag and topics, and
 * the language entry, whose choice switches the locale and recreates the screen. Preferences are
 * looked up by key through controller.get(), so a recreated activity is the one seen.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import nornerix.pflege.empfehlungen.activities.MainActivity;
import nornerix.pflege.empfehlungen.activities.SettingsActivity;
import nornerix.pflege.empfehlungen.utils.LocaleManager;

public class SettingsTest extends AppTest {

    /**
     * Set by open; the language test waits for controller.get() to return a new instance after
     * recreation.
     */
    private ActivityController<SettingsActivity> controller;

    /**
     * Searches the preference fragment currently in R.id.settings, so it reads from whichever
     * activity the controller holds now.
     */
    private Preference preference(String key) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.settings);
        return fragment.findPreference(key);
    }

    private void open() {
        useStoredLanguage("de");
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @Test
    public void linksOpenTheirPagesAndTheBottomBarAndBackLeadToMainActivity() {
        open();
        SettingsActivity settings = controller.get();
        preference("privacy_policy_key").performClick();
        // Each link starts an activity whose data is the URL from resources.
        assertEquals(Uri.parse(settings.getString(R.string.privacy_policy_url)), shadowOf(settings).getNextStartedActivity().getData());
        preference("feedback_key").performClick();
        assertEquals(Uri.parse(settings.getString(R.string.feedback_url)), shadowOf(settings).getNextStartedActivity().getData());

        BottomNavigationView bar = settings.findViewById(R.id.bottom_navigation);
        // The favourites item starts MainActivity with fav set to 1 and finishes settings.
        bar.setSelectedItemId(R.id.action_fav);
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("fav", 0));
        assertTrue(settings.isFinishing());

        // A fresh activity, since the first one is finishing.
        open();
        // Back from the language list returns to the settings list first.
        preference("language_pref_key").performClick();
        waitFor(() -> controller.get().findViewById(R.id.list) != null);
        controller.get().onBackPressed();
        waitFor(() -> controller.get().findViewById(R.id.list) == null);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
        // The second back, from the settings list, starts MainActivity.
        controller.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchTurnsPushOffAndOnWithTheLanguageTopic() {
        // The language topic is subscribed before the screen opens; one click turns push off,
        // clearing auto-init and every topic, and a second click turns it on again with only the
        // "de" topic.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.subscribeToTopic("de");
        open();
        Preference push = preference(context.getString(R.string.push_notifications_pref_key));
        push.performClick();
        assertFalse(messaging.isAutoInitEnabled());
        assertTrue(messaging.getSubscribedTopics().isEmpty());

        push.performClick();
        assertTrue(messaging.isAutoInitEnabled());
        assertEquals(Collections.singleton("de"), messaging.getSubscribedTopics());
    }

    @Test
    public void languageEntryShowsTheLanguageAndItsChoiceRecreatesTheScreen() {
        open();
        Preference language = preference("language_pref_key");
        // The summary names the stored language.
        waitFor(() -> "Deutsch".equals(String.valueOf(language.getSummary())));

        language.performClick();
        waitFor(() -> controller.get().findViewById(R.id.list) != null);
        RecyclerView list = controller.get().findViewById(R.id.list);
        // Two language rows; clicking the second switches the locale to en.
        waitFor(() -> list.getChildCount() == 2);
        SettingsActivity before = controller.get();
        list.getChildAt(1).findViewById(android.R.id.text1).performClick();

        assertEquals("en", LocaleManager.getInstance().getLocale().getLanguage());
        // The old activity is not finishing; the screen is recreated, and the wait ends once the
        // controller holds a new activity whose summary reads English.
        assertFalse(before.isFinishing());
        waitFor(() -> controller.get() != before);
        waitFor(() -> "English".equals(String.valueOf(preference("language_pref_key").getSummary())));
    }
}
