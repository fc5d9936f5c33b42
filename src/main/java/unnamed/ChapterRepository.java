package unnamed;

/**
 * Stores chapters and finds them by a string chapter id.
 */
public interface ChapterRepository {
    public boolean saveChapter(Chapter chapter);
    public Chapter findChapter(String chapterId);
}
