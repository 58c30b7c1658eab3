package nornerix.pflege.empfehlungen.data;

import java.util.List;
import java.util.Locale;

/**
 * List transform that applies the repository's locale-based step to a list before passing it on.
 */
public final class LocaleListSorter implements androidx.arch.core.util.Function {

    public final Locale locale;

    public LocaleListSorter(Locale locale) {
        this.locale = locale;
    }

    // Hands the list and locale to the repository helper and returns the same list
    @Override
    public final Object apply(Object o) {
        // Input must be a List; anything else throws ClassCastException.
        List list = (List) o;
        RecipeRepository.markSelected(this.locale, list);
        // The same list object is returned, so any change made by the helper is in place.
        return list;
    }
}
