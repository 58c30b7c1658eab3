/*
 * Concrete Room database that opens SQLite through a RoomOpenHelper, creates or validates the
 * dishes, languages and steps tables at schema version 1, and forwards lifecycle events to
 * registered callbacks. The invalidation tracker built here watches those same three tables, which
 * is how the DAO LiveData queries learn of changes. The DAOs are created lazily, one per database
 * object, and clearAllTables empties all three tables in one transaction.
 */
package nornerix.pflege.empfehlungen.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecipesDatabase_Impl extends RecipesDatabase {
  // Lazily created DAOs. volatile lets the unsynchronized fast path in the getters see a fully
  // built instance.
  private volatile LanguageDao _languageDao;

  private volatile DishDao _dishDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The hash strings passed at the end of this call
    // are checked against the stored identity to detect a database whose schema does not match
    // this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates all tables and the master table
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only dish_name is NOT NULL. Every other column, including the primary keys, allows NULL,
        // which is why the DAOs read ids and flags as nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dishes` (`_id` INTEGER, `dish_name` TEXT NOT NULL, `dish_tagline` TEXT, `dish_desc` TEXT, `dish_ingr` TEXT, `dish_thumb` TEXT, `dish_photo` TEXT, `dish_starred` INTEGER, `dish_lang` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `languages` (`_id` INTEGER, `lang_code` TEXT, `lang_name` TEXT, `lang_locale` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `steps` (`_id` INTEGER, `step_number` INTEGER, `step_text` TEXT, `step_photo` TEXT, `dish_id` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in a single fixed row. This hash must equal the first hash
        // given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd831485d6b233056e582229f2afe17e')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dishes`");
        _db.execSQL("DROP TABLE IF EXISTS `languages`");
        _db.execSQL("DROP TABLE IF EXISTS `steps`");
        // mCallbacks may be null, so every loop over it is guarded.
        if (RecipesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RecipesDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (RecipesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RecipesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is initialized so that the tracker and the
        // callbacks that follow work on the open database.
        RecipesDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (RecipesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RecipesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected table layouts with the ones found in the database
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag and primary-key position. Only _id has
        // position 1 and only dish_name is not-null, matching the CREATE statements above.
        final HashMap<String, TableInfo.Column> _columnsDishes = new HashMap<String, TableInfo.Column>(9);
        _columnsDishes.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_name", new TableInfo.Column("dish_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_tagline", new TableInfo.Column("dish_tagline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_desc", new TableInfo.Column("dish_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_ingr", new TableInfo.Column("dish_ingr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_thumb", new TableInfo.Column("dish_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_photo", new TableInfo.Column("dish_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_starred", new TableInfo.Column("dish_starred", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishes.put("dish_lang", new TableInfo.Column("dish_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishes = new TableInfo("dishes", _columnsDishes, _foreignKeysDishes, _indicesDishes);
        final TableInfo _existingDishes = TableInfo.read(_db, "dishes");
        // Tables are checked in order, and the first mismatch returns at once, so later tables are
        // not compared. The message lists both the expected and the found layout.
        if (! _infoDishes.equals(_existingDishes)) {
          return new RoomOpenHelper.ValidationResult(false, "dishes(nornerix.pflege.empfehlungen.data.model.Recipe).\n"
                  + " Expected:\n" + _infoDishes + "\n"
                  + " Found:\n" + _existingDishes);
        }
        final HashMap<String, TableInfo.Column> _columnsLanguages = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguages.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguages.put("lang_code", new TableInfo.Column("lang_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguages.put("lang_name", new TableInfo.Column("lang_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguages.put("lang_locale", new TableInfo.Column("lang_locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguages = new TableInfo("languages", _columnsLanguages, _foreignKeysLanguages, _indicesLanguages);
        final TableInfo _existingLanguages = TableInfo.read(_db, "languages");
        if (! _infoLanguages.equals(_existingLanguages)) {
          return new RoomOpenHelper.ValidationResult(false, "languages(nornerix.pflege.empfehlungen.data.model.Language).\n"
                  + " Expected:\n" + _infoLanguages + "\n"
                  + " Found:\n" + _existingLanguages);
        }
        final HashMap<String, TableInfo.Column> _columnsSteps = new HashMap<String, TableInfo.Column>(5);
        _columnsSteps.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("step_number", new TableInfo.Column("step_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("step_text", new TableInfo.Column("step_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("step_photo", new TableInfo.Column("step_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("dish_id", new TableInfo.Column("dish_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSteps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSteps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSteps = new TableInfo("steps", _columnsSteps, _foreignKeysSteps, _indicesSteps);
        final TableInfo _existingSteps = TableInfo.read(_db, "steps");
        if (! _infoSteps.equals(_existingSteps)) {
          return new RoomOpenHelper.ValidationResult(false, "steps(nornerix.pflege.empfehlungen.data.model.Step).\n"
                  + " Expected:\n" + _infoSteps + "\n"
                  + " Found:\n" + _existingSteps);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bd831485d6b233056e582229f2afe17e", "fe8a05bcdf53d1aee7aba0a2f9036df6");
    // Passes the configured file name and this callback to the helper factory from the
    // configuration, which builds the actual open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow or view tables are tracked. The three names listed are the ones the DAOs pass to
  // createLiveData, so a table missing here could not trigger their refreshes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dishes","languages","steps");
  }

  // Must run off the main thread, which the first call asserts. The three DELETEs share one
  // transaction, so either all tables are emptied or, if one fails, none are.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `dishes`");
      _db.execSQL("DELETE FROM `languages`");
      _db.execSQL("DELETE FROM `steps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  // Returns the cached DAO without locking when it is set. Otherwise it locks on the database and
  // checks again, so only one LanguageDao_Impl is built even when first calls race.
  @Override
  public LanguageDao languageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  // Same double-checked creation as languageDao, caching one DishDao_Impl.
  @Override
  public DishDao dishDao() {
    if (_dishDao != null) {
      return _dishDao;
    } else {
      synchronized(this) {
        if(_dishDao == null) {
          _dishDao = new DishDao_Impl(this);
        }
        return _dishDao;
      }
    }
  }
}
