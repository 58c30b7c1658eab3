package nornerix.pflege.empfehlungen.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.model.Breed;

/**
 * Adapter for breeds list.
 */
public class ShuffledRecipeAdapter extends RecyclerView.Adapter<ShuffledRecipeAdapter.ShuffledRecipeViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setRecipes is called.
     */
    private List<Breed> recipes = new ArrayList<>();
    private final RecipeListener listener;

    public ShuffledRecipeAdapter(RecipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ShuffledRecipeViewHolder holder, int position) {
        holder.bind(recipes.get(position));
    }

    @Override
    public ShuffledRecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_recipe_row, parent, false);
        return new ShuffledRecipeViewHolder(view);
    }

    /**
     * Replaces the shown breeds and refreshes the list.
     *
     * @param recipes list of breeds
     */
    public void setRecipes(List<Breed> recipes) {
        // Shuffles a copy once per list, so each row shows another breed and the caller's list
        // keeps its order.
        this.recipes = new ArrayList<>(recipes);
        Collections.shuffle(this.recipes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows at most 3 breeds: 10 breeds give 3 rows, 2 give 2.
        if (recipes.size() > 3) {
            // if there are more than 3 recipes, clip the list to display 3 recipes
            return 3;
        } else {
            // if there are 3 or less recipes, clip nothing and display all recipes
            return recipes.size();
        }
    }

    class ShuffledRecipeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView titleView;
        private final TextView descriptionView;

        private ShuffledRecipeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewRecipeImage);
            titleView = itemView.findViewById(R.id.textViewTitle);
            descriptionView = itemView.findViewById(R.id.textViewDescription);
        }

        private void onRecipeClick(Breed recipe, View clickedView) {
            listener.onRecipeSelected(recipe);
        }

        void bind(Breed recipe) {
            // The image address comes from getSummary and the second text from getName; the
            // placeholder shows until the image loads.
            nornerix.pflege.empfehlungen.utils.RemoteConfig.loadImage(recipe.getSummary(), imageView, R.drawable.ic_img_placeholder);
            titleView.setText(recipe.getTitle());
            descriptionView.setText(recipe.getName());
            // Re-set on every bind so a recycled row reports the breed it currently shows.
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
