/*
 * Builds the home screen from three grids. The activity-shared search results fill a shuffled
 * three-column grid and a paired two-column grid, and a third, three-column grid holds app entries
 * parsed from JSON. Search results come from an activity-scoped BreedViewModel observed in
 * onCreate, and each update goes to both result adapters. The app JSON comes from remote config,
 * with a bundled asset used when that value is empty. Taps open RecipeActivity and may show an
 * interstitial, and the view-all control asks the host MainActivity to show the recipes page.
 */
package nornerix.pflege.empfehlungen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.activities.MainActivity;
import nornerix.pflege.empfehlungen.activities.RecipeActivity;
import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.ui.adapters.AppsAdapter;
import nornerix.pflege.empfehlungen.ui.adapters.PairRecipeAdapter;
import nornerix.pflege.empfehlungen.ui.adapters.ShuffledRecipeAdapter;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends Fragment {
    private RecyclerView listThreeView;
    private RecyclerView listTwoView;
    private RecyclerView listThreeTwoView;
    private View emptyView;

    private ShuffledRecipeAdapter threeColumnAdapter;
    private PairRecipeAdapter twoColumnAdapter;
    private BreedViewModel viewModel;
    private InterstitialAd interstitialAd;


    /**
     * Only the three-column list and the empty view switch visibility; the two-column list keeps
     * its visibility but still receives the same data. Delivery comes after onCreateView, so all
     * the views exist by then.
     */
    private void showRecipes(List<Breed> recipes) {
        if (recipes.isEmpty()) {
            listThreeView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listThreeView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        threeColumnAdapter.setRecipes(recipes);
        twoColumnAdapter.setRecipes(recipes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(BreedViewModel.class);
        // Owned by the fragment rather than its view, so this observer lasts until the fragment is
        // destroyed.
        viewModel.observeSearchResults().observe(this, recipes -> showRecipes(recipes));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        boolean admobEnabled = RemoteConfig.isAdmobEnabled(getContext());
        // With ads off, interstitialAd stays null, and both selection handlers check for that.
        if (admobEnabled) {
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getString(R.string.inter_ad));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // A shown interstitial cannot be shown again, so a fresh one is loaded after
                    // each close.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        threeColumnAdapter = new ShuffledRecipeAdapter(new ShuffledRecipeAdapter.RecipeListener() {
            @Override
            public void onRecipeSelected(Breed recipe) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), RecipeActivity.class);
                intent.putExtra("EXTRAS_KEY_RECIPE_ID", recipe.getId());
                startActivity(intent);

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Taps here behave as in the three-column adapter: the breed opens first, then the ad is
        // shown if it has loaded.
        twoColumnAdapter = new PairRecipeAdapter(new PairRecipeAdapter.RecipeListener() {
            @Override
            public void onRecipeSelected(Breed recipe) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), RecipeActivity.class);
                intent.putExtra("EXTRAS_KEY_RECIPE_ID", recipe.getId());
                startActivity(intent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        View rootView = inflater.inflate(R.layout.fragment_list_main, container, false);

        listThreeTwoView = rootView.findViewById(R.id.listthree_two);
        listThreeView = rootView.findViewById(R.id.listthree);
        listTwoView = rootView.findViewById(R.id.listtwo);
        emptyView = rootView.findViewById(android.R.id.empty);

        listThreeView.setLayoutManager(new LinearLayoutManager(listThreeView.getContext()));
        listThreeView.setAdapter(threeColumnAdapter);
        // The last manager set is the one that stays: three columns here, two for the list below.
        listThreeView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        listTwoView.setLayoutManager(new LinearLayoutManager(listTwoView.getContext()));
        listTwoView.setAdapter(twoColumnAdapter);
        listTwoView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        try {
            String recipesJson;
            recipesJson = RemoteConfig.getOurApps(getActivity());
            // A null or "" value from remote config switches to the JSON in the assets.
            if (TextUtils.isEmpty(recipesJson)) {
                recipesJson = RemoteConfig.readCrossJsonAsset(getActivity());
            }
            // The text must be a JSON array at the top level. Anything else throws JSONException,
            // the stack trace is printed, and the apps grid gets no adapter.
            JSONArray jsonArray = new JSONArray(recipesJson);
            AppsAdapter myRvAdapter = new AppsAdapter(this, jsonArray);

            listThreeTwoView.setLayoutManager(new LinearLayoutManager(listThreeTwoView.getContext()));
            listThreeTwoView.setAdapter(myRvAdapter);
            listThreeTwoView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.viewall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be MainActivity; with any other host this cast throws
                // ClassCastException.
                MainActivity activity = (MainActivity) getActivity();
                activity.showRecipesPage();
            }
        });

        return rootView;
    }


}
