/*
 * Lists every breed in the set list as a row with an image, a title and a name, and passes a
 * tapped breed to the RecipeListener given at construction. setRecipes replaces the list and
 * refreshes all rows. Each bind fills one recycled row from the breed at its position.
 */
package nornerix.pflege.empfehlungen.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.model.Breed;

/**
 * Adapter for breeds list.
 */
public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.RecipeViewHolder> {

    /**
     * Starts empty, so no rows show until setRecipes is called.
     */
    private List<Breed> recipes = new ArrayList<>();
    private final RecipeListener listener;

    public RecipeAdapter(RecipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, int position) {
        holder.bind(recipes.get(position));
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_recipe_row, parent, false);
        return new RecipeViewHolder(view);
    }

    /**
     * Replaces the shown breeds and refreshes the list.
     *
     * @param recipes list of breeds
     */
    public void setRecipes(List<Breed> recipes) {
        // Holds the caller's list itself, without copying or trimming, so its order is the row
        // order and every entry gets a row.
        this.recipes = recipes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    class RecipeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView titleView;
        private final TextView descriptionView;

        private RecipeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewRecipeImage);
            titleView = itemView.findViewById(R.id.textViewTitle);
            descriptionView = itemView.findViewById(R.id.textViewDescription);
        }

        private void onRecipeClick(Breed recipe, View clickedView) {
            listener.onRecipeSelected(recipe);
        }

        void bind(Breed recipe) {
            // The image source comes from getSummary, and the description line shows getName
            // rather than a description field.
            nornerix.pflege.empfehlungen.utils.RemoteConfig.loadImage(recipe.getSummary(), imageView, R.drawable.ic_img_placeholder);
            titleView.setText(recipe.getTitle());
            descriptionView.setText(recipe.getName());
            // Replaced on every bind, so a recycled row reports the breed it now shows and not the
            // one bound before.
            itemView.setOnClickListener(view -> onRecipeClick(recipe, view));
        }
    }

    /**
     * Clients of the adapter should implement this interface to obtain click events for Recipes.
     */
    public interface RecipeListener {

        void onRecipeSelected(Breed selectedRecipe);
    }
}
