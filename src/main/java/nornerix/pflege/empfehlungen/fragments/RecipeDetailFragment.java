/*
 * Shows one breed's detail: its name as text, an image, ingredient rows split from the origin
 * string, and a list of tips as steps. newInstance puts the breed ID into the arguments.
 * onCreateView reads it and observes both the breed and its tips from the same fragment-scoped
 * BreedViewModel. The two observers update separately, so the header and ingredients can arrive
 * before or after the steps.
 */
package nornerix.pflege.empfehlungen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import nornerix.pflege.empfehlungen.ui.adapters.StepAdapter;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class RecipeDetailFragment extends Fragment {

    /**
     * Same key string as the intent extra set by the list screens.
     */
    private static String ARG_RECIPE_ID = "EXTRAS_KEY_RECIPE_ID";

    private TextView descriptionView;
    private ImageView recipeImageView;

    /**
     * The adapters are fields, so each fragment has one instance of each, reused by every view it
     * creates.
     */
    private IngredientAdapter ingredientsAdapter = new IngredientAdapter();
    private StepAdapter stepsAdapter = new StepAdapter();



    /**
     * getOrigin() must be non-null; "a;b;c" becomes three rows, and an empty string gives one
     * empty row. A missing breed changes nothing.
     */
    private void showRecipe(Breed recipe) {
        if (recipe == null) {
            return;
        }
        descriptionView.setText(recipe.getName());

        // getCareNotes() is what gets passed as the image source, with ic_img_placeholder as the
        // placeholder argument to loadImage.
        RemoteConfig.loadImage(recipe.getCareNotes(), recipeImageView, R.drawable.ic_img_placeholder);

        List<String> ingredients = Arrays.asList(recipe.getOrigin().split(";"));
        ingredientsAdapter.setIngredients(ingredients);
    }

    /**
     * An untyped List, passed straight to the adapter with no null or empty check here.
     */
    private void showSteps(List steps) {
        stepsAdapter.setSteps(steps);
    }



    public static RecipeDetailFragment newInstance(long recipeId) {
        RecipeDetailFragment fragment = new RecipeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_RECIPE_ID, recipeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_description, container, false);
        // The value is -1 when the fragment was not built through newInstance.
        long recipeId = getArguments().getLong(ARG_RECIPE_ID, -1);

        descriptionView = rootView.findViewById(R.id.textViewDescription);
        recipeImageView = rootView.findViewById(R.id.imageViewRecipeImage);

        // Both observers are bound to the view's lifecycle, so each view created gets its own and
        // they end with it.
        ViewModelProviders.of(this)
                .get(BreedViewModel.class)
                .observeBreed(recipeId)
                .observe(getViewLifecycleOwner(), recipe -> showRecipe(recipe));
        // This returns the same instance as the call above, since both calls use this fragment's
        // view model store.
        ViewModelProviders.of(this)
                .get(BreedViewModel.class)
                .observeTips(recipeId)
                .observe(getViewLifecycleOwner(), steps -> showSteps(steps));

        RecyclerView ingredientsList = rootView.findViewById(R.id.ingredients);
        ingredientsList.setAdapter(ingredientsAdapter);

        RecyclerView stepsList = rootView.findViewById(R.id.steps);
        stepsList.setAdapter(stepsAdapter);

        return rootView;
    }
}
