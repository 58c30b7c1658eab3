package nornerix.pflege.empfehlungen.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.a_2;
import androidx.appcompat.app.c_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.r;
import androidx.lifecycle.c0;
import androidx.preference.Preference;
import androidx.preference.g_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.fragments.LanguageFragment;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.utils.LocaleManager;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

/**
 * Shows either the full settings screen or only the language picker, chosen by the
 * EXTRA_LANGUAGE_ONLY_EXTRA flag.
 */
public class SettingsActivity extends c_2 {
    private static String extraLanguageOnly = "EXTRA_LANGUAGE_ONLY_EXTRA";
    public static void start(Context from,Boolean languageOnly) {
        Intent starter = new Intent(from, SettingsActivity.class);
       starter.putExtra(extraLanguageOnly,languageOnly);
        from.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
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
        final a_2 actionBar = B();
        actionBar.l();

        Fragment wrapped;
        Intent intent = getIntent();
        // The extra defaults to false, so a plain start shows the full settings.
        if(intent.getBooleanExtra(extraLanguageOnly,false)){
            wrapped = LanguageFragment.newInstance(true);
        }else{
            SettingsFragment settings = new SettingsFragment();
            wrapped = settings ;
            BreedViewModel viewModel = c0.b(this).a(BreedViewModel.class);
            // Each language emission passes its name to the language preference, keeping it in
            // step with the stored choice.
            viewModel.observeLanguage().f(this, language -> settings.d("language_pref_key").A0(language.getName()));
        }

        r transaction = s().i();
        transaction.r(R.id .settings, wrapped);
        transaction.i();

        BottomNavigationView bottomNavigation =  findViewById(
                R.id.bottom_navigation);

        // Set before the listener is attached so that it does not trigger navigation.
        bottomNavigation.setSelectedItemId(R.id .action_sett);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.d_2() {
                    @Override
                    public boolean a(MenuItem item) {
                        Intent intent;
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                intent = new Intent(SettingsActivity.this, MainActivity.class);
                                break;

                            case R.id.action_search:
                                intent = new Intent(SettingsActivity.this, MainActivity.class);
                                // The "search" and "fav" keys and the value 1 must match what
                                // MainActivity.onCreate reads.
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
                        // Returns false, and this activity finishes anyway.
                        return false;
                    }
                });
    }

    public static class SettingsFragment extends g_2 {

        private boolean onPrivacyPolicyClick(Preference preference) {
            openUrl(O(R.string.privacy_policy_url));
            return true;
        }

        private boolean onFeedbackClick(Preference preference) {
            openUrl(O(R.string.feedback_url));
            return true;
        }

        private boolean onLanguageClick(Preference preference) {
            // Passes false here, unlike the true passed for a language-only start.
            LanguageFragment fragment = LanguageFragment.newInstance(false);

            r transaction = n().s().i();

            transaction.b(R.id.settings, fragment);
            transaction.g(null);
            transaction.i();
            return true;
        }

        private void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            x1(intent);
        }

        @Override
        public void H1(Bundle savedInstanceState, String rootKey) {
            P1(R.xml.root, rootKey);
            d("privacy_policy_key").y0(this::onPrivacyPolicyClick);
            d("feedback_key").y0(this::onFeedbackClick);
            d(O(R.string.push_notifications_pref_key))
                    .x0((preference, newValue) -> {
                        // newValue is cast to Boolean, so this key must belong to a two-state
                        // preference.
                        if ((Boolean) newValue) {
                            RemoteConfig.enablePushNotifications();
                            // Passes the language of LocaleManager's current locale to
                            // FirebaseMessaging.
                            FirebaseInstanceId.j().k()
                                    .d(instanceIdResult -> FirebaseMessaging.d()
                                            .l(LocaleManager.getInstance().getLocale().getLanguage()));
                        } else {
                            RemoteConfig.disablePushNotifications();
                        }
                        return true;
                    });
            d("language_pref_key").y0(this::onLanguageClick);
        }
    }
}
