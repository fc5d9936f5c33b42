/*
 * Describes one catalog chapter by its numeric id, title, source url and page count. The url can
 * be set but has no getter in this class.
 */
package unnamed;

public class ChapterItem {
    private int chapterId;
    private String title;
    private String url;
    private int pageCount;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageCount() {
        return pageCount;
    }
}
