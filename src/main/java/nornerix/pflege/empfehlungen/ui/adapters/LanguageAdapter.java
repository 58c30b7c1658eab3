/*
 * Shows language entries as checkable rows and reports the chosen entry to a LanguageListener
 * given at construction. setLanguages replaces the list and triggers a rebind. Each bind either
 * shows a row whose check mark mirrors the entry's selected flag and forwards a tap, or, when the
 * list holds at most one entry, selects that entry at once without showing it.
 */
package nornerix.pflege.empfehlungen.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.data.model.LanguageEntry;

/**
 * Adapter for language list.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private List<LanguageEntry> languages = new ArrayList<>();
    private final LanguageListener listener;

    public LanguageAdapter(LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(languages.get(position));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_language_row, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * Replaces the shown languages and refreshes the list.
     *
     * @param languages list of language entries
     */
    public void setLanguages(List<LanguageEntry> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final CheckedTextView nameView;
        private final View divider;

        private LanguageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(android.R.id.text1);
            divider = itemView.findViewById(R.id.view);
        }

        private void onItemClick(LanguageEntry language, View clickedView) {
            // Only forwards the entry; the check mark changes only when the listener updates the
            // entries and calls setLanguages again.
            listener.onLanguageSelected(language);
        }

        void bind(LanguageEntry language) {
            // bei nur einer sprache direkt auswählen,
            // ansonsten die zeile anzeigen und onclick auswählen
            if (languages.size() <= 1) {
                // This runs on every bind, so a single entry is reported again each time its row
                // is rebound, for example after another setLanguages call.
                listener.onLanguageSelected(language);
            } else {
                // Visibility is set here because the other branch never touches it, which leaves
                // the views as the layout inflates them.
                divider.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(language.getName());
                nameView.setChecked(language.getSelected());
                nameView.setOnClickListener(view -> onItemClick(language, view));
            }
        }
    }

    /**
     * Clients of the adapter should implement this interface to be notified when a language is selected.
     */
    public interface LanguageListener {

        void onLanguageSelected(LanguageEntry selectedLanguage);
    }
}
