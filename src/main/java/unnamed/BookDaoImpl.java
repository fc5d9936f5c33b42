/*
 * Maps BookInfo objects to and from rows of the t_book table on a Room database. Insert and update
 * run statements prepared by adapter objects built once in the constructor, each inside its own
 * transaction so that a failure rolls back. The two read methods acquire a pooled query and copy
 * each cursor row, column by column, into a new BookInfo. They close the cursor and release the
 * query in finally. Placeholder positions follow the column order written in the SQL, so a column
 * change has to be repeated in both SQL strings, both bind methods and both read loops.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BookDaoImpl implements BookDao {
  /**
   * The database every statement runs on; insert and update open their transactions on it.
   */
  private final RoomDatabase db;
  /**
   * Statement builders made once in the constructor; each owns its SQL and the way a BookInfo
   * fills its placeholders.
   */
  private final EntityInsertionAdapter insertAdapter;
  private final EntityDeletionOrUpdateAdapter deleteAdapter;
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public BookDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<BookInfo>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception and leaves
        // existing rows untouched.
        return "INSERT OR ABORT INTO `t_book`(`id`,`name`,`author`,`desc`,`cover`,`word_count`,`keyword`,`first_category`,`second_category`,`channel`,`chapter_count`,`last_chapter_id`,`last_chapter_title`,`type`,`book_id`,`progress`,`isCollect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookInfo entity) {
        // Placeholder numbers follow the column list. 1 is id and 2 to 9 are the text columns name
        // through second_category. 10 to 12 are channel, chapter_count and last_chapter_id, 13 is
        // last_chapter_title, and 14 to 17 are type, book_id, progress and isCollect.
        stmt.bindLong(1, entity.getId());
        // Each nullable text field binds SQL NULL when its getter returns null and binds the
        // string otherwise.
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }

        if (entity.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAuthor());
        }

        if (entity.getDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDesc());
        }

        if (entity.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCover());
        }

        if (entity.getWordCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getWordCount());
        }

        if (entity.getKeyword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getKeyword());
        }

        if (entity.getFirstCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getFirstCategory());
        }

        if (entity.getSecondCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getSecondCategory());
        }

        // Numeric fields are bound as longs directly, with no null case.
        stmt.bindLong(10, entity.getChannel());
        stmt.bindLong(11, entity.getChapterCount());
        stmt.bindLong(12, entity.getLastChapterId());
        if (entity.getLastChapterTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getLastChapterTitle());
        }

        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getBookId());
        stmt.bindLong(16, entity.getProgress());
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        stmt.bindLong(17, entity.isCollect() ? 1 : 0);
      }

    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BookInfo>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_book` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookInfo entity) {
        stmt.bindLong(1, entity.getId());
      }

    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookInfo>(db) {
      @Override
      public String createQuery() {
        // The lookup filters on book_id, but this WHERE clause matches the id column, and id is
        // also rewritten with its own value.
        return "UPDATE OR ABORT `t_book` SET `id` = ?,`name` = ?,`author` = ?,`desc` = ?,`cover` = ?,`word_count` = ?,`keyword` = ?,`first_category` = ?,`second_category` = ?,`channel` = ?,`chapter_count` = ?,`last_chapter_id` = ?,`last_chapter_title` = ?,`type` = ?,`book_id` = ?,`progress` = ?,`isCollect` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookInfo entity) {
        // Placeholders 1 to 17 are bound exactly as in the insert statement; only the 18th is
        // added.
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }

        if (entity.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAuthor());
        }

        if (entity.getDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDesc());
        }

        if (entity.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCover());
        }

        if (entity.getWordCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getWordCount());
        }

        if (entity.getKeyword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getKeyword());
        }

        if (entity.getFirstCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getFirstCategory());
        }

        if (entity.getSecondCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getSecondCategory());
        }

        stmt.bindLong(10, entity.getChannel());
        stmt.bindLong(11, entity.getChapterCount());
        stmt.bindLong(12, entity.getLastChapterId());
        if (entity.getLastChapterTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getLastChapterTitle());
        }

        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getBookId());
        stmt.bindLong(16, entity.getProgress());
        stmt.bindLong(17, entity.isCollect() ? 1 : 0);
        // Placeholder 18 feeds the WHERE clause, so the entity's id picks the row to change.
        stmt.bindLong(18, entity.getId());
      }

    };
  }

  @Override
  public long insert(BookInfo bookInfo) {
    // The transaction makes the insert all or nothing: if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    this.db.beginTransaction();
    long rowId;
    try {
      // Returns the SQLite rowid of the new row.
      rowId = this.insertAdapter.insertAndReturnId(bookInfo);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }

    return rowId;
  }

  @Override
  public BookInfo queryByBookId(int bookId) {
    // Acquired queries come from a shared pool, which is why release runs in the finally block
    // after the cursor closes.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from t_book where book_id=(?)", 1);
    statement.bindLong(1, bookId);
    Cursor cursor = this.db.query(statement);

    BookInfo result;
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if the result lacks any of them.
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int nameIndex = cursor.getColumnIndexOrThrow("name");
      int authorIndex = cursor.getColumnIndexOrThrow("author");
      int descIndex = cursor.getColumnIndexOrThrow("desc");
      int coverIndex = cursor.getColumnIndexOrThrow("cover");
      int wordCountIndex = cursor.getColumnIndexOrThrow("word_count");
      int keywordIndex = cursor.getColumnIndexOrThrow("keyword");
      int firstCategoryIndex = cursor.getColumnIndexOrThrow("first_category");
      int secondCategoryIndex = cursor.getColumnIndexOrThrow("second_category");
      int channelIndex = cursor.getColumnIndexOrThrow("channel");
      int chapterCountIndex = cursor.getColumnIndexOrThrow("chapter_count");
      int lastChapterIdIndex = cursor.getColumnIndexOrThrow("last_chapter_id");
      int lastChapterTitleIndex = cursor.getColumnIndexOrThrow("last_chapter_title");
      int typeIndex = cursor.getColumnIndexOrThrow("type");
      int bookIdIndex = cursor.getColumnIndexOrThrow("book_id");
      int progressIndex = cursor.getColumnIndexOrThrow("progress");
      int isCollectIndex = cursor.getColumnIndexOrThrow("isCollect");

      BookInfo book;
      // Only the first matching row is read: when several rows share a book_id the rest are
      // ignored, and when none match the method returns null.
      if (cursor.moveToFirst()) {
        book = new BookInfo();
        // Each column is read as a string or a number, mirroring the bind code's choice for that
        // column.
        book.setId(cursor.getLong(idIndex));
        book.setName(cursor.getString(nameIndex));
        book.setAuthor(cursor.getString(authorIndex));
        book.setDesc(cursor.getString(descIndex));
        book.setCover(cursor.getString(coverIndex));
        book.setWordCount(cursor.getString(wordCountIndex));
        book.setKeyword(cursor.getString(keywordIndex));
        book.setFirstCategory(cursor.getString(firstCategoryIndex));
        book.setSecondCategory(cursor.getString(secondCategoryIndex));
        book.setChannel(cursor.getInt(channelIndex));
        book.setChapterCount(cursor.getInt(chapterCountIndex));
        book.setLastChapterId(cursor.getInt(lastChapterIdIndex));
        book.setLastChapterTitle(cursor.getString(lastChapterTitleIndex));
        book.setType(cursor.getInt(typeIndex));
        book.setBookId(cursor.getInt(bookIdIndex));
        book.setProgress(cursor.getInt(progressIndex));
        book.setCollect(cursor.getInt(isCollectIndex) != 0);
      } else {
        book = null;
      }

      result = book;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      cursor.close();
      statement.release();
    }

    return result;
  }

  @Override
  public List<BookInfo> queryAll() {
    // The query takes no arguments, so it is acquired with zero placeholders.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from t_book", 0);
    Cursor cursor = this.db.query(statement);

    List<BookInfo> result;
    try {
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int nameIndex = cursor.getColumnIndexOrThrow("name");
      int authorIndex = cursor.getColumnIndexOrThrow("author");
      int descIndex = cursor.getColumnIndexOrThrow("desc");
      int coverIndex = cursor.getColumnIndexOrThrow("cover");
      int wordCountIndex = cursor.getColumnIndexOrThrow("word_count");
      int keywordIndex = cursor.getColumnIndexOrThrow("keyword");
      int firstCategoryIndex = cursor.getColumnIndexOrThrow("first_category");
      int secondCategoryIndex = cursor.getColumnIndexOrThrow("second_category");
      int channelIndex = cursor.getColumnIndexOrThrow("channel");
      int chapterCountIndex = cursor.getColumnIndexOrThrow("chapter_count");
      int lastChapterIdIndex = cursor.getColumnIndexOrThrow("last_chapter_id");
      int lastChapterTitleIndex = cursor.getColumnIndexOrThrow("last_chapter_title");
      int typeIndex = cursor.getColumnIndexOrThrow("type");
      int bookIdIndex = cursor.getColumnIndexOrThrow("book_id");
      int progressIndex = cursor.getColumnIndexOrThrow("progress");
      int isCollectIndex = cursor.getColumnIndexOrThrow("isCollect");

      // Sized from the row count so the list does not grow while it fills; an empty table gives an
      // empty list, never null.
      List<BookInfo> books = new ArrayList<>(cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row including the
      // first.
      while (cursor.moveToNext()) {
        BookInfo item = new BookInfo();
        item.setId(cursor.getLong(idIndex));
        item.setName(cursor.getString(nameIndex));
        item.setAuthor(cursor.getString(authorIndex));
        item.setDesc(cursor.getString(descIndex));
        item.setCover(cursor.getString(coverIndex));
        item.setWordCount(cursor.getString(wordCountIndex));
        item.setKeyword(cursor.getString(keywordIndex));
        item.setFirstCategory(cursor.getString(firstCategoryIndex));
        item.setSecondCategory(cursor.getString(secondCategoryIndex));
        item.setChannel(cursor.getInt(channelIndex));
        item.setChapterCount(cursor.getInt(chapterCountIndex));
        item.setLastChapterId(cursor.getInt(lastChapterIdIndex));
        item.setLastChapterTitle(cursor.getString(lastChapterTitleIndex));
        item.setType(cursor.getInt(typeIndex));
        item.setBookId(cursor.getInt(bookIdIndex));
        item.setProgress(cursor.getInt(progressIndex));
        item.setCollect(cursor.getInt(isCollectIndex) != 0);
        books.add(item);
      }

      result = books;
    } finally {
      cursor.close();
      statement.release();
    }

    return result;
  }

  @Override
  public int update(BookInfo book) {
    this.db.beginTransaction();
    int count;
    try {
      // handle returns the number of rows changed, which is 0 when no row has the entity's id.
      count = 0 + this.updateAdapter.handle(book);
      this.db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful, as after an exception, rolls the update back.
      this.db.endTransaction();
    }

    return count;
  }
}
