/*
 * Tests BreedViewModel against the bundled database, starting in German: the search threshold and
 * case handling, toggling favourites, and switching language rows and breed text when the locale
 * changes. await registers a permanent observer and pumps the main looper through waitFor until a
 * matching value arrives, because Room's results reach LiveData only after a post to the main
 * thread.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

import nornerix.pflege.empfehlungen.activities.SplashActivity;
import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.model.LanguageEntry;
import nornerix.pflege.empfehlungen.data.viewmodel.BreedViewModel;
import nornerix.pflege.empfehlungen.utils.LocaleManager;

public class BreedViewModelTest extends AppTest {
    private BreedViewModel viewModel;

    @Before
    public void createViewModel() {
        // Stored before the view model is built, so its first queries already read German rows.
        useStoredLanguage("de");
        viewModel = new BreedViewModel((Application) context);
    }

    private static <T> T await(LiveData<T> data, Predicate<T> wanted) {
        // A one-element array lets the lambda write to it. Null means nothing has arrived yet, so
        // a delivered null value never satisfies the wait.
        Object[] latest = {null};
        data.observeForever(value -> latest[0] = value);
        // Each round idles the main looper so posted values get delivered; the wait fails after 10
        // seconds.
        waitFor(() -> latest[0] != null && wanted.test((T) latest[0]));
        return (T) latest[0];
    }

    private static <T> List<String> map(List<T> items, Function<T, String> field) {
        List<String> values = new ArrayList<>();
        items.forEach(item -> values.add(field.apply(item)));
        return values;
    }

    private void awaitTitles(LiveData<List<Breed>> data, String... titles) {
        await(data, breeds -> map(breeds, Breed::getTitle).equals(List.of(titles)));
    }

    @Test
    public void searchFiltersTitlesFromThreeCharactersIgnoringCase() {
        LiveData<List<Breed>> results = viewModel.observeSearchResults();
        // "Da" is only two characters, below the filtering threshold, so all four German breeds
        // come back and not just Dackel.
        viewModel.setQuery("Da");
        awaitTitles(results, "Dackel", "Deutscher Schäferhund", "Labrador Retriever", "Pudel");
        // Three characters in mixed case still match "Labrador Retriever".
        viewModel.setQuery("lAb");
        awaitTitles(results, "Labrador Retriever");
        // A null query brings the full list back.
        viewModel.setQuery(null);
        awaitTitles(results, "Dackel", "Deutscher Schäferhund", "Labrador Retriever", "Pudel");
    }

    @Test
    public void favouritesHoldOnlyFlaggedBreedsAndFollowTheToggle() {
        LiveData<List<Breed>> favourites = viewModel.observeAvailableSearchResults();
        await(favourites, List::isEmpty);
        // Id 2 is Dackel in the bundled data.
        viewModel.setFavorite(2L, true);
        awaitTitles(favourites, "Dackel");
        viewModel.setFavorite(2L, false);
        await(favourites, List::isEmpty);
    }

    @Test
    public void rowsFollowTheLocaleAndItsLanguageIsMarkedSelected() {
        LiveData<List<LanguageEntry>> languages = viewModel.observeLanguages();
        // Each entry becomes its code plus its selected flag, for example "detrue".
        await(languages, entries -> map(entries, entry -> entry.getCode() + entry.getSelected()).equals(List.of("detrue", "enfalse")));
        LiveData<List<Breed>> breeds = viewModel.observeSearchResults();
        List<Breed> german = await(breeds, list -> list.size() == 4);
        // The list query leaves the description unset, and formatting keeps it null.
        assertNull(german.get(0).getName());
        // The summary field carries the breed's image address.
        assertEquals("file:///android_asset/images/dachshund.png", german.get(0).getSummary());

        // SplashActivity only supplies an Activity for setLocale; it finishes right after
        // creation.
        LocaleManager.getInstance().setLocale(Robolectric.buildActivity(SplashActivity.class).create().get(), new Locale("en"));
        awaitTitles(breeds, "Dachshund", "German Shepherd", "Labrador Retriever", "Poodle");
        // After the switch, the second row ("en") is the one marked selected.
        await(languages, entries -> entries.get(1).getSelected());
        // A stored "\n" in a description becomes a line break.
        assertEquals("A clever, hard-working herding dog.\nNeeds a task every day.",
                await(viewModel.observeBreed(5), breed -> true).getName());
    }
}
