/*
 * Carries a bookmark's book title, author, chapter index, page index and offset within the page.
 * Only title and author can be read back here; the three position fields have setters only.
 */
package unnamed;

public class BookmarkInfo {

    private String title;
    private int chapterIndex;
    private String author;
    private int pageIndex;
    private int offset;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
