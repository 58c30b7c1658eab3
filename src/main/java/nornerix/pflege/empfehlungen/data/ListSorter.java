/*
 * Singleton Function that casts its input to List, passes it to RecipeRepository.formatTips and
 * returns the same list object.
 */
package nornerix.pflege.empfehlungen.data;

import java.util.List;

public final class ListSorter implements androidx.arch.core.util.Function {
    public static final ListSorter INSTANCE = new ListSorter();

    private ListSorter() {
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        RecipeRepository.formatTips(list);
        return list;
    }
}
