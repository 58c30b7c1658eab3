/*
 * Lists ingredient strings as one text row each; setIngredients swaps the whole list and asks the
 * RecyclerView to rebind every row.
 */
package nornerix.pflege.empfehlungen.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nornerix.pflege.empfehlungen.R;

/**
 * Adapter for ingredients list.
 */
public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {

    /**
     * Starts empty, so the list shows no rows before the first setIngredients call.
     */
    private List<String> ingredients = new ArrayList<>();

    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int position) {
        holder.bind(ingredients.get(position));
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_ingredient_row, parent, false);
        return new IngredientViewHolder(view);
    }

    /**
     * Replaces the shown ingredients and refreshes the list.
     *
     * @param ingredients list of ingredients
     */
    public void setIngredients(List<String> ingredients) {
        // Keeps the caller's list itself, so later changes to it appear only after another
        // refresh, and a null list makes getItemCount throw.
        this.ingredients = ingredients;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    class IngredientViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        private IngredientViewHolder(View itemView) {
            super(itemView);
            // The row layout must hold a TextView with the platform text1 id.
            textView = itemView.findViewById(android.R.id.text1);
        }

        void bind(String ingredient) {
            textView.setText(ingredient);
        }
    }
}
