/*
 * Serves breeds, language entries and tips as LiveData streams read from the DAOs of the shared
 * RecipesDatabase instance. Every breed and language stream switches on the locale stream from
 * LocaleManager, so a locale change runs a new DAO query for the new language code and observers
 * only see results for the current one. Query results go through TextFormatter, which rewrites the
 * returned model objects in place before they are emitted. Favorite changes are written on a
 * background thread through an AsyncTask, while the reads stay reactive.
 */
package nornerix.pflege.empfehlungen.data;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.model.LanguageEntry;
import nornerix.pflege.empfehlungen.data.model.Tip;
import nornerix.pflege.empfehlungen.utils.LocaleManager;
import nornerix.pflege.empfehlungen.utils.TextFormatter;

public class RecipeRepository {

    private final DishDao breedDao;
    private final LanguageDao languageDao;
    /**
     * Shared by every breed and language stream through switchMap; tips are the only query that
     * does not depend on it.
     */
    private final LiveData<Locale> locale;

    public RecipeRepository(Application app) {
        RecipesDatabase database = RecipesDatabase.getInstance(app);
        breedDao = database.dishDao();
        languageDao = database.languageDao();
        locale = LocaleManager.getInstance().observeLocale();
    }

    /**
     * Keeps the breeds whose favorite flag is true, in their original order, in a new list, so the
     * input list is left unchanged and an empty input gives an empty list.
     */
    private ArrayList<Breed> filterAvailable(List<Breed> l) {
        final ArrayList<Breed> available = new ArrayList<>();
        for (Breed breed : l){
            if(breed.getFavorite()){
                available.add(breed);
            }
        }
        return available;
    }
    private LiveData<List<Breed>> breedsForLanguage(String lang) {
        LiveData<List<Breed>> dishes = breedDao.getDishesByLanguage(lang);
        return Transformations.map(dishes, list -> formatBreeds(list));
    }

    /**
     * Rewrites summary with formatText and name and care notes with formatNotes on the same
     * objects, so the list returned is the input list, now formatted.
     */
    static List<Breed> formatBreeds(List<Breed> list) {
        for (Breed breed : list) {
            breed.setSummary(TextFormatter.formatText(breed.getSummary()));
            breed.setName(TextFormatter.formatNotes(breed.getName()));
            breed.setCareNotes(TextFormatter.formatNotes(breed.getCareNotes()));
        }
        return list;
    }
    private LiveData breedsForLocale(Locale locale) {
        return breedsForLanguage(locale.getLanguage());
    }

    /**
     * Emits the first entry whose code equals the locale's language code (for example "de" for a
     * German locale), or null when no entry matches.
     */
    private LiveData languageForLocale(final Locale locale) {
        LiveData<List<LanguageEntry>> languages = languageDao.getLanguages();
        return Transformations.map(languages, l -> {
            for (LanguageEntry lang : l) {
                if (lang.getCode().equals(locale.getLanguage())) {
                    return lang;
                }
            }
            return null;
        });
    }
    private LiveData languagesForLocale(final Locale locale) {
        LiveData<List<LanguageEntry>> languages = languageDao.getLanguages();
        // Marks the entry that matches the current locale as selected
        return Transformations.map(languages, l -> markSelected(locale, l));
    }

    /**
     * Sets the flag on every entry, true where the code equals the locale's language and false
     * elsewhere, so an entry marked for an earlier locale is cleared on the next emission.
     */
    static List<LanguageEntry> markSelected(Locale locale, List<LanguageEntry> l) {
        for (LanguageEntry lang : l) {
            lang.setSelected(lang.getCode().equals(locale.getLanguage()));
        }
        return l;
    }

    /**
     * Unlike the list query, this also formats the origin. A missing row stays null.
     */
    private LiveData breedByIdForLocale(long id, Locale locale) {
        LiveData<Breed> dish = breedDao.getDish(id, locale.getLanguage());
        return Transformations.map(dish, breed -> formatBreed(breed));
    }

    static Breed formatBreed(Breed breed) {
        if (breed == null) {
            return null;
        }
        breed.setSummary(TextFormatter.formatText(breed.getSummary()));
        breed.setOrigin(TextFormatter.formatText(breed.getOrigin()));
        breed.setName(TextFormatter.formatNotes(breed.getName()));
        breed.setCareNotes(TextFormatter.formatNotes(breed.getCareNotes()));
        return breed;
    }
    public LiveData<List<Breed>> observeBreeds() {
        return Transformations.switchMap(locale, this::breedsForLocale);
    }
    public LiveData<LanguageEntry> observeLanguage() {
        return Transformations.switchMap(locale, this::languageForLocale);
    }
    /**
     * Mapping over observeBreeds means the favorite filter runs again on every locale change and
     * on every new DAO emission.
     */
    public LiveData<List<Breed>> observeAvailableBreeds() {
        final LiveData<List<Breed>> observe = this.observeBreeds();
        return Transformations.map(observe, l->filterAvailable(l));
    }
    public LiveData<List<LanguageEntry>> observeLanguages() {
        return Transformations.switchMap(locale, this::languagesForLocale);
    }
    public LiveData<Breed> observeBreed(long id) {
        return Transformations.switchMap(locale, current -> breedByIdForLocale(id, current));
    }
    /**
     * Keyed only by breed id, so unlike the breed streams it does not requery when the locale
     * changes.
     */
    public LiveData<List<Tip>> observeTips(long id) {
        LiveData<List<Tip>> query =breedDao.getStepsForDish(id);
        return Transformations.map(query, list -> formatTips(list));
    }

    static List<Tip> formatTips(List<Tip> list) {
        for (Tip tip : list) {
            tip.setHeading(TextFormatter.formatText(tip.getHeading()));
        }
        return list;
    }

    /**
     * Returns right away; the update runs later on a background thread, so the new flag may not be
     * stored yet when this call returns.
     */
    public void setFavorite(long id, boolean flag) {
        new UpdateFlagTask(breedDao, id, flag).execute();
    }

    /**
     * Static, so the task holds no reference to the repository; it keeps only the DAO, the breed
     * id and the flag that doInBackground needs.
     */
    private static class UpdateFlagTask extends AsyncTask<Void, Void, Void> {
        private DishDao dishDao;
        private long id;
        private Boolean favorite;

        UpdateFlagTask(DishDao dao, long ID, Boolean flag) {
            dishDao = dao;
            id = ID;
            favorite = flag;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            dishDao.setStarred(id, favorite);
            return null;
        }
    }
}
