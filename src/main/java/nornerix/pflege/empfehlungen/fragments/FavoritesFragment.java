/*
 * Shows the list from observeAvailableSearchResults in a three-column grid and opens
 * RecipeActivity with the tapped breed's ID. The ad variant uses the activity's view model, but
 * this fragment takes its own fragment-scoped BreedViewModel, so its data is not shared through
 * the activity. An empty result hides the grid and shows a text view set to the no-favorites
 * message.
 */
package nornerix.pflege.empfehlungen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.activities.RecipeActivity;
import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.ui.adapters.RecipeAdapter;

public class FavoritesFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyView;

    private RecipeAdapter recipeAdapter;
    private BreedViewModel viewModel;


    /**
     * Called from the observer. emptyView is assigned in onCreateView after the observe call,
     * which still works because LiveData delivers only once the fragment is started.
     */
    private void showRecipes(List<Breed> recipes) {
        if (recipes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recipeAdapter.setRecipes(recipes);
    }

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recipeAdapter = new RecipeAdapter(new RecipeAdapter.RecipeListener() {
            @Override
            public void onRecipeSelected(Breed recipe) {
                Intent intent = new Intent(FavoritesFragment.this.getActivity(), RecipeActivity.class);
                intent.putExtra("EXTRAS_KEY_RECIPE_ID", recipe.getId());
                startActivity(intent);
            }
        });

        // Scoped to this fragment, so the instance outlives a view recreation but is not shared
        // with sibling fragments.
        viewModel = ViewModelProviders.of(this).get(BreedViewModel.class);
        viewModel.observeAvailableSearchResults().observe(this, recipes -> showRecipes(recipes));


        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(recipeAdapter);

        // Overrides the linear manager above with three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        emptyView = rootView.findViewById(android.R.id.empty);
        // Other screens inflate the same fragment_list layout, so the favorites text is applied
        // here in code.
        emptyView.setText(R.string.have_no_favorite_recipes);

        return rootView;
    }
}
