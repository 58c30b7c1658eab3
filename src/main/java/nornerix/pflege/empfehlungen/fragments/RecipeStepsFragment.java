/*
 * Shows one breed's tips as a list of steps. newInstance stores the breed ID in the arguments, and
 * onCreateView reads it back (-1 if it is absent) and passes each tips update from the view model
 * straight to the step adapter.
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

import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.ui.adapters.StepAdapter;

public class RecipeStepsFragment extends Fragment {

    /**
     * Key shared with the other detail fragments and with the intent extra set by the list
     * screens.
     */
    private static String ARG_RECIPE_ID = "EXTRAS_KEY_RECIPE_ID";

    /**
     * One adapter per fragment, attached again to each new view.
     */
    private StepAdapter stepsAdapter = new StepAdapter();


    /**
     * An untyped List, handed to the adapter unchanged.
     */
    private void showSteps(List steps) {
        stepsAdapter.setSteps(steps);
    }



    public static RecipeStepsFragment newInstance(long recipeId) {
        RecipeStepsFragment fragment = new RecipeStepsFragment();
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
        long recipeId = getArguments().getLong(ARG_RECIPE_ID, -1);

        // The view model is fragment-scoped, and the observer is bound to the view's lifecycle, so
        // it ends with the view.
        ViewModelProviders.of(this)
                .get(BreedViewModel.class)
                .observeTips(recipeId)
                .observe(getViewLifecycleOwner(), steps -> showSteps(steps));

        RecyclerView stepsList = rootView.findViewById(R.id.list);
        stepsList.setAdapter(stepsAdapter);

        return rootView;
    }
}
