/*
 * Reads every language row, ordered by lang_name, as LiveData that the InvalidationTracker
 * refreshes whenever the languages table changes. Each refresh runs the stored query, copies
 * lang_name, lang_code and lang_locale into a new LanguageEntry per row, and closes the cursor in
 * a finally block.
 */
package nornerix.pflege.empfehlungen.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nornerix.pflege.empfehlungen.data.model.LanguageEntry;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageDao_Impl implements LanguageDao {
  private final RoomDatabase database;

  public LanguageDao_Impl(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public LiveData<List<LanguageEntry>> getLanguages() {
    final String _sql = "SELECT l.lang_name,\n"
        + "      l.lang_code,      l.lang_locale\n"
        + "FROM languages l\n"
        + "ORDER BY l.lang_name ASC";
    // No arguments are bound, so the pooled query needs zero slots. _id is not selected and never
    // reaches LanguageEntry.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"languages"}, false, new Callable<List<LanguageEntry>>() {
      @Override
      public List<LanguageEntry> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_code");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_locale");
          // An empty table yields an empty list, and NULL text cells come back as null strings.
          final List<LanguageEntry> _result = new ArrayList<LanguageEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LanguageEntry _item;
            _item = new LanguageEntry();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _item.setLocale(_tmpLocale);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to Room's pool only when the Callable is collected, because the LiveData
      // reruns it on each change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
