/*
 * Declares the dish data contract: observable LiveData reads of dishes by language, of one dish,
 * and of a dish's steps, plus one synchronous starred-flag write.
 */
package nornerix.pflege.empfehlungen.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.model.Tip;

public interface DishDao {

    LiveData<List<Breed>> getDishesByLanguage(String languageCode);

    LiveData<Breed> getDish(long dishId, String languageCode);

    void setStarred(Long recipeId, Boolean starred);

    LiveData<List<Tip>> getStepsForDish(long dishId);
}
