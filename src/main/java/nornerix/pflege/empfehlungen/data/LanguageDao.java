/*
 * Declares one observable read: the full language list as LiveData.
 */
package nornerix.pflege.empfehlungen.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import nornerix.pflege.empfehlungen.data.model.LanguageEntry;

public interface LanguageDao {

    LiveData<List<LanguageEntry>> getLanguages();
}
