/*
 * Reading position of one book: its id, chapter number and page position. ReadInfoDaoImpl stores
 * it as one row of t_read_info.
 */
package unnamed;

public class ReadInfo {
    private String bookId;
    private int chapter;
    private int pagePos;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getChapter() {
        return chapter;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public int getPagePos() {
        return pagePos;
    }
}
