/*
 * Singleton Function that casts its input to List, passes it to RecipeRepository.formatBreeds and
 * returns the same list object.
 */
package nornerix.pflege.empfehlungen.data;

import java.util.List;

public final class ListNormalizer implements androidx.arch.core.util.Function {
    public static final ListNormalizer INSTANCE = new ListNormalizer();

    private ListNormalizer() {
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        RecipeRepository.formatBreeds(list);
        return list;
    }
}
