/*
 * Plain holder for one t_bookshelf row. BookshelfDaoImpl fills and reads it field by field, and
 * BookshelfManager converts it to and from BookInfo. Fields stay zero or null until set.
 */
package unnamed;

public class BookshelfItem {
    private long id;
    private int bookId;
    private int userType;
    private String userId;

    public BookshelfItem() {
    }

    public long getId() {
        return id;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }
}
