/*
 * Shows tip entries as steps, each with an optional image and text content. The RecyclerView reads
 * getItemViewType for each position and creates a holder for that type in onCreateViewHolder. Then
 * bind fills the holder from the tip at that position. setSteps swaps the list and refreshes every
 * row.
 */
package nornerix.pflege.empfehlungen.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.model.Tip;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

/**
 * Adapter for steps list.
 */
public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder> {

    private List<Tip> steps = new ArrayList<>();
    /**
     * Both view types inflate the same layout, so they only separate the holders that RecyclerView
     * recycles.
     */
    private static int viewTypeRow = 1;
    private static int viewTypeSingle = 2;

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        holder.bind(steps.get(position));
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == viewTypeRow || viewType == viewTypeSingle) {
            view = inflater.inflate(R.layout.layout_step_single, parent, false);
        } else {
            // Only the two types returned by getItemViewType are accepted; any other value ends
            // here.
            throw new IllegalStateException("viewType must be row or single");
        }
        return new StepViewHolder(view);
    }

    /**
     * Replaces the shown steps and refreshes the list.
     *
     * @param steps list of steps
     */
    public void setSteps(List<Tip> steps) {
        this.steps = steps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not the position: one step gives type 1, and three
        // steps give type 2 at every position.
        if (steps.size() == 1) {
            return viewTypeRow;
        } else {
            return viewTypeSingle;
        }
    }

    class StepViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView contentView;

        private StepViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewRecipeImage);
            contentView = itemView.findViewById(R.id.textViewContent);
        }

        void bind(Tip step) {
            // TextUtils.isEmpty also covers a null heading, so a null heading hides the image
            // instead of loading it.
            if (TextUtils.isEmpty(step.getHeading())) {
                imageView.setVisibility(View.GONE);
            } else {
                RemoteConfig.loadImage(step.getHeading(), imageView, R.drawable.ic_img_placeholder);
                // Set visible again because a recycled holder may have been hidden by an earlier
                // step without a heading.
                imageView.setVisibility(View.VISIBLE);
            }

            contentView.setText(step.getContent());
        }
    }
}
