/*
 * Shows either the full settings list or, when started with the language-only extra, just the
 * language picker in the settings container. The bottom bar leaves settings by starting
 * MainActivity, with a search or fav extra where needed, and finishing this activity. Back does
 * the same unless a pushed language list is on the back stack. SettingsFragment builds the
 * preference list from XML, opens the privacy and feedback URLs, pushes the language picker and
 * switches push notifications.
 */
package nornerix.pflege.empfehlungen.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.fragments.LanguageFragment;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.utils.LocaleManager;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Intent extra key that both start and onCreate use.
     */
    private static String extraLanguageOnly = "EXTRA_LANGUAGE_ONLY_EXTRA";
    /**
     * MainActivity passes true when no locale has been stored, which opens the language picker
     * alone.
     */
    public static void start(Context from,Boolean languageOnly) {
        Intent starter = new Intent(from, SettingsActivity.class);
       starter.putExtra(extraLanguageOnly,languageOnly);
        from.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // The language list opened from the settings list goes back to that list first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // With nothing to pop, a new MainActivity replaces this one with no transition animation.
        Intent starter = new Intent(this, MainActivity.class);
        startActivity(starter);
        finish();
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_settings);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        Fragment wrapped;
        Intent intent = getIntent();
        // A missing extra reads as false, which gives the full settings list.
        if(intent.getBooleanExtra(extraLanguageOnly,false)){
            wrapped = LanguageFragment.newInstance(true);
        }else{
            SettingsFragment settings = new SettingsFragment();
            wrapped = settings ;
            BreedViewModel viewModel = ViewModelProviders.of(this).get(BreedViewModel.class);
            // Keeps the language item's summary showing the name of the language the view model
            // reports.
            viewModel.observeLanguage().observe(this, language -> settings.findPreference("language_pref_key").setSummary(language.getName()));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id .settings, wrapped);
        transaction.commit();

        BottomNavigationView bottomNavigation =  findViewById(
                R.id.bottom_navigation);

        // Selected before the listener is attached, so this call triggers no navigation.
        bottomNavigation.setSelectedItemId(R.id .action_sett);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Intent intent;
                        // Each case starts MainActivity with the extra its onCreate reads: none
                        // for home, search=1 for page 1, fav=1 for page 2. The settings item falls
                        // to default and does nothing.
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                intent = new Intent(SettingsActivity.this, MainActivity.class);
                                break;

                            case R.id.action_search:
                                intent = new Intent(SettingsActivity.this, MainActivity.class);
                                intent.putExtra("search",1);
                                break;

                            case R.id.action_fav:
                                intent = new Intent(SettingsActivity.this, MainActivity.class);
                                intent.putExtra("fav",1);
                                break;
                            default:
                                return false;
                        }

                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, 0);
                        return false;
                    }
                });
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Returning true marks the click as handled.
         */
        private boolean onPrivacyPolicyClick(Preference preference) {
            openUrl(getString(R.string.privacy_policy_url));
            return true;
        }

        private boolean onFeedbackClick(Preference preference) {
            openUrl(getString(R.string.feedback_url));
            return true;
        }

        private boolean onLanguageClick(Preference preference) {
            LanguageFragment fragment = LanguageFragment.newInstance(false);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // The picker is added over the list rather than replacing it, and the back stack entry
            // lets back return to the list.
            transaction.add(R.id.settings, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            return true;
        }

        private void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root, rootKey);
            findPreference("privacy_policy_key").setOnPreferenceClickListener(this::onPrivacyPolicyClick);
            findPreference("feedback_key").setOnPreferenceClickListener(this::onFeedbackClick);
            findPreference(getString(R.string.push_notifications_pref_key))
                    .setOnPreferenceChangeListener((preference, newValue) -> {
                        if ((Boolean) newValue) {
                            RemoteConfig.enablePushNotifications();
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnSuccessListener(instanceIdResult -> FirebaseMessaging.getInstance()
                                            .subscribeToTopic(LocaleManager.getInstance().getLocale().getLanguage()));
                        } else {
                            RemoteConfig.disablePushNotifications();
                        }
                        return true;
                    });
            findPreference("language_pref_key").setOnPreferenceClickListener(this::onLanguageClick);
        }
    }
}
