/*
 * Stores, finds by book id and updates a book's reading position.
 */
package unnamed;

public interface ReadInfoDao {
    long insert(ReadInfo info);

    ReadInfo findByBookId(String bookId);

    int update(ReadInfo info);
}
