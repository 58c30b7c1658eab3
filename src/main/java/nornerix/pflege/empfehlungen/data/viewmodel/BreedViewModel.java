package nornerix.pflege.empfehlungen.data.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import nornerix.pflege.empfehlungen.data.RecipeRepository;
import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.model.LanguageEntry;
import nornerix.pflege.empfehlungen.data.model.Tip;

/**
 * Combines a search query with repository data. The query starts as an empty string, so observers
 * get the full list at first.
 */
public class BreedViewModel extends AndroidViewModel {

    private final MutableLiveData<String> query;
    private final RecipeRepository repository;

    public BreedViewModel(Application app) {
        super(app);
        query = new MutableLiveData<>("");
        repository = new RecipeRepository(app);
    }

    /**
     * A null query keeps every breed. Matching ignores case, and a breed with a null title would
     * throw.
     */
    private List<Breed> filterByQuery(List<Breed> dishes, String query) {
        List<Breed> filtered = new ArrayList<>();
        for (Breed breed : dishes) {
            if (query == null || breed.getTitle().toLowerCase()
                    .contains(query.toLowerCase())) {
                filtered.add(breed);
            }
        }

        return filtered;
    }

    private LiveData<List<Breed>> searchBreeds(final String query) {
        // Queries of two characters or fewer are not filtered and return the whole list. For
        // example "ab" shows all breeds, while "abc" filters.
        if (query != null && query.length() > 2) {
            return Transformations.map(repository.observeBreeds(),
                    allDishes->filterBreeds(query, allDishes));
        }
        return repository.observeBreeds();
    }
    /**
     * Same length rule as searchBreeds, applied to favorite breeds only.
     */
    private LiveData<List<Breed>> searchAvailableBreeds(final String query) {
        if (query != null && query.length() > 2) {
            return Transformations.map(repository.observeAvailableBreeds(),
                    allDishes->filterAvailableBreeds(query, allDishes));
        }
        return repository.observeAvailableBreeds();
    }

    private LiveData<String> summarizeTips(long id, final String text) {
        LiveData<List<Tip>> steps = repository.observeTips(id);
        return Transformations.map(steps, new TipsTextMapper(text));
    }
    private List<Breed> filterBreeds(String query, List<Breed> allDishes) {
        return filterByQuery(allDishes, query);
    }
    /**
     * Uses the same title filter as filterBreeds; favorites are already filtered upstream.
     */
    private List<Breed> filterAvailableBreeds(String query, List<Breed> allDishes) {
        return filterByQuery(allDishes, query);
    }
    /**
     * Each new value makes the switchMap-based search results drop the old source and run a new
     * search.
     */
    public void setQuery(String q) {
        query.setValue(q);
    }

    public LiveData<List<Breed>> observeSearchResults() {
        return Transformations.switchMap(query, this::searchBreeds);
    }

    public LiveData<LanguageEntry> observeLanguage() {
        return repository.observeLanguage();
    }

    public LiveData<List<Breed>> observeAvailableSearchResults() {
        return Transformations.switchMap(query, this::searchAvailableBreeds);
    }
    public LiveData<List<LanguageEntry>> observeLanguages() {
        return repository.observeLanguages();
    }

    public LiveData<Breed> observeBreed(long id) {
        return repository.observeBreed(id);
    }

    public LiveData<List<Tip>> observeTips(long id) {
        return repository.observeTips(id);
    }

    /**
     * Chain of breed, then summary text, then tips. Every tip emission re-emits the current
     * summary text; a missing breed gives no text.
     */
    public LiveData<String> observeBreedSummary(long id) {
        LiveData<Breed> recipeData =repository.observeBreed(id);
        LiveData<String> text = Transformations.map(recipeData,BreedViewModel::summarize);
        return Transformations.switchMap(text, t -> t == null ? null : summarizeTips(id, t));
    }
    /**
     * Removes all semicolons from the origin, then places the title and origin with a blank line
     * between. For example "Siam" and "Asien;" give "Siam\n\nAsien". A null origin would throw; a
     * missing breed gives null.
     */
    private static String summarize(Breed breed) {
        if (breed == null) {
            return null;
        }
        return breed.getTitle() + "\n\n" + breed.getOrigin().replace(";", "");
    }

    public void setFavorite(Long id, boolean favorite) {
            repository.setFavorite(id, favorite);
    }
}
