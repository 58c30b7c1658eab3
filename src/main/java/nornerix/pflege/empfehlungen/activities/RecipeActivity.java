/*
 * Shows one item, chosen by the id in the launch extras, across three pages: description,
 * ingredients and steps. The bottom bar, the hidden action bar tabs and the pager stay on the same
 * position. BreedViewModel supplies the item, which sets the title and favorite state, and a
 * summary text used for sharing; the heart button and favorite menu item write the favorite flag
 * back through it. Ads are a banner whose visibility follows remote config on each resume, plus an
 * interstitial shown on the steps page when config enables it.
 */
package nornerix.pflege.empfehlungen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.Locale;

import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.fragments.RecipeDetailFragment;
import nornerix.pflege.empfehlungen.fragments.IngredientsFragment;
import nornerix.pflege.empfehlungen.fragments.RecipeStepsFragment;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.data.model.Breed;

public class RecipeActivity extends AppCompatActivity implements ActionBar.TabListener {

    private RecipeDetailFragment descriptionFragment;
    private IngredientsFragment ingredientsFragment;
    private RecipeStepsFragment stepsFragment;
    BottomNavigationView bottomNavigation;
    ImageView heartButton;
    /**
     * Read from the EXTRAS_KEY_RECIPE_ID extra; a missing key gives 0.
     */
    private long recipeId;
    /**
     * Local copy of the favorite flag. bindRecipe resets it from each item delivered, and
     * toggleFavorite flips it before writing.
     */
    private boolean isFavorite;
    private BreedViewModel viewModel;
    /**
     * Assigned in onCreateOptionsMenu and null until the menu exists, which setShareIntent checks.
     */
    private ShareActionProvider shareActionProvider;
    private MenuItem favoriteMenuItem;
    private RecipeSectionsAdapter pagerAdapter;
    private ViewPager pager;
private AdView adView;

    private InterstitialAd interstitialAd;
    /**
     * Called from onResume, so a remote config change shows or hides the banner the next time the
     * screen resumes.
     */
    private void updateAdVisibility() {
        if (adView != null) {
            adView.setVisibility(RemoteConfig.isAdmobEnabled(this) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());

    }

    /**
     * Returns the three fragments held in fields assigned in onCreate, in order 0 description, 1
     * ingredients, 2 steps; the bottom bar cases use the same numbers.
     */
    public class RecipeSectionsAdapter extends FragmentPagerAdapter {

        public RecipeSectionsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                    case 0:
                    return descriptionFragment;

                case 1:
                    return ingredientsFragment;

                case 2:
                    return stepsFragment;

            }
            return null;
        }

        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_description).toUpperCase(l);
                case 1:
                    return getString(R.string.title_ingredients).toUpperCase(l);
                case 2:
                    return getString(R.string.title_steps).toUpperCase(l);


                default:
                    return null;
            }
        }

    }

    /**
     * The message is the summary text, a blank line, the start_cook_btn text and a store link
     * built from this app's package name with a share tracking parameter.
     */
    private Intent buildShareIntent(String shareText) {
        String message = shareText+"\n\n"+getString(R.string.start_cook_btn)+" \n\nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()+"&utm_source=shared_btn";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/html");
        return sendIntent;
    }

    /**
     * Tabs are added in adapter order, so tab index equals page index for both onTabSelected and
     * setSelectedNavigationItem.
     */
    private ActionBar setupActionBarPager() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        pagerAdapter = new RecipeSectionsAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
                // interstitialAd stays null when ads are disabled in setupAds, and the null
                // check covers that case. The ad is tied to the steps page being shown.
                if (position == 2 && interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        return actionBar;
    }

    /**
     * The banner request is sent whatever the config says; only the interstitial depends on
     * isAdmobEnabled.
     */
    private void setupAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (RemoteConfig.isAdmobEnabled(this)) {
            MobileAds.initialize(this, getString(R.string.app_ad_id));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.inter_ad));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // Loading a new ad after each close keeps one ready for the next time the
                    // steps page is reached.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    private void shareRecipe(String shareText, View button) {
                        startActivity(buildShareIntent(shareText));
    }

    /**
     * Runs for each item the observer delivers; a null item leaves the title and heart unchanged.
     */
    private void bindRecipe(TextView textView, Breed recipe) {
        if (recipe == null) {
            return;
        }
        isFavorite = recipe.getFavorite();
        updateHeartIcon(isFavorite);
        textView.setText(recipe.getTitle());
    }

    /**
     * Each summary emission replaces the click listener, so a click always shares the latest text.
     */
    private void setupShareButton(String shareText) {
        View btn = findViewById(R.id.fab_share);
        btn.setOnClickListener(v -> shareRecipe(shareText, v));
    }

    private void updateShareIntent(String shareText) {
        setShareIntent(buildShareIntent(shareText));
    }

    private void setShareIntent(Intent shareIntent) {
        if (shareActionProvider != null) {
            shareActionProvider.setShareIntent(shareIntent);
        }
    }

    /**
     * Flips the flag first, then stores it for recipeId. The heart icon is not redrawn here; only
     * bindRecipe updates it.
     */
    private void toggleFavorite() {
        isFavorite = !isFavorite;
        viewModel.setFavorite(recipeId, isFavorite);
        Toast.makeText(this, isFavorite ?
                R.string.added_to_favorite : R.string.removed_from_favorite, Toast.LENGTH_SHORT).show();
    }

    /**
     * The null check covers calls made before onCreate looks up heartButton.
     */
    private void updateHeartIcon(boolean favorite) {
        if (heartButton != null) {
            heartButton.setImageResource(favorite ? R.drawable.heart_full : R.drawable.heart);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_recipe);
        final ActionBar actionBar = getSupportActionBar();
actionBar.hide();
        viewModel = ViewModelProviders.of(this).get(BreedViewModel.class);
        setupActionBarPager();
        Bundle arguments = getIntent().getExtras();
        // Without extras there is no item to show, so the activity closes at once.
        if (arguments == null) {
            finish();
            return;
        }

        TextView textView = findViewById(R.id.texthead);


        recipeId = arguments.getLong("EXTRAS_KEY_RECIPE_ID");

        // Both observers are tied to this activity's lifecycle and deliver the item and summary
        // while the screen is started.
        viewModel.observeBreed(recipeId).observe(this, recipe -> bindRecipe(textView,recipe));
        viewModel.observeBreedSummary(recipeId).observe(this, shareText -> setupShareButton(shareText));
        // Each page fragment gets the same id. They are created after setAdapter, before the pager
        // requests pages.
        descriptionFragment = RecipeDetailFragment.newInstance(recipeId);
        ingredientsFragment = IngredientsFragment.newInstance(recipeId);
        stepsFragment = RecipeStepsFragment.newInstance(recipeId);

        // set menu button

        try {
            // Setting the private sHasPermanentMenuKey flag to false makes menus show an overflow
            // button even on devices with a hardware menu key. Any reflection failure is swallowed
            // and leaves the default.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField(
                    "sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ignored) {
        }

        setupAds();
        // set bottom navigation
        bottomNavigation =  findViewById(R.id .bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Known items switch page and check themselves. Returning false stops the
                        // bar selecting items on its own, and unknown items return before being
                        // checked.
                        switch (item.getItemId()) {

                            case R.id.action_desk:
                                pager.setCurrentItem(0);
                                break;

                            case R.id.action_ing:
                                pager.setCurrentItem(1);
                                break;

                            case R.id.action_step:

                                pager.setCurrentItem(2);
                                break;
                            default:
                                return false;
                        }
                        item.setChecked(true);
                        return false;
                    }
                });
        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateHeartIcon(isFavorite);
        heartButton = findViewById(R.id.heart);
        heartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recipe, menu);
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        updateHeartIcon(isFavorite);
        MenuItem item = menu.findItem(R.id.action_share);

        // The provider exists only after the menu is inflated, so the share intent observer is
        // attached here rather than in onCreate.
        shareActionProvider = (ShareActionProvider) androidx.core.view.MenuItemCompat.getActionProvider(item);
        viewModel.observeBreedSummary(recipeId).observe(this, shareText -> updateShareIntent(shareText));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_favorite:
                toggleFavorite();
                return true;
            // The up arrow closes the screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAdVisibility();
    }

}
