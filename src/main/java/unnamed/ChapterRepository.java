/*
 * Contract for saving a bookmark and finding one by chapter id.
 */
package unnamed;

public interface ChapterRepository {
    public boolean saveChapter(BookmarkInfo chapter);
    public BookmarkInfo findChapter(String chapterId);
}
