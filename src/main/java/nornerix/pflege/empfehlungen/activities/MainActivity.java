/*
 * Hosts the app's three main pages in a pager with fixed positions (0 home, 1 recipes, 2
 * favorites). It routes the bottom navigation bar, the hidden action bar tabs, the back key and
 * launch extras to those positions. Search text reaches the shared BreedViewModel from
 * ACTION_SEARCH intents. On creation it also refreshes the cross-app list in the background and
 * may open language settings or a rating dialog. It records the locale so onResume can rebuild the
 * screen after a language change.
 */
package nornerix.pflege.empfehlungen.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

import nornerix.pflege.empfehlungen.NonSwipable;
import nornerix.pflege.empfehlungen.R;
import nornerix.pflege.empfehlungen.fragments.FavoritesAdFragment;
import nornerix.pflege.empfehlungen.fragments.FavoritesFragment;
import nornerix.pflege.empfehlungen.fragments.HomeFragment;
import nornerix.pflege.empfehlungen.fragments.RecipesJsonFragment;
import nornerix.pflege.empfehlungen.utils.LocaleManager;
import nornerix.pflege.empfehlungen.utils.RemoteConfig;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;

/**
 * Acts as the listener for the action bar tabs added in onCreate; the bar is hidden, but tab
 * selection and the pager are still kept in step in both directions.
 */
public class MainActivity extends AppCompatActivity implements ActionBar.TabListener {
    SearchManager searchManager;

    SearchView searchView;
BottomNavigationView bottomNavigation;
    private SectionsAdapter pagerAdapter;
    private NonSwipable pager;
    private FavoritesAdFragment recipesFragment;
    private FavoritesFragment favoritesFragment;
    private HomeFragment ourAppsFragment;

    private BreedViewModel searchViewModel;

    private AdView adView;

    private Locale currentLocale;

    private void updateAdVisibility() {
        if (adView != null) {
            adView.setVisibility(RemoteConfig.isAdmobEnabled(this) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On launch, settings open in language-only mode until LocaleManager reports a stored locale,
     * so a language is picked first.
     */
    private void showLanguageSettingsIfNeeded() {
        if (!LocaleManager.getInstance().hasStoredLocale()) {
            SettingsActivity.start(this,true);
        }
    }

    /**
     * Remote config decides both whether to ask and how the rating dialog is built.
     */
    private void showRateUsDialogIfNeeded() {
        if (RemoteConfig.isRateUsRequired(this)) {
            RemoteConfig.buildRateUsDialog(this);
        }
    }

    /**
     * An empty or null query clears the filter by passing null. Queries of one or two characters
     * are ignored and leave the previous query in place, so "ab" changes nothing while "abc" is
     * applied.
     */
    private void applySearchQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            searchViewModel.setQuery(null);
        } else if (query.length() > 2) {
            searchViewModel.setQuery(query);
        }
    }

    /**
     * API 24 and later expose a locale list whose first entry is the primary one; older versions
     * only have the single locale field. Both branches feed the comparison in onResume.
     */
    private Locale getCurrentLocale() {
        return Build.VERSION.SDK_INT >= 24
                ? getResources().getConfiguration().getLocales().get(0)
                : getResources().getConfiguration().locale;
    }

    /**
     * Only ACTION_SEARCH intents carry a query; any other intent reaching onNewIntent is ignored
     * here.
     */
    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            applySearchQuery(intent.getStringExtra(SearchManager.QUERY));
        }
    }

    /**
     * Returning false lets the SearchView still run its normal close handling after the query is
     * cleared.
     */
    private boolean clearSearch() {
        searchViewModel.setQuery(null);
        return false;
    }

    /**
     * Page positions are fixed: 0 home, 1 recipes, 2 favorites. showRecipesPage, onBackPressed,
     * the bottom bar and the launch extras all rely on these numbers.
     */
    public class SectionsAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public SectionsAdapter(FragmentManager fm) {
            super(fm);
        }
        // Returns total number of pages.
        @Override
        public int getCount() {
            return 3;
        }
        // Returns the fragment to display for that page.
        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 yield null, so getCount() must stay in step with these cases.
            switch (position) {
                // The adapter does not create fragments; it returns the ones held in fields that
                // onCreate assigns after setAdapter, so those fields must be set before the pager
                // asks for pages.
                case 0:
                    return ourAppsFragment;

                case 1:
                    return recipesFragment;

                case 2:
                    return favoritesFragment;
            }
            return null;
        }
        // Returns the page title for the top indicator
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device default locale; they label the hidden action
            // bar tabs.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_our_apps).toUpperCase(l);

                case 1:
                    return getString(R.string.title_recipes).toUpperCase(l);

                case 2:
                    return getString(R.string.title_favorites).toUpperCase(l);
            }
            return null;
        }

    }

    /**
     * Starts MainActivity with no extras, so it opens on the home page.
     */
    public static void start(Context from) {
        Intent starter = new Intent(from, MainActivity.class);
        from.startActivity(starter);
    }
    /**
     * Runs off the main thread. A non-empty download replaces the saved list. If there is no
     * network or the download is empty, a list already saved is kept. Only when nothing is saved
     * is the bundled asset copied in, so an offline first launch still has data.
     */
    private void loadCrossAppData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String ourAppsJson = RemoteConfig.isNetworkAvailable(MainActivity.this)
                        ? RemoteConfig.fetchUrlContent("https://cross-apps.example/xapi/cross.php?app_id=nornerix.pflege.empfehlungen")
                        : null;

                if (TextUtils.isEmpty(ourAppsJson)) {
                    if (!TextUtils.isEmpty(RemoteConfig.getOurApps(MainActivity.this))) {
                        return null;
                    }
                    ourAppsJson = RemoteConfig.readCrossJsonAsset(MainActivity.this);
                }

                RemoteConfig.saveOurApps(MainActivity.this, ourAppsJson);

                return null;
            }
        }.execute();
    }

    /**
     * Switches to page 1 whatever page is current; both search listeners call it.
     */
    public void showRecipesPage() {
        pager.setCurrentItem(1);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Tab positions match pager positions because onCreate adds the tabs in adapter order.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Back from page 1 or 2 returns to home and re-checks the home item instead of leaving; only
     * from home does it finish.
     */
    @Override
    public void onBackPressed() {
        int currentItem = pager.getCurrentItem();
        if (currentItem == 0) {
            finish();
        } else {
            pager.setCurrentItem(0);
            bottomNavigation.getMenu().findItem(R.id .action_home).setChecked(true);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, getString(R.string.app_ad_id));

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_main);
        final ActionBar actionBar = getSupportActionBar();

// The action bar stays hidden yet still holds the tabs; the visible navigation is the bottom bar.
actionBar.hide();
        Intent intent = getIntent();



        searchViewModel = ViewModelProviders.of(this).get(BreedViewModel.class);

        // Tab navigation mode
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        pagerAdapter = new SectionsAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        pager = findViewById(R.id.pager);
        pager.setPagingEnabled(false);
        pager.setAdapter(pagerAdapter);


        // Keeps the hidden tab selection on the same position after each page change.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter. Also specify this Activity object, which implements the
            // TabListener interface, as the callback (listener) for when this tab
            // is selected.

            actionBar.addTab(
                    actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =  findViewById(
                R.id.searchView);


        searchView.setQueryHint(getString(R.string.search_title));
        // Expanding the field and then clearing focus shows the search box open without it holding
        // focus at launch.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnCloseListener(this::clearSearch);
        // The searchable info is taken from this activity's own component, so submitted searches
        // are sent as ACTION_SEARCH intents aimed at it.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false lets SearchView carry out its default submit, which sends the search
            // intent; this listener only switches pages.
            @Override
            public boolean onQueryTextSubmit(String query) {
                showRecipesPage();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing switches to page 1 once the text is longer than one character; the query
                // itself reaches the view model only through handleSearchIntent.
                if (newText.length() > 1) {
                    showRecipesPage();
                }
                return false;
            }
        });
        bottomNavigation = findViewById(R.id.bottom_navigation);

        recipesFragment = FavoritesAdFragment.newInstance();

        favoritesFragment = FavoritesFragment.newInstance();

        new RecipesJsonFragment();

        ourAppsFragment = new HomeFragment();


        // SettingsActivity's bottom bar sets these extras. A missing extra reads as 0, which gives
        // the home page.
        int searchFlag = intent.getIntExtra("search", 0);
        int favFlag = intent.getIntExtra("fav", 0);

        // переходим на вкладку поиска, если searchFlag = 1
        if (searchFlag == 1) {
            // This mirrors the bottom bar's search case, which also marks the home item rather
            // than the search item.
            pager.setCurrentItem(1);
            searchView.setIconified(false);
            bottomNavigation.getMenu().findItem(R.id.action_home).setChecked(true);

        } else {
            pager.setCurrentItem((favFlag == 1) ? 2 : 0);

        }
        // Cross-app loading, the language prompt and the rating prompt all start after the page is
        // chosen. The language prompt opens another activity on top of this one.
        loadCrossAppData();

        showLanguageSettingsIfNeeded();
        showRateUsDialogIfNeeded();
        // Kept for onResume, which recreates the activity when the configuration locale no longer
        // matches this value.
        currentLocale = getCurrentLocale();

        // переходим на вкладку избранное, если favFlag = 1
        if (favFlag == 1) {
            // The item is selected before the listener below is attached, so this call runs no
            // navigation code.
            bottomNavigation.setSelectedItemId(R.id.action_fav);
        } else {
            bottomNavigation.setSelectedItemId(R.id.action_home);
        }

        // отработка нажатия на иконки // кнопки на нижней панеле
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Every case returns false, so the bar does not select the item itself.
                        // Each case checks the item it wants instead, and the search case marks
                        // home.
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                pager.setCurrentItem(0);
                                item.setChecked(true);
                                break;
                            case R.id.action_search:
                                pager.setCurrentItem(1);
                                searchView.setIconified(false);
                                bottomNavigation.getMenu().findItem(R.id.action_home).setChecked(true);
                                break;
                            case R.id.action_fav:
                                pager.setCurrentItem(2);
                                item.setChecked(true);
                                break;
                            // Settings replaces this activity: it finishes with no transition, and
                            // SettingsActivity starts a new MainActivity when it is left.
                            case R.id.action_sett:
                                SettingsActivity.start(MainActivity.this,false);
                                finish();
                                overridePendingTransition(0, 0);
                                break;
                        }
                        return false;
                    }
                });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads; any search query in the intent is
        // applied afterwards.
        setIntent(intent);
        handleSearchIntent(intent);


    }


    @Override
    protected void onResume() {
        super.onResume();
        updateAdVisibility();
        // A locale change made elsewhere, such as in settings, is picked up here by rebuilding the
        // activity so its strings reload.
        if (currentLocale != null && !currentLocale.equals(getCurrentLocale())) {
            recreate();
        }
    }

}
