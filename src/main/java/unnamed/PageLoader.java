/*
 * Turns a book's chapters into drawn pages for a PageView: load fetches each chapter's text once,
 * pagesOf splits it lazily by the text area, and updateNextPage paints the page at chapterPos and
 * pagePos. hasPrevPage and hasNextPage move that position and save the old one, which
 * onAnimationEnd restores. Network results reach texts, loading and failed on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.reader.support.page.PageView;
import com.blankj.utilcode.util.FileIOUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a book's chapters (from the cache file, else from the book API, then cached), splits the
 * open chapter into pages by the text area and draws the current page for the PageView. Turning
 * past a chapter's first or last page moves into the neighbouring chapter.
 */
public class PageLoader {
    public interface OnChapterChangeListener {
        void onChapterChange(int chapterPos);
    }

    private final PageView pageView;
    private final BookInfo book;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Lets close cancel every pending network load together, so no result arrives after it.
     */
    private final CompositeDisposable loads = new CompositeDisposable();
    private final int marginWidth;
    private final int marginHeight;
    private final float lineHeight;

    private List<ChapterItem> chapters = new ArrayList<>();
    private final Map<Integer, String> texts = new HashMap<>();
    /**
     * Cleared by setSize, since page breaks depend on the text area.
     */
    private final Map<Integer, List<PageData>> pages = new HashMap<>();
    /**
     * Chapters whose last network load failed; they draw the failure message instead.
     */
    private final Set<Integer> failed = new HashSet<>();
    /**
     * Chapters with a request in flight, so load starts no second one.
     */
    private final Set<Integer> loading = new HashSet<>();
    private int textWidth;
    private int textHeight;
    private int chapterPos;
    /** -1 stands for the last page of a chapter that is not split yet. */
    private int pagePos;
    private int cancelChapterPos;
    private int cancelPagePos;
    private PageMode pageMode = PageMode.SIMULATION;
    private ThemeMode theme = ThemeMode.PARCHMENT;
    private OnChapterChangeListener chapterChangeListener;

    public PageLoader(PageView pageView, BookInfo book) {
        this.pageView = pageView;
        this.book = book;
        // Sizes are in dp scaled by density: at density 3 the side margin is 48 px and the text 54
        // px.
        float density = pageView.getResources().getDisplayMetrics().density;
        marginWidth = (int) (16 * density);
        marginHeight = (int) (28 * density);
        textPaint.setTextSize(18 * density);
        tipPaint.setTextSize(12 * density);
        lineHeight = textPaint.getFontSpacing() * 1.3f;
        // This also sends colours to the view and redraws, so pageView must be usable already.
        setTheme(theme);
    }

    public void setOnChapterChangeListener(OnChapterChangeListener listener) {
        chapterChangeListener = listener;
    }

    public void setChapters(List<ChapterItem> chapters) {
        this.chapters = chapters == null ? new ArrayList<ChapterItem>() : chapters;
    }

    public void setSize(int width, int height) {
        textWidth = width - 2 * marginWidth;
        textHeight = height - 2 * marginHeight;
        pages.clear();
        pageView.setPageMode(pageMode);
        pageView.updateNextPage(false);
    }

    public int getMarginHeight() {
        return marginHeight;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return Math.max(pagePos, 0);
    }

    public int getPageCount() {
        // pagesOf may split the chapter and clamp pagePos on the way; an unloaded chapter counts 0
        // pages.
        List<PageData> list = pagesOf(chapterPos);
        return list == null ? 0 : list.size();
    }

    public void setPageMode(PageMode mode) {
        pageMode = mode;
        pageView.setPageMode(mode);
        pageView.updateNextPage(false);
    }

    public void setTheme(ThemeMode theme) {
        this.theme = theme;
        textPaint.setColor(theme.getTextColor());
        tipPaint.setColor(theme.getTextColor());
        pageView.setBgColor(theme.getBgColor());
        pageView.updateNextPage(false);
    }

    public void openChapter(int chapter, int page) {
        if (chapters.isEmpty()) {
            return;
        }
        // 50 in a 20 chapter book opens chapter 19; a page number past the end is pulled to the
        // last page later by pagesOf.
        chapterPos = Math.max(0, Math.min(chapter, chapters.size() - 1));
        pagePos = Math.max(page, 0);
        load(chapterPos);
        notifyChapter();
        pageView.updateNextPage(false);
    }

    /**
     * Performs the turn: moves one page back, into the previous chapter's last page when at a
     * chapter's first page or while the chapter has no pages, and returns false only in the first
     * chapter with no earlier page.
     */
    public boolean hasPrevPage() {
        if (chapters.isEmpty()) {
            return false;
        }
        List<PageData> list = pagesOf(chapterPos);
        int oldChapter = chapterPos;
        int oldPage = pagePos;
        if (list != null && pagePos > 0) {
            pagePos--;
        } else if (chapterPos > 0) {
            chapterPos--;
            // pagesOf later turns this into the real last index, e.g. 4 for a 5 page chapter.
            pagePos = -1;
            load(chapterPos);
        } else {
            return false;
        }
        turned(oldChapter, oldPage);
        return true;
    }

    public boolean hasNextPage() {
        if (chapters.isEmpty()) {
            return false;
        }
        List<PageData> list = pagesOf(chapterPos);
        int oldChapter = chapterPos;
        int oldPage = pagePos;
        // With no pages yet, as while the text loads, the turn goes on to the next chapter.
        if (list != null && pagePos < list.size() - 1) {
            pagePos++;
        } else if (chapterPos < chapters.size() - 1) {
            chapterPos++;
            pagePos = 0;
            load(chapterPos);
        } else {
            return false;
        }
        turned(oldChapter, oldPage);
        return true;
    }

    private void turned(int oldChapter, int oldPage) {
        // Saved so onAnimationEnd can put the old page back.
        cancelChapterPos = oldChapter;
        cancelPagePos = oldPage;
        if (oldChapter != chapterPos) {
            notifyChapter();
        }
        pageView.refreshNextPage();
    }

    /** A turn was dragged back: the page before it is current again. */
    public void onAnimationEnd() {
        boolean chapterChanged = cancelChapterPos != chapterPos;
        chapterPos = cancelChapterPos;
        pagePos = cancelPagePos;
        if (chapterChanged) {
            notifyChapter();
        }
    }

    private void notifyChapter() {
        if (chapterChangeListener != null) {
            chapterChangeListener.onChapterChange(chapterPos);
        }
    }

    public void close() {
        loads.dispose();
    }

    private void load(final int pos) {
        // Finished chapters sit in texts and in-flight ones in loading; a failed chapter is in
        // neither, so a later call tries again.
        if (texts.containsKey(pos) || loading.contains(pos)) {
            return;
        }
        final ChapterItem item = chapters.get(pos);
        final String folder = "" + item.getChapterId();
        if (ReaderFiles.fileExists(folder, item.getTitle())) {
            // A cached file is read on the calling thread, with no network request.
            texts.put(pos, FileIOUtils.readFile2String(ReaderFiles.getFile(folder, item.getTitle()), "UTF-8"));
            return;
        }
        loading.add(pos);
        // Clearing the mark makes the loading message show again while the retry runs.
        failed.remove(pos);
        loads.add(ApiServiceProvider.getBookService().getBookContent(folder, "" + item.getPageCount())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String json) throws Exception {
                        String text = BookJsonParser.parseBookContent(json).getData().getAuthor();
                        FileIOUtils.writeFileFromString(ReaderFiles.getFile(folder, item.getTitle()), text);
                        return text;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        loading.remove(pos);
                        texts.put(pos, text);
                        // Only the open chapter is redrawn; a neighbour's text waits until it is
                        // opened.
                        if (pos == chapterPos) {
                            pageView.updateNextPage(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        loading.remove(pos);
                        failed.add(pos);
                        if (pos == chapterPos) {
                            pageView.updateNextPage(false);
                        }
                    }
                }));
    }

    /** The chapter's pages, split once its text and the size are known; else null. */
    private List<PageData> pagesOf(int pos) {
        List<PageData> list = pages.get(pos);
        // Splitting needs the text and a positive text area from setSize; until then null means
        // the chapter has no pages yet.
        if (list == null && texts.containsKey(pos) && textWidth > 0 && textHeight > 0) {
            list = split(chapters.get(pos).getTitle(), texts.get(pos));
            pages.put(pos, list);
        }
        // Clamping here is what keeps updateNextPage's list.get(pagePos) within range.
        if (list != null && pos == chapterPos && (pagePos < 0 || pagePos >= list.size())) {
            pagePos = list.size() - 1;
        }
        return list;
    }

    private List<PageData> split(String title, String text) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            // Trimmed and indented by two ideographic spaces, so even an empty paragraph yields
            // one indent-only line.
            String rest = "\u3000\u3000" + paragraph.trim();
            while (!rest.isEmpty()) {
                // breakText counts the characters fitting in textWidth; taking at least 1 keeps
                // the loop moving when none fit.
                int count = Math.max(1, textPaint.breakText(rest, true, textWidth, null));
                lines.add(rest.substring(0, count));
                rest = rest.substring(count);
            }
        }
        // Example: 1000 px of text height with 70 px lines gives 14 lines per page, and never
        // fewer than 1.
        int perPage = Math.max(1, (int) (textHeight / lineHeight));
        List<PageData> list = new ArrayList<>();
        // The isEmpty check guarantees one page even with no lines.
        for (int from = 0; from < lines.size() || list.isEmpty(); from += perPage) {
            PageData page = new PageData();
            page.index = list.size();
            page.title = title;
            page.lines = lines.subList(Math.min(from, lines.size()), Math.min(from + perPage, lines.size()));
            list.add(page);
        }
        for (PageData page : list) {
            // A second pass, since the count is known only once every page exists.
            page.pageCount = list.size();
        }
        return list;
    }

    /** Draws the background with the chapter title and page number, then, unless only that band is updated, the page. */
    public void updateNextPage(Bitmap bitmap, boolean isUpdate) {
        Bitmap bg = pageView.getBgBitmap();
        if (bg == null || bitmap == null) {
            return;
        }
        List<PageData> list = chapters.isEmpty() ? null : pagesOf(chapterPos);
        PageData page = list == null ? null : list.get(pagePos);
        Canvas canvas = new Canvas(bg);
        canvas.drawColor(theme.getBgColor());
        String title = chapters.isEmpty() ? book.getName() : chapters.get(chapterPos).getTitle();
        canvas.drawText(title, marginWidth, marginHeight * 0.6f, tipPaint);
        if (page != null) {
            // One-based: index 0 of 12 pages shows 1/12.
            canvas.drawText((page.index + 1) + "/" + page.pageCount, marginWidth, bg.getHeight() - marginHeight * 0.35f, tipPaint);
        }
        if (!isUpdate) {
            float left = marginWidth;
            float top = marginHeight;
            // A separate target, such as a scroll strip sized to the text area, gets text from its
            // corner; on bg the text starts inside the margins.
            if (bitmap != bg) {
                canvas = new Canvas(bitmap);
                canvas.drawColor(theme.getBgColor());
                left = 0;
                top = 0;
            }
            List<String> lines = new ArrayList<>();
            // Without pages the failure message shows after a failed load, else the loading
            // message.
            if (page != null) {
                lines.addAll(page.lines);
            } else if (!chapters.isEmpty() && failed.contains(chapterPos)) {
                lines.add("加载失败，请稍后再试");
            } else {
                lines.add("正在加载...");
            }
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), left, top + lineHeight * i + textPaint.getTextSize(), textPaint);
            }
        }
        pageView.invalidate();
    }
}
