/*
 * Singleton Function that casts its input to Breed, passes it to RecipeRepository.formatBreed and
 * returns that same object.
 */
package nornerix.pflege.empfehlungen.data;

import nornerix.pflege.empfehlungen.data.model.Breed;

public final class DishNormalizer implements androidx.arch.core.util.Function {
    public static final DishNormalizer INSTANCE = new DishNormalizer();

    private DishNormalizer() {
    }

    @Override
    public final Object apply(Object o) {
        Breed breed = (Breed) o;
        RecipeRepository.formatBreed(breed);
        return breed;
    }
}
