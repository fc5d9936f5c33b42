package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BookshelfDaoImpl implements BookshelfDao {
    private final at __db;
    private final aq __insertionAdapterOfBookshelfItem;
    private final ap __deletionAdapterOfBookshelfItem;
    private final ap __updateAdapterOfBookshelfItem;

    public BookshelfDaoImpl(at __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookshelfItem = new aq<BookshelfItem>(__db) {
            @Override
            public String a() {
                return "INSERT OR ABORT INTO `t_bookshelf`(`id`,`book_id`,`user_type`,`user_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(ai stmt, BookshelfItem value) {
                stmt.a(1, value.getId());
                stmt.a(2, value.getBookId());
                stmt.a(3, value.getUserType());
                if (value.getUserId() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getUserId());
                }
            }
        };
        this.__deletionAdapterOfBookshelfItem = new ap<BookshelfItem>(__db) {
            @Override
            public String a() {
                return "DELETE FROM `t_bookshelf` WHERE `id` = ?";
            }

            @Override
            public void a(ai stmt, BookshelfItem value) {
                stmt.a(1, value.getId());
            }
        };
        this.__updateAdapterOfBookshelfItem = new ap<BookshelfItem>(__db) {
            @Override
            public String a() {
                return "UPDATE OR ABORT `t_bookshelf` SET `id` = ?,`book_id` = ?,`user_type` = ?,`user_id` = ? WHERE `id` = ?";
            }

            @Override
            public void a(ai stmt, BookshelfItem value) {
                stmt.a(1, value.getId());
                stmt.a(2, value.getBookId());
                stmt.a(3, value.getUserType());
                if (value.getUserId() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getUserId());
                }
                stmt.a(5, value.getId());
            }
        };
    }

    @Override
    public List<BookshelfItem> getAll() {
        final String _sql = "select * from t_bookshelf";
        final aw _statement = aw.a(_sql, 0);
        final Cursor _cursor = this.__db.a(_statement);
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
            _statement.b();
        }
    }

    @Override
    public List<BookshelfItem> getByUser(int userType, String userId) {
        final String _sql = "select * from t_bookshelf where user_type = (?) and user_id =(?)";
        final aw _statement = aw.a(_sql, 2);
        int _argIndex = 1;
        _statement.a(_argIndex, userType);
        _argIndex = 2;
        if (userId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, userId);
        }
        final Cursor _cursor = this.__db.a(_statement);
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
            _statement.b();
        }
    }

    @Override
    public BookshelfItem getByUserAndBook(int userType, String userId, int bookId) {
        final String _sql = "select * from t_bookshelf where user_type = (?) and user_id =(?) and book_id =(?)";
        final aw _statement = aw.a(_sql, 3);
        int _argIndex = 1;
        _statement.a(_argIndex, userType);
        _argIndex = 2;
        if (userId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, userId);
        }
        _argIndex = 3;
        _statement.a(_argIndex, bookId);
        final Cursor _cursor = this.__db.a(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final BookshelfItem _result;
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
            _statement.b();
        }
    }

    @Override
    public void insert(BookshelfItem item) {
        this.__db.f();
        try {
            this.__insertionAdapterOfBookshelfItem.a(item);
            this.__db.h();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public void delete(BookshelfItem item) {
        this.__db.f();
        try {
            this.__deletionAdapterOfBookshelfItem.a(item);
            this.__db.h();
        } finally {
            this.__db.g();
        }
    }
}
