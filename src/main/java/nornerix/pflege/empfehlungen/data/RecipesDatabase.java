/*
 * Room database type exposing the language and dish DAOs through one lazily built process-wide
 * instance. That instance allows main-thread queries and rebuilds the database instead of
 * migrating when no migration path exists.
 */
package nornerix.pflege.empfehlungen.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class RecipesDatabase extends RoomDatabase {

    private static volatile RecipesDatabase instance;

    /**
     * Double-checked locking on the volatile field builds the instance once. The application
     * context avoids holding an Activity, and the context passed on later calls is ignored.
     */
    static RecipesDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (RecipesDatabase.class) {
                if (instance == null) {
                    // Database is prepopulated from the bundled asset
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            RecipesDatabase.class, "recipes.db")
                            .createFromAsset("databases/recipes.db")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract LanguageDao languageDao();

    public abstract DishDao dishDao();
}
