/*
 * Shows the ingredient rows of one breed, which is identified by an ID passed in the arguments.
 * newInstance stores the ID, and onCreateView reads it back and observes that breed through a
 * fragment-scoped BreedViewModel tied to the view's lifecycle. Each update splits the origin
 * string into rows for the adapter.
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

import java.util.Arrays;
import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.ui.adapters.IngredientAdapter;

public class IngredientsFragment extends Fragment {

    /**
     * Same key string as the intent extra set by the list fragments and as the other detail
     * fragments' argument key.
     */
    private static String ARG_RECIPE_ID = "EXTRAS_KEY_RECIPE_ID";

    /**
     * Created once per fragment instance and attached again to each view the fragment creates.
     */
    private IngredientAdapter ingredientsAdapter = new IngredientAdapter();


    private void showIngredients(Breed recipe) {
        // Same split as the detail screen: "x;y" gives two rows, and a null origin throws. A
        // missing breed changes nothing.
        if (recipe == null) {
            return;
        }
        List<String> ingredients = Arrays.asList(recipe.getOrigin().split(";"));
        ingredientsAdapter.setIngredients(ingredients);
    }

    /**
     * The ID is kept in the arguments, so it is restored when the system recreates the fragment.
     */
    public static IngredientsFragment newInstance(long recipeId) {
        IngredientsFragment fragment = new IngredientsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_RECIPE_ID, recipeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // The value is -1 when the argument is missing, which happens when the fragment was not
        // built through newInstance.
        long recipeId = getArguments().getLong(ARG_RECIPE_ID, -1);

        ViewModelProviders.of(this)
                .get(BreedViewModel.class)
                .observeBreed(recipeId)
                .observe(getViewLifecycleOwner(), recipe -> showIngredients(recipe));

        RecyclerView ingredientsList = rootView.findViewById(R.id.list);
        ingredientsList.setAdapter(ingredientsAdapter);

        return rootView;
    }
}
