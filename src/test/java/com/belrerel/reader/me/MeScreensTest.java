/*
 * Covers the history and my-books screens. History entries are written through HistoryManager for
 * the current user, shown, added to the shelf and deleted, with the database checked after each
 * step. Entries are kept per user, where the test makes the user follow the device's ANDROID_ID.
 * An empty shelf lists recommendations, and with the stub server down it shows the empty view.
 * rows is the shared wait: it returns a list only once it holds exactly the expected count and has
 * been laid out.
 */
package com.belrerel.reader.me;

import static com.belrerel.reader.books.BookInfoActivityTest.click;
import static com.belrerel.reader.books.BookListsTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppTestRule;
import unnamed.BookshelfManager;
import unnamed.HistoryDao;
import unnamed.HistoryManager;
import unnamed.UserInfoProvider;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeScreensTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Requires an exact count, not a minimum. The 720x1280 px layout (360x640dp at xhdpi) makes
     * the visible rows' view holders exist for the callers to read.
     */
    private static RecyclerView rows(final android.app.Activity activity, final int count) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        AppTestRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void historyListsTheBookTogglesTheShelfAndDeletes() throws Exception {
        BookInfo book = AppTestRule.rankPage().get(1);
        // Writes the entry for whichever user is current at this moment.
        HistoryManager.getInstance().addHistory(book);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View row = rows(history, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(book.getName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Only the suffix is fixed; the amount before it depends on the time elapsed since the
        // entry was added.
        assertTrue(((TextView) row.findViewById(R.id.tv_time_tip)).getText().toString().endsWith("前浏览过"));

        // The shelf toggle updates both the shelf manager and the history record's collect flag.
        // createUser is relied on to return the same user the entry was saved under.
        click(row.findViewById(R.id.ll_bookshelf));
        assertTrue(BookshelfManager.getInstance().containsBook(book.getBookId()));
        String user = UserInfoProvider.getInstance().createUser().getUserId();
        assertTrue(ReaderApp.getDatabase().historyDao().getByUserAndBook(user, book.getBookId()).isCollect());

        MyBookActivity myBooks = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        View shelfRow = rows(myBooks, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(book.getName(), ((TextView) shelfRow.findViewById(R.id.tv_name)).getText().toString());
        // The shelf row shows the word count exactly as getWordCount returns it.
        assertEquals(book.getWordCount(), ((TextView) shelfRow.findViewById(R.id.tv_book_count)).getText().toString());

        // row is still the history screen's view from above, so this deletes through the history
        // list, which must empty the list and remove the database record.
        click(row.findViewById(R.id.iv_del));
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertNull(ReaderApp.getDatabase().historyDao().getByUserAndBook(user, book.getBookId()));
    }

    @Test
    public void eachUserKeepsTheirHistoryAndSuccessiveDeletesRemoveTheTappedRows() throws Exception {
        List<BookInfo> books = AppTestRule.rankPage();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The ANDROID_ID switch separates the two users: one entry for the other user, three for
        // this one.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "another");
        HistoryManager.getInstance().addHistory(books.get(0));
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "mine");
        for (int i = 0; i < 3; i++) {
            HistoryManager.getInstance().addHistory(books.get(i));
        }
        HistoryDao history = ReaderApp.getDatabase().historyDao();
        // Both users hold a record for the same book, so records are kept per user and per book.
        assertNotNull(history.getByUserAndBook("another", books.get(0).getBookId()));
        assertNotNull(history.getByUserAndBook("mine", books.get(0).getBookId()));

        // the second delete, before the list is reloaded, takes the row now at the top
        RecyclerView list = rows(Robolectric.buildActivity(HistoryActivity.class).setup().get(), 3);
        // With three rows and two deletes at position 0, one row remains, and it must be the one
        // that started at index 2.
        String last = name(list, 2);
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
            // Relaying out after each delete rebinds the holders so position 0 is the row that has
            // moved up.
            list.layout(0, 0, 720, 1280);
        }
        assertEquals(last, name(list, 0));
    }

    @Test
    public void anEmptyShelfListsRecommendationsOrTheEmptyView() throws Exception {
        MyBookActivity myBooks = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        // A fresh shelf is empty here, so the screen fills with 10 recommended books.
        rows(myBooks, 10);

        // The finally block restarts the server so later tests see it even if an assertion here
        // fails.
        StubServer.stop();
        try {
            // Clears the shelf data; postValue applies only when the main looper next runs, which
            // happens as the new activity is set up.
            BookshelfManager.getInstance().getBookshelfLiveData().postValue(null);
            final MyBookActivity offline = Robolectric.buildActivity(MyBookActivity.class).setup().get();
            final java.util.ArrayList<View> found = new java.util.ArrayList<>();
            AppTestRule.waitFor(() -> {
                // findViewsWithText appends to found on every poll, so a non-empty list means the
                // text is present; isShown then checks that it is visible and the list is not.
                offline.getWindow().getDecorView().findViewsWithText(found, "书架空空如也，点击刷新", View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            });
            assertTrue(found.get(0).isShown());
            assertFalse(offline.findViewById(R.id.rv_list).isShown());
        } finally {
            StubServer.start();
        }
    }
}
