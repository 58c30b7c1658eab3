/*
 * Shows up to three app entries from a JSON array as clickable rows, each with a title,
 * description and thumbnail. The RecyclerView asks getItemCount for the row count and inflates
 * rows through onCreateViewHolder. It then passes each position's JSON object to the holder's
 * bind, which fills the views and sets a click that opens the entry's link through the fragment
 * passed in. The array is only read, so it must stay in place for as long as the adapter is used.
 */
package nornerix.pflege.empfehlungen.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.fragments.HomeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for Apps list.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    private final JSONArray items;
    HomeFragment navigator;

    public AppsAdapter(HomeFragment navigator, JSONArray items) {
        this.navigator = navigator;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        try {
            // If the entry at this position is not a JSON object, the error is only logged and a
            // recycled row keeps what it showed before.
            holder.bind(items.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_recipe_row_apps, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows: with 5 entries, only positions 0 to 2 are ever bound.
        if (items.length()>3) return 3;
        return items.length();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView descriptionView;
        private final ImageView imageView;

        private AppViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            descriptionView = itemView.findViewById(R.id.textViewDescription);
            imageView = itemView.findViewById(R.id.imageViewImage);
        }

        private void openLink(String link, View clickedView) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            navigator.startActivity(intent);
        }

        void bind(JSONObject data) {
            try {
                // Each getString throws when its key is missing, so the steps before it stay
                // applied and the later ones are skipped; a missing thumbnail, for example, leaves
                // the text and the click in place.
                titleView.setText(data.getString("title"));
                descriptionView.setText(data.getString("description"));
                final String link = data.getString("link");
                itemView.setOnClickListener(view -> openLink(link, view));
                RequestCreator creator = Picasso.get().load(data.getString("thumbnail"));
                // centerCrop needs the target size that fit supplies once the image view has been
                // measured.
                creator.fit();
                creator.centerCrop();
                creator.into(imageView);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }
}
