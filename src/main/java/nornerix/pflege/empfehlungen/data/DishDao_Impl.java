/*
 * Implements the dish queries on a RoomDatabase by binding arguments into pooled RoomSQLiteQuery
 * objects and wrapping each read in LiveData from the database's InvalidationTracker. Each of the
 * three reads reruns its Callable whenever its observed table (dishes or steps) changes, and
 * copies cursor columns into Breed or Tip setters by hand. The single write reuses one
 * SharedSQLiteStatement inside a transaction, and its UPDATE on dishes is what makes the dish
 * LiveData reread. SQL text, column lookups and setter calls must change together, since a column
 * missing from the result throws at read time.
 */
package nornerix.pflege.empfehlungen.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nornerix.pflege.empfehlungen.data.model.Breed;
import nornerix.pflege.empfehlungen.data.model.Tip;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DishDao_Impl implements DishDao {
  // Shared database handle used for queries, for transactions and for the invalidation tracker
  // that drives every returned LiveData.
  private final RoomDatabase database;

  // Reusable compiled UPDATE. acquire hands out the cached statement, and release must follow each
  // use so it can be handed out again.
  private final SharedSQLiteStatement setStarredStatement;

  public DishDao_Impl(RoomDatabase database) {
    this.database = database;
    this.setStarredStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Argument 1 is the starred value and argument 2 the dish id, matching the bind order in
        // setStarred.
        final String _query = "UPDATE dishes SET dish_starred = ? WHERE _id = ?";
        return _query;
      }
    };
  }

  // Lists dishes whose dish_lang equals the code, sorted by name. A null code binds NULL, and
  // because dish_lang = NULL is never true in SQL, the list comes back empty rather than
  // unfiltered.
  @Override
  public LiveData<List<Breed>> getDishesByLanguage(final String languageCode) {
    final String _sql = "SELECT d._id,\n"
        + "      dish_name,\n"
        + "      dish_thumb,\n"
        + "      dish_photo,\n"
        + "      dish_starred,\n"
        + "      dish_lang\n"
        + "FROM dishes d\n"
        + "WHERE dish_lang = ?\n"
        + "ORDER BY dish_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    // The statement stays bound for the LiveData's lifetime because the Callable reruns it on
    // every change to dishes. The false flag runs the query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"dishes"}, false, new Callable<List<Breed>>() {
      @Override
      public List<Breed> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_name");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_thumb");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_photo");
          final int _cursorIndexOfStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_starred");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_lang");
          // Presizes the list to the row count. An empty result yields an empty list, never null.
          final List<Breed> _result = new ArrayList<Breed>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Breed _item;
            _item = new Breed();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            // Columns map to setters as written: dish_name goes to setTitle, dish_thumb to
            // setSummary and dish_photo to setCareNotes. getString gives null for NULL cells.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setTitle(_tmpName);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            _item.setSummary(_tmpThumb);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setCareNotes(_tmpPhoto);
            // dish_starred is read as a nullable integer and turned into a three-state Boolean:
            // NULL stays null, 0 becomes false, and any other value, such as 1 or 2, becomes true.
            final Integer _tmpStarred;
            if (_cursor.isNull(_cursorIndexOfStarred)) {
              _tmpStarred = null;
            } else {
              _tmpStarred = _cursor.getInt(_cursorIndexOfStarred);
            }
            final Boolean _tmpStarred_2;
            if (_tmpStarred == null) {
              _tmpStarred_2 = null;
            } else {
              _tmpStarred_2 = _tmpStarred != 0;
            }
            _item.setFavorite(_tmpStarred_2);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item.setLanguage(_tmpLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object only once the Callable is garbage collected, since the
      // LiveData may rerun it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one dish by language and id with the extra detail columns. dish_desc feeds setName,
  // dish_tagline feeds setTagline and dish_ingr feeds setOrigin.
  @Override
  public LiveData<Breed> getDish(final long dishId, final String languageCode) {
    final String _sql = "SELECT d._id,\n"
        + "      dish_name,\n"
        + "      dish_desc,\n"
        + "      dish_tagline,\n"
        + "      dish_ingr,\n"
        + "      dish_thumb,\n"
        + "      dish_photo,\n"
        + "      dish_starred,\n"
        + "      dish_lang\n"
        + "FROM dishes d\n"
        + "WHERE dish_lang == ? AND d._id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, dishId);
    return database.getInvalidationTracker().createLiveData(new String[]{"dishes"}, false, new Callable<Breed>() {
      @Override
      public Breed call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_desc");
          final int _cursorIndexOfTagline = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_tagline");
          final int _cursorIndexOfIngr = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_ingr");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_thumb");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_photo");
          final int _cursorIndexOfStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_starred");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_lang");
          final Breed _result;
          // Only the first row is read. When no row matches, for example with a wrong language for
          // that id or a null code, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new Breed();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setTitle(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDesc);
            _result.setName(_tmpDescription);
            final String _tmpTagline;
            _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
            _result.setTagline(_tmpTagline);
            final String _tmpOrigin;
            _tmpOrigin = _cursor.getString(_cursorIndexOfIngr);
            _result.setOrigin(_tmpOrigin);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfThumb);
            _result.setSummary(_tmpSummary);
            final String _tmpCareNotes;
            _tmpCareNotes = _cursor.getString(_cursorIndexOfPhoto);
            _result.setCareNotes(_tmpCareNotes);
            final Integer _tmpFavorite;
            if (_cursor.isNull(_cursorIndexOfStarred)) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _cursor.getInt(_cursorIndexOfStarred);
            }
            final Boolean _tmpFavorite_2;
            if (_tmpFavorite == null) {
              _tmpFavorite_2 = null;
            } else {
              _tmpFavorite_2 = _tmpFavorite != 0;
            }
            _result.setFavorite(_tmpFavorite_2);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _result.setLanguage(_tmpLang);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes the starred flag synchronously on the caller's thread. It must not be called while a
  // suspending transaction is in progress, which the first line asserts.
  @Override
  public void setStarred(final Long recipeId, final Boolean starred) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setStarredStatement.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // true binds 1 and false binds 0, the same encoding the reads turn back into a Boolean. null
    // binds NULL.
    if (starred == null) {
      _tmp = null;
    } else {
      _tmp = starred ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null id binds NULL, and _id = NULL matches no row, so nothing is updated.
    if (recipeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, recipeId);
    }
    // The update runs in its own transaction, and committing it lets the invalidation tracker
    // refresh the dishes LiveData. The finally block always ends the transaction and releases the
    // statement, even when the update throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      setStarredStatement.release(_stmt);
    }
  }

  // Lists the steps whose dish_id equals the given id, in step_number order. It observes only the
  // steps table, so dish updates such as starring do not rerun it.
  @Override
  public LiveData<List<Tip>> getStepsForDish(final long dishId) {
    final String _sql = "SELECT s._id,\n"
        + "       s.step_number,\n"
        + "       s.step_text,\n"
        + "       s.step_photo,\n"
        + "       s.dish_id\n"
        + "FROM steps s\n"
        + "WHERE s.dish_id = ?\n"
        + "ORDER BY s.step_number;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dishId);
    return database.getInvalidationTracker().createLiveData(new String[]{"steps"}, false, new Callable<List<Tip>>() {
      @Override
      public List<Tip> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "step_number");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "step_text");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "step_photo");
          final int _cursorIndexOfDishId = CursorUtil.getColumnIndexOrThrow(_cursor, "dish_id");
          final List<Tip> _result = new ArrayList<Tip>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tip _item;
            _item = new Tip();
            final Long _tmpTipNumber;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpTipNumber = null;
            } else {
              _tmpTipNumber = _cursor.getLong(_cursorIndexOfId);
            }
            // _id goes to setTipNumber, step_number to setTipCount, step_text to setContent,
            // step_photo to setHeading and dish_id to setTipId. Integer columns keep NULL as null.
            _item.setTipNumber(_tmpTipNumber);
            final Integer _tmpTipCount;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpTipCount = null;
            } else {
              _tmpTipCount = _cursor.getInt(_cursorIndexOfNumber);
            }
            _item.setTipCount(_tmpTipCount);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfText);
            _item.setContent(_tmpContent);
            final String _tmpHeading;
            _tmpHeading = _cursor.getString(_cursorIndexOfPhoto);
            _item.setHeading(_tmpHeading);
            final Long _tmpTipId;
            if (_cursor.isNull(_cursorIndexOfDishId)) {
              _tmpTipId = null;
            } else {
              _tmpTipId = _cursor.getLong(_cursorIndexOfDishId);
            }
            _item.setTipId(_tmpTipId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
