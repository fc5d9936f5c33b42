/*
 * Implements BookDB on Room's runtime: it creates and checks the SQLite schema for four tables,
 * empties them on request and hands out one lazily built DAO per accessor. createOpenHelper wires
 * a RoomOpenHelper delegate that creates the tables in a new file and checks the schema after a
 * migration. On open, the delegate stores the database and starts the invalidation tracker before
 * running registered callbacks. The four table names are repeated in the drop, create, validate,
 * delete and tracker lists, so a new table has to be added to each of them. All DAO accessors lock
 * on this same instance.
 */
package com.belrerel.reader.books.db;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.BookDao;
import unnamed.BookDaoImpl;
import unnamed.BookshelfDao;
import unnamed.BookshelfDaoImpl;
import android.arch.persistence.room.DatabaseConfiguration;
import unnamed.HistoryDao;
import unnamed.HistoryDao_Impl;
import android.arch.persistence.room.InvalidationTracker;
import unnamed.ReadInfoDao;
import unnamed.ReadInfoDaoImpl;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

@SuppressWarnings("unchecked")
public class BookDB_Impl extends BookDB {
  /**
   * Each DAO field is volatile, so a thread that sees it non-null on the unlocked fast path also
   * sees a fully built DAO.
   */
  private volatile BookDao _bookDao;

  private volatile BookshelfDao _bookshelfDao;

  private volatile HistoryDao _historyDao;

  private volatile ReadInfoDao _readInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version given to Room. The first hash string after the delegate must
    // equal the one createAllTables stores, because RoomOpenHelper compares the two to decide
    // whether an opened file has this schema.
    final SupportSQLiteOpenHelper.Callback delegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table this database owns; IF EXISTS keeps it from failing on a file where
        // some of these tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `t_book`");
        _db.execSQL("DROP TABLE IF EXISTS `t_history`");
        _db.execSQL("DROP TABLE IF EXISTS `t_bookshelf`");
        _db.execSQL("DROP TABLE IF EXISTS `t_read_info`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new file, and IF NOT EXISTS keeps a repeated run harmless. t_history alone
        // uses AUTOINCREMENT, so SQLite never reuses its ids after deletes. t_read_info is keyed
        // by the text column bookId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_book` (`id` INTEGER NOT NULL, `name` TEXT, `author` TEXT, `desc` TEXT, `cover` TEXT, `word_count` TEXT, `keyword` TEXT, `first_category` TEXT, `second_category` TEXT, `channel` INTEGER NOT NULL, `chapter_count` INTEGER NOT NULL, `last_chapter_id` INTEGER NOT NULL, `last_chapter_title` TEXT, `type` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` INTEGER NOT NULL, `book_cover` TEXT, `book_name` TEXT, `last_visit_time` INTEGER NOT NULL, `user_id` TEXT, `collect` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_bookshelf` (`id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `user_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_read_info` (`bookId` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `pagePos` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        // room_master_table holds a single row with the fixed id 42, and INSERT OR REPLACE keeps
        // it to one row holding this schema's hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"820be8d40d688a4133c63dd3c27fc4bd\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and initialises the invalidation tracker on it first, so both
        // are ready before any registered callback's onOpen runs and touches the database.
        BookDB_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (BookDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BookDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BookDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs for a newly created file and only forwards to the registered callbacks, in
        // registration order.
        if (BookDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BookDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BookDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Called after migrations run. For each table it builds the expected columns, reads the
        // real schema with TableInfo.read and throws with both printed if they differ. For
        // example, a migration that left out isCollect in t_book fails here rather than at the
        // first query. The map capacity of 17 is t_book's column count.
        final HashMap<String, TableInfo.Column> _columnsT_book = new HashMap<String, TableInfo.Column>(17);
        // The Column arguments are name, SQL type, NOT NULL flag and primary key position. Here 1
        // marks the single key column and 0 a plain column, and every entry must match
        // createAllTables exactly.
        _columnsT_book.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsT_book.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsT_book.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsT_book.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsT_book.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsT_book.put("word_count", new TableInfo.Column("word_count", "TEXT", false, 0));
        _columnsT_book.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsT_book.put("first_category", new TableInfo.Column("first_category", "TEXT", false, 0));
        _columnsT_book.put("second_category", new TableInfo.Column("second_category", "TEXT", false, 0));
        _columnsT_book.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0));
        _columnsT_book.put("chapter_count", new TableInfo.Column("chapter_count", "INTEGER", true, 0));
        _columnsT_book.put("last_chapter_id", new TableInfo.Column("last_chapter_id", "INTEGER", true, 0));
        _columnsT_book.put("last_chapter_title", new TableInfo.Column("last_chapter_title", "TEXT", false, 0));
        _columnsT_book.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsT_book.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsT_book.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
        _columnsT_book.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_book = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_book = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_book = new TableInfo("t_book", _columnsT_book, _foreignKeysT_book, _indicesT_book);
        final TableInfo _existingT_book = TableInfo.read(_db, "t_book");
        if (! _infoT_book.equals(_existingT_book)) {
          throw new IllegalStateException("Migration didn't properly handle t_book(com.belrerel.reader.books.bean.BookInfo).\n"
                  + " Expected:\n" + _infoT_book + "\n"
                  + " Found:\n" + _existingT_book);
        }
        final HashMap<String, TableInfo.Column> _columnsT_history = new HashMap<String, TableInfo.Column>(7);
        _columnsT_history.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsT_history.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsT_history.put("book_cover", new TableInfo.Column("book_cover", "TEXT", false, 0));
        _columnsT_history.put("book_name", new TableInfo.Column("book_name", "TEXT", false, 0));
        _columnsT_history.put("last_visit_time", new TableInfo.Column("last_visit_time", "INTEGER", true, 0));
        _columnsT_history.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsT_history.put("collect", new TableInfo.Column("collect", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_history = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_history = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_history = new TableInfo("t_history", _columnsT_history, _foreignKeysT_history, _indicesT_history);
        final TableInfo _existingT_history = TableInfo.read(_db, "t_history");
        if (! _infoT_history.equals(_existingT_history)) {
          throw new IllegalStateException("Migration didn't properly handle t_history(com.belrerel.reader.me.db.HistoryInfo).\n"
                  + " Expected:\n" + _infoT_history + "\n"
                  + " Found:\n" + _existingT_history);
        }
        final HashMap<String, TableInfo.Column> _columnsT_bookshelf = new HashMap<String, TableInfo.Column>(4);
        _columnsT_bookshelf.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsT_bookshelf.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsT_bookshelf.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
        _columnsT_bookshelf.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_bookshelf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_bookshelf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_bookshelf = new TableInfo("t_bookshelf", _columnsT_bookshelf, _foreignKeysT_bookshelf, _indicesT_bookshelf);
        final TableInfo _existingT_bookshelf = TableInfo.read(_db, "t_bookshelf");
        if (! _infoT_bookshelf.equals(_existingT_bookshelf)) {
          throw new IllegalStateException("Migration didn't properly handle t_bookshelf(com.belrerel.reader.bookshelf.BookShelfInfo).\n"
                  + " Expected:\n" + _infoT_bookshelf + "\n"
                  + " Found:\n" + _existingT_bookshelf);
        }
        final HashMap<String, TableInfo.Column> _columnsT_read_info = new HashMap<String, TableInfo.Column>(3);
        // bookId is a TEXT key and NOT NULL, unlike the INTEGER book_id columns in the other
        // tables.
        _columnsT_read_info.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 1));
        _columnsT_read_info.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0));
        _columnsT_read_info.put("pagePos", new TableInfo.Column("pagePos", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_read_info = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_read_info = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_read_info = new TableInfo("t_read_info", _columnsT_read_info, _foreignKeysT_read_info, _indicesT_read_info);
        final TableInfo _existingT_read_info = TableInfo.read(_db, "t_read_info");
        if (! _infoT_read_info.equals(_existingT_read_info)) {
          throw new IllegalStateException("Migration didn't properly handle t_read_info(com.belrerel.reader.reader.db.ReadInfo).\n"
                  + " Expected:\n" + _infoT_read_info + "\n"
                  + " Found:\n" + _existingT_read_info);
        }
      }
    }, "820be8d40d688a4133c63dd3c27fc4bd", "3237658de1e321adf9b3fac8d13d1612");
    // The database file name and the delegate-backed callback go into the configuration, and the
    // factory from the same configuration builds the SQLite helper that runs the delegate when it
    // opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(delegate)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread (unless the builder allowed main-thread queries),
    // because the deletes, checkpoint and VACUUM below can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so they commit together, or all roll back if one
      // throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_book`");
      _db.execSQL("DELETE FROM `t_history`");
      _db.execSQL("DELETE FROM `t_bookshelf`");
      _db.execSQL("DELETE FROM `t_read_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, and the checkpoint then moves write-ahead log
      // content into the main database file before compaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already holds an outer
      // transaction, endTransaction leaves it open and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes the tracker reports to observers; a query reading a table
    // left out here would not be told when it changes.
    return new InvalidationTracker(this, "t_book","t_history","t_bookshelf","t_read_info");
  }

  @Override
  public BookDao bookDao() {
    // Double-checked creation: the unlocked read serves later calls without locking. The second
    // check inside the lock stops two racing threads from each building a BookDaoImpl.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDaoImpl(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public BookshelfDao bookshelfDao() {
    // Same pattern as bookDao, built once and then returned without locking.
    if (_bookshelfDao != null) {
      return _bookshelfDao;
    } else {
      synchronized(this) {
        if(_bookshelfDao == null) {
          _bookshelfDao = new BookshelfDaoImpl(this);
        }
        return _bookshelfDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Same pattern; a HistoryDao_Impl is built at most once per database instance.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public ReadInfoDao readInfoDao() {
    // Every accessor locks on this same instance, so building one DAO briefly blocks building
    // another, but DAOs that are already built are returned without waiting.
    if (_readInfoDao != null) {
      return _readInfoDao;
    } else {
      synchronized(this) {
        if(_readInfoDao == null) {
          _readInfoDao = new ReadInfoDaoImpl(this);
        }
        return _readInfoDao;
      }
    }
  }
}
