/*
 * Lists the available languages and applies the one the user picks. Picking one runs
 * applyLanguage, which moves the push topic subscription from the old language code to the new
 * one, sets the app locale and reloads remote config for the new code. It then either finishes the
 * host activity or pops this fragment and recreates the activity. The boolean set by newInstance
 * decides between finishing and recreating.
 */
package nornerix.pflege.empfehlungen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.model.LanguageEntry;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.ui.adapters.LanguageAdapter;
import nornerix.pflege.empfehlungen.utils.LocaleManager;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class LanguageFragment extends Fragment {

    /**
     * Key under which newInstance stores whether a selection should end the host activity.
     */
    public static String ARG_FINISH_PARENT = "FINISH_PARENT_ACTIVITY_AFTER_SELECT";

    /**
     * Built with the fragment; each tap on a row goes through applyLanguage.
     */
    private final LanguageAdapter languageAdapter = new LanguageAdapter(new LanguageAdapter.LanguageListener() {
        @Override
        public void onLanguageSelected(LanguageEntry language) {
            applyLanguage(language);
        }
    });

    private void applyLanguage(LanguageEntry language) {
        // Read before setLocale below, because afterwards it would already return the new
        // language.
        String oldLanguage = LocaleManager.getInstance().getLocale().getLanguage();

        // Topic names are bare language codes: switching from "de" to "en" unsubscribes from "de"
        // and subscribes to "en". All of this is skipped when pushes are disabled.
        if (RemoteConfig.isPushNotificationsEnabled(getContext())) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(oldLanguage);
            FirebaseMessaging.getInstance().subscribeToTopic(language.getCode());
        }

        // Only the language part is set; country and variant are left empty.
        LocaleManager.getInstance().setLocale(getActivity(), new Locale(language.getCode(), "", ""));
        RemoteConfig.loadConfig(language.getCode(), getActivity());

        // getArguments() is non-null only for instances made through newInstance, and any other
        // instance fails here.
        boolean shouldFinish = getArguments().getBoolean(ARG_FINISH_PARENT, false);

        if (shouldFinish) {
            getActivity().finish();
        } else {
            // The activity is recreated after this fragment is popped, so its screens are rebuilt
            // under the new locale.
            getParentFragmentManager().popBackStack();

            getActivity().recreate();
        }
    }

    public static LanguageFragment newInstance(boolean finishParent) {
        LanguageFragment fragment = new LanguageFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_FINISH_PARENT, finishParent);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        ViewModelProviders.of(this)
                .get(BreedViewModel.class)
                .observeLanguages()
                .observe(this, languageEntries -> languageAdapter.setLanguages(languageEntries));

        RecyclerView languageList = rootView.findViewById(R.id.list);
        languageList.setAdapter(languageAdapter);

        return rootView;
    }
}
