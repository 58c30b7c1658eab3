/*
 * Shows the activity's shared search results as a three-column grid, switches to an empty view
 * when the list is empty, and opens RecipeActivity for a tapped item. The BreedViewModel comes
 * from the host activity's scope, so every fragment that uses that scope sees the same results.
 * When remote config enables AdMob, an interstitial is loaded as the view is created. It is shown
 * after a selection if it is ready and reloaded each time it closes.
 */
package nornerix.pflege.empfehlungen.fragments;

import android.content.Intent;
import android.os.Bundle;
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
import nornerix.pflege.empfehlungen.activities.RecipeActivity;
import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.ui.adapters.RecipeAdapter;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class FavoritesAdFragment extends Fragment {
    private RecyclerView recyclerView;
    private View emptyView;

    private RecipeAdapter adapter;
    private BreedViewModel viewModel;

    private InterstitialAd interstitialAd;


    /**
     * Runs on each LiveData update. The views and adapter already exist by then, because delivery
     * waits until the fragment is started, which happens after onCreateView.
     */
    private void showRecipes(List<Breed> recipes) {
        if (recipes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        adapter.setRecipes(recipes);
    }

    public static FavoritesAdFragment newInstance() {
        return new FavoritesAdFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer's owner is the fragment, not its view, so updates stop only when the
        // fragment itself is destroyed.
        viewModel = ViewModelProviders.of(getActivity()).get(BreedViewModel.class);
        viewModel.observeSearchResults().observe(this, recipes -> showRecipes(recipes));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With ads disabled, interstitialAd stays null, and the selection handler checks for that.
        boolean admobEnabled = RemoteConfig.isAdmobEnabled(getContext());
        if (admobEnabled) {
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getString(R.string.inter_ad));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // An interstitial can be shown only once, so reloading it on close keeps one ready for
            // the next tap.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        adapter = new RecipeAdapter(new RecipeAdapter.RecipeListener() {
            @Override
            public void onRecipeSelected(Breed recipe) {
                Intent intent = new Intent(FavoritesAdFragment.this.getActivity(), RecipeActivity.class);
                // The breed's ID travels under this key, the same key string the detail fragments
                // use for their arguments.
                intent.putExtra("EXTRAS_KEY_RECIPE_ID", recipe.getId());
                startActivity(intent);
                // The ad is tried only after the activity start call. An ad that has not loaded
                // yet is skipped, not waited for.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = rootView.findViewById(R.id.list);
        emptyView = rootView.findViewById(android.R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        // Replaces the linear manager set above, so the list ends up as a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        return rootView;
    }


}
