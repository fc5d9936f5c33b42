/*
 * Book table contract: insert, find by book id, list all and update; BookDaoImpl implements it.
 */
package unnamed;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

public interface BookDao {

  long insert(BookInfo bookInfo);

  BookInfo queryByBookId(int bookId);

  List<BookInfo> queryAll();

  int update(BookInfo bookInfo);
}
