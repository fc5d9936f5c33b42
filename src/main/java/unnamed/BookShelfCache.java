/*
 * Holds one process-wide map from book id to BookInfo. The map is filled from the database when
 * the single instance is first created, and saveBook keeps it in step by writing to both the map
 * and the table.
 */
package unnamed;

import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfCache {
  private volatile static BookShelfCache instance;

  private Map<Integer, BookInfo> bookMap = new HashMap<>();
  private BookDao bookDao;

  private BookShelfCache() {
    bookDao = ReaderApp.getDatabase().bookDao();
    loadBooks();
  }

  /**
   * Double-checked locking on the volatile field builds the instance once; the first caller also
   * pays for the full table read in loadBooks.
   */
  public static BookShelfCache getInstance() {
    if (instance == null) {
      synchronized (BookShelfCache.class) {
        if (instance == null) {
          instance = new BookShelfCache();
        }
      }
    }
    return instance;
  }

  private void loadBooks() {
    List<BookInfo> all = bookDao.queryAll();
    for (int i = 0; all != null && i < all.size(); i++) {
      BookInfo bookInfo = all.get(i);
      // Rows that share a book id overwrite each other in the map, so the last one read wins.
      bookMap.put(bookInfo.getBookId(), bookInfo);
    }
  }

  public BookInfo getBook(int bookId) {
    return bookMap.get(bookId);
  }

  public synchronized void saveBook(BookInfo bookInfo) {
    if (bookInfo == null) {
      return;
    }
    bookMap.put(bookInfo.getBookId(), bookInfo);
    // The row is found by book id, but update matches on the id column, so the passed book must
    // carry the stored row's id for the update to change that row.
    if (bookDao.queryByBookId(bookInfo.getBookId()) != null) {
      bookDao.update(bookInfo);
    } else {
      bookDao.insert(bookInfo);
    }
  }
}
