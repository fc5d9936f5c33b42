/*
 * Holds one t_history row: the stored id; the book's id, cover and name; the last visit time; the
 * owning user; and whether the book was collected. HistoryDao_Impl maps each field to the column
 * of the same meaning.
 */
package unnamed;

public class HistoryRecord {

    /**
     * 0 means the record is not yet stored; insert sends it as NULL through nullif.
     */
    private long id;

    private int bookId;

    private String bookCover;

    private String bookName;

    private long lastVisitTime;

    private String userId;

    private boolean collect;

    public long getId() {
        return id;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getBookId() {
        return bookId;
    }

    public void setLastVisitTime(long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookName() {
        return bookName;
    }

    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCollect() {
        return collect;
    }
}
