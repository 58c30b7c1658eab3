/*
 * Drives RecipeActivity under Robolectric with a recipe id in its intent and checks what it shows
 * and does: the header, the description, the lists on the pager pages, the bottom bar switching
 * pages, the back button, a favourite heart that persists across reopening, the share intent and
 * the ads. Ads stay hidden until RemoteConfig.loadConfig has run and appear in activities built
 * after it. Each test starts from open, and the list checks read rows through shownList and texts,
 * which look only at the page the pager currently shows.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import nornerix.pflege.empfehlungen.activities.RecipeActivity;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;

public class RecipeActivityTest extends AppTest {
    /**
     * Recipe id passed as the intent extra in every test; the first test expects its header to
     * read Dackel.
     */
    private static final long DACKEL = 2;

    /**
     * Runs the full Robolectric setup() lifecycle and returns only after the header has text, so
     * later assertions see loaded data; the id goes in as a long extra under EXTRAS_KEY_RECIPE_ID.
     */
    private RecipeActivity open(long id) {
        // Stored before the activity is built so that the activity created below sees it.
        useStoredLanguage("de");
        Intent intent = new Intent(context, RecipeActivity.class).putExtra("EXTRAS_KEY_RECIPE_ID", id);
        RecipeActivity activity = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
        TextView head = activity.findViewById(R.id.texthead);
        waitFor(() -> head.getText().length() > 0);
        return activity;
    }

    /**
     * Asks the FragmentPagerAdapter for the fragment at the current pager index and searches its
     * view for the list, so the cast assumes that adapter type; it waits for at least one row
     * before returning.
     */
    private static RecyclerView shownList(RecipeActivity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.pager);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = page.findViewById(id);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Collects the text of the view with the given id from each attached row, in row order; only
     * rows the RecyclerView has laid out as children are read.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the resource id the ImageView's current drawable was created from, via Robolectric's
     * shadow, so the heart state can be compared with R.drawable.heart or R.drawable.heart_full.
     */
    private static int heart(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void breedScreenShowsDescriptionListAndTipsOnItsPages() {
        RecipeActivity activity = open(DACKEL);
        assertEquals("Dackel", ((TextView) activity.findViewById(R.id.texthead)).getText().toString());
        View description = activity.findViewById(R.id.textViewDescription);
        waitFor(() -> ((TextView) description).getText().length() > 0);
        assertEquals("Ein mutiger kleiner Jagdhund mit langem Rücken.", ((TextView) description).getText().toString());
        // The expected rows keep their leading spaces exactly as the activity shows them.
        assertEquals(List.of("Treppen meiden", " Fell wöchentlich bürsten", " Gewicht im Auge behalten"),
                texts(shownList(activity, R.id.ingredients), android.R.id.text1));
        // The first page also holds the tips list; its two rows match the two tips checked later
        // on the steps page.
        RecyclerView tips = shownList(activity, R.id.steps);
        assertEquals(2, tips.getChildCount());

        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // Selecting a bar item switches the pager page, and shownList then reads R.id.list on that
        // new page.
        bar.setSelectedItemId(R.id.action_ing);
        assertEquals(3, texts(shownList(activity, R.id.list), android.R.id.text1).size());
        bar.setSelectedItemId(R.id.action_step);
        RecyclerView steps = shownList(activity, R.id.list);
        assertEquals(List.of("Tragen Sie ihn über Treppen und aus dem Auto.", "Kleine Portionen halten ihn schlank."),
                texts(steps, R.id.textViewContent));
        // The second tip has no heading, so its image is hidden.
        assertEquals(View.VISIBLE, steps.getChildAt(0).findViewById(R.id.imageViewRecipeImage).getVisibility());
        assertEquals(View.GONE, steps.getChildAt(1).findViewById(R.id.imageViewRecipeImage).getVisibility());
        bar.setSelectedItemId(R.id.action_desk);
        // Selecting the description item brings the pager back to page 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Without the recipe id extra the activity finishes during create.
        assertTrue(Robolectric.buildActivity(RecipeActivity.class).create().get().isFinishing());

        // An id with no breed in the language leaves the screen empty instead of crashing.
        RecipeActivity missing = Robolectric.buildActivity(RecipeActivity.class,
                new Intent(context, RecipeActivity.class).putExtra("EXTRAS_KEY_RECIPE_ID", 99L)).setup().get();
        // The one-element array lets the lambda set a flag that waitFor reads; ViewModelProviders
        // returns the same view model the activity uses, so the header is checked only after the
        // lookup for 99 has answered.
        boolean[] answered = {false};
        ViewModelProviders.of(missing).get(BreedViewModel.class).observeBreed(99).observeForever(breed -> answered[0] = true);
        waitFor(() -> answered[0]);
        assertEquals("", ((TextView) missing.findViewById(R.id.texthead)).getText().toString());
    }

    /**
     * The heart starts empty; a click adds the favourite with a toast and switches to the full
     * heart, and a later activity on the same id reads the stored favourite.
     */
    @Test
    public void heartAndMenuToggleTheStoredFavourite() {
        RecipeActivity activity = open(DACKEL);
        ImageView heart = activity.findViewById(R.id.heart);
        assertEquals(R.drawable.heart, heart(heart));
        heart.performClick();
        assertEquals(context.getString(R.string.added_to_favorite), ShadowToast.getTextOfLatestToast());
        waitFor(() -> heart(heart) == R.drawable.heart_full);

        // A new activity, so its full heart comes from the stored favourite rather than from the
        // first activity's view.
        RecipeActivity reopened = open(DACKEL);
        ImageView reopenedHeart = reopened.findViewById(R.id.heart);
        waitFor(() -> heart(reopenedHeart) == R.drawable.heart_full);
        // The options menu item toggles the same stored favourite as the heart.
        shadowOf(reopened).clickMenuItem(R.id.action_favorite);
        assertEquals(context.getString(R.string.removed_from_favorite), ShadowToast.getTextOfLatestToast());
        waitFor(() -> heart(reopenedHeart) == R.drawable.heart);
    }

    @Test
    public void shareSendsTheSummaryAndTheStoreLink() throws Exception {
        RecipeActivity activity = open(DACKEL);
        // Expected text: the header, a blank line, the ingredient entries on one line, a blank
        // line, the start_cook_btn string with a trailing space, then the store link.
        String text = "Dackel\n\nTreppen meiden Fell wöchentlich bürsten Gewicht im Auge behalten\n\n"
                + context.getString(R.string.start_cook_btn)
                + " \n\nhttp://play.google.com/store/apps/details?id=nornerix.pflege.empfehlungen&utm_source=shared_btn";
        // The click is repeated on each check until an activity start is recorded; peek leaves
        // that intent in place for the get below.
        waitFor(() -> {
            activity.findViewById(R.id.fab_share).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        // The appcompat chooser model kept under share_history.xml is read by reflection to check
        // that the same text was handed to it too.
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        Method get = model.getMethod("get", android.content.Context.class, String.class);
        get.setAccessible(true);
        Object shared = get.invoke(null, activity, "share_history.xml");
        Method intent = model.getMethod("getIntent");
        intent.setAccessible(true);
        assertEquals(text, ((Intent) intent.invoke(shared)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFollowRemoteConfig() throws Exception {
        // Before RemoteConfig.loadConfig has run, the banner is hidden and the activity has no
        // interstitial.
        RecipeActivity withoutAds = open(DACKEL);
        assertEquals(View.GONE, withoutAds.findViewById(R.id.adView).getVisibility());
        // interstitialAd is private, so it is read by reflection from each activity.
        Field field = RecipeActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        assertNull(field.get(withoutAds));

        // Loading the config with the first activity as context changes what later activities do:
        // the one built below shows the banner and holds a loaded interstitial.
        RemoteConfig.loadConfig("de", withoutAds);
        RecipeActivity activity = open(DACKEL);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        assertTrue(ad.isLoaded());
        // The activity's own listener is kept and called from the wrapper, so its close handling
        // still runs while the counter records each close.
        AdListener reload = ad.getAdListener();
        int[] closed = {0};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
                reload.onAdClosed();
            }
        });
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // The ingredients page builds the tips page beside it; the ad waits for the tips page itself.
        bar.setSelectedItemId(R.id.action_ing);
        assertEquals(0, closed[0]);
        bar.setSelectedItemId(R.id.action_step);
        // Showing the interstitial closes it at once, so one close means one show; isLoaded being
        // true afterwards shows the ad was loaded again after that close.
        waitFor(() -> closed[0] == 1);
        assertTrue(ad.isLoaded());
    }
}
