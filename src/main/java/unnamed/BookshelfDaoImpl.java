/*
 * Implements BookshelfDao on a RoomDatabase with SQL written against t_bookshelf, whose columns
 * id, book_id, user_type and user_id map one-to-one to BookshelfItem fields. Writes go through
 * Room entity adapters, which prepare a statement from createQuery and fill it through bind. Each
 * write runs inside a transaction that commits only if setTransactionSuccessful is reached. Reads
 * acquire a pooled RoomSQLiteQuery sized to the number of placeholders and bind arguments by
 * 1-based index. They read the cursor by column index and always close the cursor and release the
 * statement in finally.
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

public class BookshelfDaoImpl implements BookshelfDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfBookshelfItem;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookshelfItem;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookshelfItem;

    public BookshelfDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind indexes must follow the column order in the INSERT text, with index 1 being id.
        this.__insertionAdapterOfBookshelfItem = new EntityInsertionAdapter<BookshelfItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes an insert whose id already exists fail with a constraint error
                // instead of replacing the row.
                return "INSERT OR ABORT INTO `t_bookshelf`(`id`,`book_id`,`user_type`,`user_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookshelfItem value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBookId());
                stmt.bindLong(3, value.getUserType());
                // A null user id is stored as SQL NULL rather than failing the bind.
                if (value.getUserId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserId());
                }
            }
        };
        this.__deletionAdapterOfBookshelfItem = new EntityDeletionOrUpdateAdapter<BookshelfItem>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so only the item's id has to be correct.
                return "DELETE FROM `t_bookshelf` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookshelfItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfBookshelfItem = new EntityDeletionOrUpdateAdapter<BookshelfItem>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice, at index 1 and index 5, both bound from getId. The row
                // therefore keeps its id while the other three columns are overwritten.
                return "UPDATE OR ABORT `t_bookshelf` SET `id` = ?,`book_id` = ?,`user_type` = ?,`user_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookshelfItem value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBookId());
                stmt.bindLong(3, value.getUserType());
                if (value.getUserId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserId());
                }
                stmt.bindLong(5, value.getId());
            }
        };
    }

    @Override
    public List<BookshelfItem> getAll() {
        final String _sql = "select * from t_bookshelf";
        // The 0 declares that the query has no placeholders; release in finally returns the
        // statement to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            // Pre-sized to the row count; an empty table yields an empty list, never null.
            final List<BookshelfItem> _result = new ArrayList<BookshelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookshelfItem _item;
                _item = new BookshelfItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BookshelfItem> getByUser(int userType, String userId) {
        final String _sql = "select * from t_bookshelf where user_type = (?) and user_id =(?)";
        // Two placeholders; the count must match the question marks in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userType);
        _argIndex = 2;
        // Binding NULL makes the comparison user_id = NULL, which SQL never treats as true, so a
        // null user id returns an empty list.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final List<BookshelfItem> _result = new ArrayList<BookshelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookshelfItem _item;
                _item = new BookshelfItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BookshelfItem getByUserAndBook(int userType, String userId, int bookId) {
        final String _sql = "select * from t_bookshelf where user_type = (?) and user_id =(?) and book_id =(?)";
        // Three placeholders, bound in the order user_type, user_id, book_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userType);
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, bookId);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final BookshelfItem _result;
            // Only the first matching row is read; with no match the method returns null rather
            // than an empty object.
            if (_cursor.moveToFirst()) {
                _result = new BookshelfItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                _result.setUserType(_tmpUserType);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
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
    public void insert(BookshelfItem item) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBookshelfItem.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(BookshelfItem item) {
        this.__db.beginTransaction();
        try {
            // Runs the DELETE for the item's id; if no row has that id, nothing is removed and no
            // error is raised.
            this.__deletionAdapterOfBookshelfItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
