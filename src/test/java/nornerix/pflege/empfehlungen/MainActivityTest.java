/*
 * Drives MainActivity's three-page pager (home, all breeds, favourites) through the fragments,
 * search intents, bottom bar and back button, and also covers cross-apps loading and the rate-us
 * dialog. open saves a language and builds a fully set-up activity, and page reads the pager
 * position. fragmentView waits until a fragment of the given type is attached. A static URL
 * handler answers every https request in the JVM with the text in served, or fails it when served
 * is null, so fetchUrlContent never reaches a real network. The @After method resets served to
 * failing.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nornerix.pflege.empfehlungen.activities.MainActivity;
import nornerix.pflege.empfehlungen.activities.RecipeActivity;
import nornerix.pflege.empfehlungen.activities.SettingsActivity;
import nornerix.pflege.empfehlungen.fragments.FavoritesAdFragment;
import nornerix.pflege.empfehlungen.fragments.FavoritesFragment;
import nornerix.pflege.empfehlungen.fragments.HomeFragment;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class MainActivityTest extends AppTest {

    /**
     * The German breed titles in the bundled database, in list order.
     */
    private static final List<String> GERMAN = List.of("Dackel", "Deutscher Schäferhund", "Labrador Retriever", "Pudel");

    private ActivityController<MainActivity> controller;

    private MainActivity open(String language, Intent intent) {
        // Calls LocaleManager.init again so the new activity reads this language; earlier
        // activities stay alive, but controller now points to the newest one.
        useStoredLanguage(language);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private int page() {
        return ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem();
    }

    private View fragmentView(Class<? extends Fragment> type) {
        // After setup the fragment may not be attached yet, so this waits and then returns the
        // view of the first matching fragment.
        waitFor(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Not reached after the wait, but a return or throw is still required here.
        throw new AssertionError(type);
    }

    /** Answers the app's https requests in place of the network: null fails them. */
    private static String served;

    static {
        // The JVM allows this factory to be set only once, and a static block runs once per class
        // load. Returning null for every other protocol keeps the default handlers, including the
        // one for file: addresses.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    @Override
                    public void connect() throws IOException {
                        // With no served text the request fails with an IOException, which
                        // fetchUrlContent turns into null.
                        if (served == null) {
                            throw new IOException("no network");
                        }
                    }

                    @Override
                    public int getResponseCode() throws IOException {
                        connect();
                        // Once connected, every request reports 200.
                        return HTTP_OK;
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        connect();
                        // Encoded as UTF-8 to match how readText decodes the body.
                        return new ByteArrayInputStream(served.getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads only the rows currently laid out as children.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
        }
        return titles;
    }

    private void search(String query) {
        // Hands an ACTION_SEARCH intent to the running activity, as a new search would.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    @Test
    public void homePageShowsBreedsAndAppsAndOpensThem() {
        MainActivity main = open("de", null);
        View home = fragmentView(HomeFragment.class);
        RecyclerView three = home.findViewById(R.id.listthree);
        RecyclerView two = home.findViewById(R.id.listtwo);
        RecyclerView apps = home.findViewById(R.id.listthree_two);
        // The home page shows three breeds, two breeds and three apps.
        waitFor(() -> three.getChildCount() == 3 && two.getChildCount() == 2 && apps.getChildCount() == 3);
        assertTrue(GERMAN.containsAll(titles(three)) && GERMAN.containsAll(titles(two)));
        // Each row shows another breed, and binding the rows again keeps them.
        List<String> shown = titles(three);
        // The three rows show three different breeds out of the four.
        assertEquals(3, new HashSet<>(shown).size());
        // Binding the rows again must not change which breed each row shows.
        three.getAdapter().notifyDataSetChanged();
        waitFor(() -> !three.isLayoutRequested());
        assertEquals(shown, titles(three));
        assertEquals(View.GONE, home.findViewById(android.R.id.empty).getVisibility());

        three.getChildAt(0).performClick();
        Intent recipe = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), recipe.getComponent().getClassName());
        // Defaults to 0 when the extra is missing, so 0 would fail this check.
        assertTrue(recipe.getLongExtra("EXTRAS_KEY_RECIPE_ID", 0) >= 1);

        // No served text means the fetch fails, so the apps come from the bundled asset.
        assertEquals("Katzenpflege", titles(apps).get(0));
        apps.getChildAt(0).performClick();
        assertEquals(Uri.parse("https://example.com/apps/katzenpflege"), shadowOf(main).getNextStartedActivity().getData());

        // "View all" moves the pager to page 1.
        home.findViewById(R.id.viewall).performClick();
        assertEquals(1, page());
    }

    @Test
    public void crossAppsDataComesFromTheNetworkElseTheSavedValueElseTheAsset() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Simulates being offline by setting no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        served = "[{\"title\": \"Neu\", \"description\": \"d\", \"link\": \"https://example.com/neu\", \"thumbnail\": \"file:///android_asset/images/app.png\"}]";
        open("de", null);
        // Offline with nothing saved, so the asset text is copied into the preferences.
        assertEquals(RemoteConfig.readCrossJsonAsset(context), RemoteConfig.getOurApps(context));

        RemoteConfig.saveOurApps(context, "[]");
        // Offline again, the saved value is kept instead of the asset.
        open("de", null);
        assertEquals("[]", RemoteConfig.getOurApps(context));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        open("de", null);
        // Online, the served body replaces the saved value and is shown.
        assertEquals(served, RemoteConfig.getOurApps(context));
        RecyclerView apps = fragmentView(HomeFragment.class).findViewById(R.id.listthree_two);
        waitFor(() -> titles(apps).equals(List.of("Neu")));

        // Online but the request fails, so the last saved value stays.
        served = null;
        open("de", null);
        assertTrue(RemoteConfig.getOurApps(context).contains("Neu"));
    }

    @After
    public void failTheNetwork() {
        // served is static and outlives each test, so later tests start with a failing network.
        served = null;
    }

    @Test
    public void rateUsDialogShowsWhenRemoteConfigRequiresItUntilAnswered() {
        MainActivity main = open("de", null);
        assertNull(ShadowDialog.getLatestDialog());
        // Stores the remote flags, which default to true, so the next start shows the dialog.
        RemoteConfig.loadConfig("de", main);

        main = open("de", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // The positive button recorded the answer and opened the store page for this package.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=nornerix.pflege.empfehlungen"),
                shadowOf(main).getNextStartedActivity().getData());

        // Clears the recorded dialogs so the next check sees only new ones.
        ShadowDialog.reset();
        open("de", null);
        // The recorded answer stops the dialog from showing again.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homePageShowsTheEmptyViewForALanguageWithoutBreeds() {
        // The bundled data has no French breeds.
        open("fr", null);
        View home = fragmentView(HomeFragment.class);
        waitFor(() -> home.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.listthree).getVisibility());
    }

    @Test
    public void allBreedsPageListsTheLanguagesBreedsAndSearchFiltersThem() {
        MainActivity main = open("de", null);
        SearchView searchView = main.findViewById(R.id.searchView);
        // Typing into the search view, without submitting, already switches to page 1.
        searchView.setQuery("Da", false);
        assertEquals(1, page());

        View all = fragmentView(FavoritesAdFragment.class);
        RecyclerView list = all.findViewById(R.id.list);
        // "Da" is too short to filter, so all four breeds are listed.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Dackel", titles(list).get(0));

        search("DACK");
        waitFor(() -> titles(list).equals(List.of("Dackel")));
        search("ab");
        search("xyz");
        waitFor(() -> all.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        search("ab");
        // Checked at once, before the looper is pumped, so the empty view from "xyz" is still
        // showing.
        assertEquals(View.VISIBLE, all.findViewById(android.R.id.empty).getVisibility());
        search("");
        // An empty query brings back the list and all four rows.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 4);

        search("pud");
        waitFor(() -> titles(list).equals(List.of("Pudel")));
        searchView.setQuery("", false);
        // Clearing the query and collapsing the search view also restores the full list.
        searchView.setIconified(true);
        waitFor(() -> list.getChildCount() == 4);

        list.getChildAt(0).performClick();
        // The first row is Dackel, whose id is 2.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getLongExtra("EXTRAS_KEY_RECIPE_ID", 0));
    }

    @Test
    public void favouritesPageShowsFlaggedBreedsOrItsText() {
        // The "fav" extra opens page 2; in the English data, German Shepherd is the flagged breed.
        open("en", new Intent().putExtra("fav", 1));
        assertEquals(2, page());
        RecyclerView list = fragmentView(FavoritesFragment.class).findViewById(R.id.list);
        waitFor(() -> titles(list).equals(List.of("German Shepherd")));

        open("de", new Intent().putExtra("fav", 1));
        TextView empty = fragmentView(FavoritesFragment.class).findViewById(android.R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // No German breed is flagged, so the empty text is shown instead.
        assertEquals(context.getString(R.string.have_no_favorite_recipes), empty.getText().toString());
    }

    @Test
    public void bottomBarExtrasAndBackChooseThePages() {
        // Both extras are given, and the activity opens on the search page.
        MainActivity main = open("de", new Intent().putExtra("search", 1).putExtra("fav", 1));
        assertEquals(1, page());
        // Back from any page other than home returns to home instead of closing.
        main.onBackPressed();
        assertEquals(0, page());

        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.action_fav);
        assertEquals(2, page());
        main.onBackPressed();
        assertEquals(0, page());
        assertTrue(bar.getMenu().findItem(R.id.action_home).isChecked());
        bar.setSelectedItemId(R.id.action_search);
        assertEquals(1, page());
        bar.setSelectedItemId(R.id.action_home);
        assertEquals(0, page());
        main.onBackPressed();
        // Back on the home page finishes the activity.
        assertTrue(main.isFinishing());

        main = open("de", null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_sett);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The default is true, so false shows the extra was explicitly set to false.
        assertEquals(false, settings.getBooleanExtra("EXTRA_LANGUAGE_ONLY_EXTRA", true));
        // Opening settings from the bar also finishes MainActivity.
        assertTrue(main.isFinishing());
    }
}
