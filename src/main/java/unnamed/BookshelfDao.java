/*
 * Data-access contract for bookshelf rows, implemented by BookshelfDaoImpl over the t_bookshelf
 * table.
 */
package unnamed;

import java.util.List;

public interface BookshelfDao {
    List<BookshelfItem> getAll();

    List<BookshelfItem> getByUser(int userType, String userId);

    BookshelfItem getByUserAndBook(int userType, String userId, int bookId);

    void insert(BookshelfItem item);

    void delete(BookshelfItem item);

}
