/*
 * Declares the history record storage calls that HistoryDao_Impl carries out and HistoryManager
 * uses.
 */
package unnamed;

import java.util.List;

public interface HistoryDao {

    long insert(HistoryRecord record);

    List<HistoryRecord> getAll();

    List<HistoryRecord> getByUser(String userId);

    HistoryRecord getByUserAndBook(String userId, int bookId);

    int update(HistoryRecord record);

    int delete(HistoryRecord record);
}
