/*
 * Robolectric tests of the book detail screen on a 360 by 640 dp xhdpi screen. The first opens a
 * server book and checks its texts, the bookshelf toggle and the catalog intent. The second turns
 * on the switch, opens a recommendation and then the detail ad. text and click are public static
 * so other tests reuse them, and click drains the main looper so a tap's posted work is done
 * before the assertions.
 */
package com.belrerel.reader.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.reader.CatalogActivity;
import com.belrerel.reader.web.WebAdDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppTestRule;
import unnamed.BookshelfManager;
import unnamed.NetworkSwitchManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookInfoActivityTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The book at this index of the server's rank page, as AppTestRule reads it.
     */
    public static BookInfo serverBook(int index) throws Exception {
        return AppTestRule.rankPage().get(index);
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheBookTogglesTheShelfAndOpensTheCatalog() throws Exception {
        BookInfo book = serverBook(3);
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class,
                new Intent().putExtra("arg_book", book)).setup().get();
        assertEquals(book.getName(), text(activity, R.id.tv_book_name));
        assertEquals(book.getAuthor(), text(activity, R.id.tv_author));
        assertEquals(book.getWordCount(), text(activity, R.id.tv_book_word_count));
        assertEquals(book.getDesc(), text(activity, R.id.tv_book_desc));
        // Status 2 shows the ongoing label; any other value shows the finished label.
        assertEquals(book.getStatus() == 2 ? "连载" : "完结", text(activity, R.id.tv_book_state));

        // Two taps on the shelf control add and then remove the book, and the label follows each
        // change.
        click(activity.findViewById(R.id.ll_add_bookshelf));
        assertTrue(BookshelfManager.getInstance().containsBook(book.getBookId()));
        assertEquals("已添加", text(activity, R.id.tv_add_bookshelf));
        click(activity.findViewById(R.id.ll_add_bookshelf));
        assertFalse(BookshelfManager.getInstance().containsBook(book.getBookId()));
        assertEquals("加入书架", text(activity, R.id.tv_add_bookshelf));

        click(activity.findViewById(R.id.rl_catalog));
        Intent catalog = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals(book.getBookId(), catalog.getIntExtra("book_id", 0));
    }

    @Test
    public void recommendationsOpenTheirDetailAndTheDetailAdOpensItsPage() throws Exception {
        BookInfo book = serverBook(0);
        NetworkSwitchManager.getInstance().checkSwitch();
        final BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class,
                new Intent().putExtra("arg_book", book)).setup().get();
        final RecyclerView strip = activity.findViewById(R.id.rv_book_info_rc);
        // The strip fills later, so the test waits for four items. It then measures and lays the
        // strip out by hand, because findViewHolderForAdapterPosition finds only holders that a
        // layout has created.
        AppTestRule.waitFor(() -> strip.getAdapter().getItemCount() == 4);
        strip.measure(0, 0);
        strip.layout(0, 0, 720, 300);
        click(strip.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.hasExtra("arg_book"));

        // onResume is called again on every poll, so whatever the screen does on resume repeats
        // until the ad row becomes visible.
        AppTestRule.waitFor(() -> {
            activity.onResume();
            return activity.findViewById(R.id.rl_list_ad).getVisibility() == View.VISIBLE;
        });
        assertEquals("阅读助手", text(activity, R.id.tv_ad_title));
        assertEquals("立即下载", text(activity, R.id.tv_ad_btn));
        // A tap on iv_top_float opens the ad's web page, the same page as in the ad tests.
        click(activity.findViewById(R.id.iv_top_float));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAdDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.example/page/ad15.html", page.getStringExtra("url"));
    }
}
