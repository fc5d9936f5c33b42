/*
 * Implements HistoryDao against the t_history table of a RoomDatabase. The constructor builds
 * three statement adapters: insert, delete by id and update by id. Each adapter binds
 * HistoryRecord fields to positional parameters in column order, and the write methods run them
 * inside a transaction. The three read methods share one pattern: acquire a pooled
 * RoomSQLiteQuery, bind the arguments, resolve column indexes by name, copy each row into a new
 * HistoryRecord, then close the cursor and release the query in finally. The collect flag is
 * stored as 1 or 0 and read back as true for any non-zero value.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase database;

  // Binds all seven columns; used only by insert.
  private final EntityInsertionAdapter __insertionAdapterOfHistoryRecord;

  // Binds just the id, so delete removes the row whose id matches the record, whatever its other
  // fields hold.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryRecord;

  // Binds the seven columns plus the id again for the WHERE clause; used only by update.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistoryRecord;

  public HistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfHistoryRecord = new EntityInsertionAdapter<HistoryRecord>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record that was never stored is inserted without
        // an explicit id. OR ABORT makes a constraint violation fail the statement with an
        // exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `t_history`(`id`,`book_id`,`book_cover`,`book_name`,`last_visit_time`,`user_id`,`collect`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookId());
        // Nullable string columns bind NULL when the getter returns null, because bindString does
        // not accept null.
        if (value.getBookCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCover());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookName());
        }
        stmt.bindLong(5, value.getLastVisitTime());
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        // SQLite has no boolean type, so the flag is written as 1 or 0.
        final int _tmp;
        _tmp = value.isCollect() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfHistoryRecord = new EntityDeletionOrUpdateAdapter<HistoryRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
        // The id fills the single placeholder of the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHistoryRecord = new EntityDeletionOrUpdateAdapter<HistoryRecord>(database) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so the row is found by the record's current id. A record
        // whose id matches no row changes nothing, and handle reports 0.
        return "UPDATE OR ABORT `t_history` SET `id` = ?,`book_id` = ?,`book_cover` = ?,`book_name` = ?,`last_visit_time` = ?,`user_id` = ?,`collect` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookId());
        if (value.getBookCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCover());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookName());
        }
        stmt.bindLong(5, value.getLastVisitTime());
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        final int _tmp;
        _tmp = value.isCollect() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Position 8 is the WHERE id and repeats position 1, so an update never moves a row to a
        // different id.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(HistoryRecord record) {
    long _result;
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the insert back. The exception then propagates instead of a value being
    // returned.
    database.beginTransaction();
    try {
      // Returns the new row id; the passed HistoryRecord is not modified here, so its id field
      // stays as the caller set it.
      _result = __insertionAdapterOfHistoryRecord.insertAndReturnId(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public List<HistoryRecord> getAll() {
    final String _sql = "select * from t_history";
    // The 0 is the argument count. The statement comes from a shared pool and must be released,
    // which finally does after closing the cursor.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Indexes are looked up by name so the mapping does not depend on the column order of select
      // *; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("book_cover");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("book_name");
      final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        _item.setBookId(_tmpBookId);
        final String _tmpBookCover;
        _tmpBookCover = _cursor.getString(_cursorIndexOfBookCover);
        _item.setBookCover(_tmpBookCover);
        final String _tmpBookName;
        _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        _item.setBookName(_tmpBookName);
        final long _tmpLastVisitTime;
        _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
        _item.setLastVisitTime(_tmpLastVisitTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final boolean _tmpCollect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollect);
        // Any non-zero value reads as true: 1 gives true, 0 gives false.
        _tmpCollect = _tmp != 0;
        _item.setCollect(_tmpCollect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryRecord> getByUser(String userId) {
    final String _sql = "select * from t_history where user_id=(?)";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId binds NULL, and user_id = NULL is never true in SQL, so the result is an empty
    // list rather than the rows that have no user.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("book_cover");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("book_name");
      final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        _item.setBookId(_tmpBookId);
        final String _tmpBookCover;
        _tmpBookCover = _cursor.getString(_cursorIndexOfBookCover);
        _item.setBookCover(_tmpBookCover);
        final String _tmpBookName;
        _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        _item.setBookName(_tmpBookName);
        final long _tmpLastVisitTime;
        _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
        _item.setLastVisitTime(_tmpLastVisitTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final boolean _tmpCollect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollect);
        _tmpCollect = _tmp != 0;
        _item.setCollect(_tmpCollect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryRecord getByUserAndBook(String userId, int bookId) {
    // limit 1 keeps at most one row. With several rows for the same user and book, which one comes
    // back is not fixed, because there is no ORDER BY.
    final String _sql = "select * from t_history where user_id =(?) and book_id = (?) limit 1";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // As in getByUser, a null userId matches nothing, so the method returns null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, bookId);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("book_cover");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("book_name");
      final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final HistoryRecord _result;
      // moveToFirst is false on an empty cursor; that branch is how the not-found case yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new HistoryRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        _result.setBookId(_tmpBookId);
        final String _tmpBookCover;
        _tmpBookCover = _cursor.getString(_cursorIndexOfBookCover);
        _result.setBookCover(_tmpBookCover);
        final String _tmpBookName;
        _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        _result.setBookName(_tmpBookName);
        final long _tmpLastVisitTime;
        _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
        _result.setLastVisitTime(_tmpLastVisitTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final boolean _tmpCollect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollect);
        _tmpCollect = _tmp != 0;
        _result.setCollect(_tmpCollect);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(HistoryRecord record) {
    int _total = 0;
    // Same transaction pattern as insert: a thrown exception rolls the update back and propagates.
    database.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the record's id.
      _total += __updateAdapterOfHistoryRecord.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }

  @Override
  public int delete(HistoryRecord record) {
    int _total = 0;
    database.beginTransaction();
    try {
      // Returns the number of rows deleted; an id with no row gives 0.
      _total += __deletionAdapterOfHistoryRecord.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }
}
