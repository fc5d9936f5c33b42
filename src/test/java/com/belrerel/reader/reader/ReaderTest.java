/*
 * Tests reading: the catalog lists chapters and a tap opens the reader at that chapter; taps turn
 * pages across a chapter boundary, the position is saved to readInfoDao when the reader is left
 * and restored when it is reopened; a chapter read once loads from its cache file with the server
 * down; and every page mode turns a page. The helpers chain: book picks a rank-page book by id,
 * open starts ReadActivity and waits for its PageLoader to paginate, and tap simulates a tap at a
 * fraction of the page view's width.
 */
package com.belrerel.reader.reader;

import static com.belrerel.reader.books.BookListsTest.RETRY_MESSAGE;
import static com.belrerel.reader.books.BookListsTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.reader.support.page.PageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import unnamed.ApiServiceProvider;
import unnamed.AppTestRule;
import unnamed.BookJsonParser;
import unnamed.ChapterItem;
import unnamed.PageLoader;
import unnamed.PageMode;
import unnamed.ReaderFiles;
import unnamed.UserInfoProvider;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReaderTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * A linear search of the rank page; an unknown id fails the test with that id in the message.
     */
    private static BookInfo book(int bookId) throws Exception {
        for (BookInfo book : AppTestRule.rankPage()) {
            if (book.getBookId() == bookId) {
                return book;
            }
        }
        throw new AssertionError("no book " + bookId);
    }

    /**
     * Returns the controller, not the activity, so a test can drive pause, stop and destroy. The
     * chapter loads asynchronously, so this waits for at least one page.
     */
    private static ActivityController<ReadActivity> open(BookInfo book) throws Exception {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra("arg_book", book)).setup();
        final PageLoader loader = loader(controller.get());
        AppTestRule.waitFor(() -> loader.getPageCount() > 0);
        return controller;
    }

    private static PageLoader loader(ReadActivity activity) {
        return ((PageView) activity.findViewById(R.id.pv_read)).getPageLoader();
    }

    /**
     * x is a fraction of the width: 0.9 taps near the right edge, which turns forward, 0.1 near
     * the left, which turns back; y sits at 90% of the height. 600 ms of looper time lets the turn
     * finish before the position is read.
     */
    private static void tap(ReadActivity activity, float xPart) {
        PageView view = activity.findViewById(R.id.pv_read);
        float x = view.getWidth() * xPart;
        float y = view.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void catalogListsTheChaptersAndATapOpensTheReaderThere() throws Exception {
        book(102);
        Bundle extras = new Bundle();
        // The catalog takes the id as an int, while readInfoDao is keyed by the string "102".
        extras.putInt("book_id", 102);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtras(extras)).setup().get();
        final RecyclerView list = catalog.findViewById(R.id.rv_list);
        AppTestRule.waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Tapping the third of the four chapters saves chapter 2 before the reader starts, and the
        // reader then opens on chapter 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, ReaderApp.getDatabase().readInfoDao().findByBookId("102").getChapter());
        Intent next = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());

        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        final PageLoader loader = loader(reader);
        AppTestRule.waitFor(() -> loader.getPageCount() > 0);
        assertEquals(2, loader.getChapterPos());
        assertEquals("剑影江湖", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());

        // a chapter list that can't arrive offers a retry
        StubServer.stop();
        try {
            // The finally block restarts the server even if the wait times out.
            CatalogActivity offline = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtras(extras)).setup().get();
            AppTestRule.waitFor(() -> shownText(offline.getWindow().getDecorView(), RETRY_MESSAGE) != null);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void pagesTurnAcrossChaptersAndThePositionIsSavedAndCached() throws Exception {
        BookInfo book = book(101);
        ActivityController<ReadActivity> controller = open(book);
        ReadActivity reader = controller.get();
        PageLoader loader = loader(reader);
        // A book opened for the first time starts at chapter 0, page 0; opening also writes the
        // chapter's cache file and a history record.
        assertEquals(0, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        assertTrue(ReaderFiles.fileExists("101", "第一章 初见"));
        assertEquals("城市微光", ReaderApp.getDatabase().historyDao()
                .getByUserAndBook(UserInfoProvider.getInstance().createUser().getUserId(), 101).getBookName());

        int pages = loader.getPageCount();
        // With a single page the forward and back taps below would not move within the chapter.
        assertTrue("a chapter spans pages", pages > 1);
        tap(reader, 0.9f);
        assertEquals(1, loader.getPagePos());
        tap(reader, 0.1f);
        assertEquals(0, loader.getPagePos());
        // From page 0, the first pages-1 taps reach the last page and the next crosses into
        // chapter 1; with 3 pages, taps land on 1, 2, then chapter 1 page 0. The wait covers
        // chapter 1's asynchronous load.
        for (int i = 0; i < pages; i++) {
            tap(reader, 0.9f);
        }
        final PageLoader l = loader;
        AppTestRule.waitFor(() -> l.getPageCount() > 0);
        assertEquals(1, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        // Turning back from chapter 1's first page lands on chapter 0's last page, pages-1.
        tap(reader, 0.1f);
        assertEquals(0, loader.getChapterPos());
        assertEquals(pages - 1, loader.getPagePos());
        AppTestRule.screenshot(reader, "reader-page");

        // Taking the reader through destroy saves its position.
        controller.pause().stop().destroy();
        assertEquals(pages - 1, ReaderApp.getDatabase().readInfoDao().findByBookId("101").getPagePos());

        // reopening restores the position
        ReadActivity again = open(book).get();
        assertEquals(0, loader(again).getChapterPos());
        assertEquals(pages - 1, loader(again).getPagePos());

        // with the server down a chapter read before comes from its cache file
        List<ChapterItem> chapters = BookJsonParser.parseBookChapters(ApiServiceProvider.getBookService()
                .getBookChapters("101").blockingFirst()).getData();
        StubServer.stop();
        try {
            PageView view = again.findViewById(R.id.pv_read);
            // A fresh loader on the same view with the same chapter list; the same page count as
            // before shows chapter 0 came from its cache file.
            PageLoader cached = new PageLoader(view, book);
            view.setPageLoader(cached);
            cached.setChapters(chapters);
            cached.openChapter(0, 0);
            assertEquals(pages, cached.getPageCount());
            // a book whose chapter list can't arrive keeps its saved place when left
            Robolectric.buildActivity(ReadActivity.class, new Intent().putExtra("arg_book", book)).setup().pause();
            assertEquals(pages - 1, ReaderApp.getDatabase().readInfoDao().findByBookId("101").getPagePos());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void everyPageModeTurnsAPage() throws Exception {
        ReadActivity reader = open(book(105)).get();
        PageLoader loader = loader(reader);
        // Each mode turns forward then back, so it ends where it began; each starts from the page
        // the previous mode left, and the assertion message names the failing mode.
        for (PageMode mode : new PageMode[]{PageMode.SIMULATION, PageMode.COVER, PageMode.SLIDE, PageMode.NONE}) {
            loader.setPageMode(mode);
            int before = loader.getPagePos();
            tap(reader, 0.9f);
            assertEquals(mode.name(), before + 1, loader.getPagePos());
            tap(reader, 0.1f);
            assertEquals(mode.name(), before, loader.getPagePos());
        }
        loader.setPageMode(PageMode.SCROLL);
        PageView view = reader.findViewById(R.id.pv_read);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // With a height of 1200 px, step is 100: the press is at y 1100 and the moves climb to y
        // 100, a drag of 10/12 of the height.
        int step = view.getHeight() / 12;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 11 * step, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, (11 - i) * step, 0));
        }
        assertEquals(1, loader.getPagePos());
        // dragged back to where it began, the first page shows alone and the loader is on it again
        for (int i = 1; i <= 10; i++) {
            // No ACTION_UP was sent, so this continues the same gesture, with event times after
            // the first drag so they keep increasing.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 + i * 20, MotionEvent.ACTION_MOVE, x, (1 + i) * step, 0));
        }
        assertEquals(0, loader.getPagePos());
    }
}
