/*
 * Maps ReadInfo to the t_read_info table of a Room database. The constructor builds the insert and
 * update statements once, and each call binds the object's fields to them. insert returns the new
 * row id and update returns the number of changed rows, each inside a transaction. findByBookId
 * runs a one-argument query and reads the first row back into a ReadInfo.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class ReadInfoDaoImpl implements ReadInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfReadInfo;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfReadInfo;

    public ReadInfoDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfReadInfo = new EntityInsertionAdapter<ReadInfo>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a conflicting insert fail with an exception instead of replacing
                // the row.
                return "INSERT OR ABORT INTO `t_read_info`(`bookId`,`chapter`,`pagePos`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadInfo value) {
                // A null bookId is bound as SQL NULL. chapter and pagePos are always bound as
                // integers, in that order.
                if (value.getBookId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookId());
                }
                stmt.bindLong(2, (long) value.getChapter());
                stmt.bindLong(3, (long) value.getPagePos());
            }
        };
        this.__updateAdapterOfReadInfo = new EntityDeletionOrUpdateAdapter<ReadInfo>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `t_read_info` SET `bookId` = ?,`chapter` = ?,`pagePos` = ? WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadInfo value) {
                if (value.getBookId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookId());
                }
                stmt.bindLong(2, (long) value.getChapter());
                stmt.bindLong(3, (long) value.getPagePos());
                // Parameter 4 is the WHERE key, bound to the same bookId, so the row is found by
                // its id and the id is written back unchanged. A null id matches no row, because =
                // NULL is never true in SQL.
                if (value.getBookId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBookId());
                }
            }
        };
    }

    @Override
    public long insert(ReadInfo info) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction in
        // the finally block rolls the insert back.
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfReadInfo.insertAndReturnId(info);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ReadInfo findByBookId(String bookId) {
        String _sql = "select * from t_read_info where bookId=(?)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }

        Cursor _cursor = this.__db.query(_statement);
        ReadInfo _result;
        try {
            int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
            int _cursorIndexOfChapter = _cursor.getColumnIndexOrThrow("chapter");
            int _cursorIndexOfPagePos = _cursor.getColumnIndexOrThrow("pagePos");
            // Only the first matching row is read. With no match the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new ReadInfo();
                _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
                _result.setChapter(_cursor.getInt(_cursorIndexOfChapter));
                _result.setPagePos(_cursor.getInt(_cursorIndexOfPagePos));
            } else {
                _result = null;
            }
        } finally {
            // The cursor is closed and the pooled statement released even when reading fails.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public int update(ReadInfo info) {
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 0 when no row has that bookId.
            int _total = 0 + this.__updateAdapterOfReadInfo.handle(info);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

}
