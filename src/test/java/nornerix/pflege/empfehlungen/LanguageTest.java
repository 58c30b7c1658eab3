/*
 * Checks how the language screen drives the app's locale and push topics. With no stored language,
 * MainActivity opens SettingsActivity. Picking a row there saves the locale, moves the topic
 * subscription to the new language, stores the remote flags and finishes the screen, after which
 * the resumed MainActivity recreates itself. When the list holds one language, that language is
 * chosen just by binding its row, and with push turned off the existing topics are left alone.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Locale;

import nornerix.pflege.empfehlungen.activities.MainActivity;
import nornerix.pflege.empfehlungen.activities.SettingsActivity;
import nornerix.pflege.empfehlungen.data.model.LanguageEntry;
import nornerix.pflege.empfehlungen.ui.adapters.LanguageAdapter;
import nornerix.pflege.empfehlungen.utils.LocaleManager;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class LanguageTest extends AppTest {

    @Test
    public void firstStartAsksForTheLanguageAndMainActivityFollowsTheChoice() {
        // A topic left from before, which the choice must replace with "de".
        FirebaseMessaging.getInstance().subscribeToTopic("en");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing is stored, so MainActivity starts the language screen as its next activity.
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        SettingsActivity languages = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        RecyclerView list = languages.findViewById(R.id.list);
        // Waits for the two bundled languages to appear, with German first.
        waitFor(() -> list.getChildCount() == 2);
        CheckedTextView german = list.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("Deutsch", german.getText().toString());
        // No row is checked before the user chooses.
        assertFalse(german.isChecked());
        german.performClick();

        assertTrue(languages.isFinishing());
        assertTrue(LocaleManager.getInstance().hasStoredLocale());
        assertEquals("de", LocaleManager.getInstance().getLocale().getLanguage());
        // Exactly "de" remains, so "en" was left and "de" was joined.
        assertEquals(Collections.singleton("de"), FirebaseMessaging.getInstance().getSubscribedTopics());
        // Only a completed config load writes this flag, so choosing a language also loaded the
        // remote config.
        assertTrue(RemoteConfig.isAdmobEnabled(context));

        MainActivity before = main.get();
        // On resume, MainActivity notices the changed locale and replaces itself; the wait ends
        // once the controller holds a new instance.
        main.pause().resume();
        waitFor(() -> main.get() != before);
    }

    @Test
    public void aSingleLanguageIsChosenByItselfAndTopicsStayWithPushOff() {
        // Push notifications are switched off before the screen opens.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.push_notifications_pref_key), false).commit();
        FirebaseMessaging.getInstance().subscribeToTopic("en");
        SettingsActivity languages = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("EXTRA_LANGUAGE_ONLY_EXTRA", true)).setup().get();
        LanguageAdapter adapter = (LanguageAdapter) ((RecyclerView) languages.findViewById(R.id.list)).getAdapter();
        LanguageEntry only = new LanguageEntry();
        only.setCode("de");
        only.setName("Deutsch");
        // Replaces the list with a single entry so the automatic choice applies.
        adapter.setLanguages(Collections.singletonList(only));
        // Only binding the row happens here, with no click.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(new FrameLayout(languages), 0), 0);

        assertEquals("de", LocaleManager.getInstance().getLocale().getLanguage());
        assertTrue(languages.isFinishing());
        // With push off, "en" is kept and "de" is never joined.
        assertEquals(Collections.singleton("en"), FirebaseMessaging.getInstance().getSubscribedTopics());
    }
}
