/*
 * Inflates the shared list layout and meanwhile fetches the apps JSON from remote config. It falls
 * back to the bundled asset when that value is null or empty, then parses the text into a JSON
 * array. A parse failure only prints its stack trace, and the inflated view is returned either
 * way.
 */
package nornerix.pflege.empfehlungen.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;

public class RecipesJsonFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);

        String recipesJson;
        try {

            recipesJson = RemoteConfig.getOurApps(getActivity());
            if (TextUtils.isEmpty(recipesJson)) {
                recipesJson = RemoteConfig.readCrossJsonAsset(getActivity());
            }
            // Throws JSONException unless the text is a JSON array at the top level.
            JSONArray jsonArray = new JSONArray(recipesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }
}
