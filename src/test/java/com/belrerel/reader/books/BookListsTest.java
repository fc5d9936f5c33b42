/*
 * Robolectric tests of the book list screens, search and the book adapter against StubServer, on a
 * 360 by 640 dp xhdpi screen, which is 720 by 1280 px. Lists are found by walking the decor view
 * and waiting for a shown list with the expected row count. Rows are read after the list is
 * measured and laid out by hand, since a list creates its row holders only during layout. Later
 * tests stop the server to reach each screen's retry, or drive search through the keyboard action
 * and tags.
 */
package com.belrerel.reader.books;

import static com.belrerel.reader.books.BookInfoActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.books.adapter.BookAdapter;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.books.category.BookCategoryActivity;
import com.belrerel.reader.books.over.BookOverActivity;
import com.belrerel.reader.books.rank.BookRankActivity;
import com.belrerel.reader.books.rec.BookRecListActivity;
import com.belrerel.reader.books.search.SearchActivity;
import com.belrerel.reader.books.serialize.BookSerializeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;
import unnamed.AppTestRule;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookListsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The lists shown on the screen. */
    private static List<RecyclerView> lists(View root, List<RecyclerView> into) {
        // Collects only RecyclerViews that are shown and doesn't descend into them, so lists
        // nested inside a list's rows are not returned.
        if (root instanceof RecyclerView && root.isShown()) {
            into.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }

    /** What a screen shows when its data can't be had, above its retry. */
    public static final String RETRY_MESSAGE = "未获取数据,请稍后再试";

    /** A text shown on the screen with a size, or null. */
    public static TextView shownText(View root, String text) {
        // A match of width 0 hasn't been laid out and is skipped. The first shown, laid-out match
        // is returned, and a match that is not a TextView would fail the cast.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && view.getWidth() > 0) {
                return (TextView) view;
            }
        }
        return null;
    }

    private static RecyclerView shownList(final Activity activity, final int rows) throws Exception {
        // A one-element array, because the lambda can't assign a local. It holds the first shown
        // list whose adapter has exactly rows items.
        final RecyclerView[] found = new RecyclerView[1];
        AppTestRule.waitFor(() -> {
            for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<RecyclerView>())) {
                if (list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The book name shown in a list's row, after laying the list out. */
    public static String name(RecyclerView list, int position) {
        // 720 by 1280 px is 360 by 640 dp at the xhdpi factor of 2. Exact specs and a layout after
        // the scroll make the holder for this position exist.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last row, lays out, scrolls 10000 px further so the end is surely passed,
        // then idles so that work posted by the scroll runs.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 720, 1280);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rankPagesToTheEndAndARowOpensItsDetail() throws Exception {
        Activity rank = Robolectric.buildActivity(BookRankActivity.class).setup().get();
        // The first page has 10 rows, and the first row is ranked 1.
        RecyclerView list = shownList(rank, 10);
        assertEquals("长安花事", name(list, 0));
        assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank)).getText().toString());
        scrollToEnd(list);
        // One scroll to the end grows the list from 10 to 14 rows.
        shownList(rank, 14);
        scrollToEnd(list);
        // Two more scrolls to the end, with a second of looper time and 300 ms of real time, must
        // still leave 14 rows: nothing more is appended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scrollToEnd(list);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.getAdapter().getItemCount());

        // Row 13, the last row, opens the detail screen.
        click(list.findViewHolderForAdapterPosition(13).itemView);
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void eachListShowsItsTypeOfBooks() throws Exception {
        Activity over = Robolectric.buildActivity(BookOverActivity.class).setup().get();
        // Finished books give 6 rows, recommendations 10, ongoing books 4 and the first category
        // 2, each list with its own first book.
        RecyclerView finished = shownList(over, 6);
        assertEquals("长安花事", name(finished, 0));
        assertEquals("完结", ((TextView) finished.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString());

        shownList(Robolectric.buildActivity(BookRecListActivity.class).setup().get(), 10);

        Activity serial = Robolectric.buildActivity(BookSerializeActivity.class).setup().get();
        RecyclerView ongoing = shownList(serial, 4);
        assertEquals("城市微光", name(ongoing, 0));

        Activity category = Robolectric.buildActivity(BookCategoryActivity.class).setup().get();
        RecyclerView grid = shownList(category, 2);
        assertEquals("城市微光", name(grid, 0));
        // The category tabs are laid out 180 px wide before the second tab is tapped. The grid
        // must then show 2 books led by a different title.
        RecyclerView tabs = category.findViewById(R.id.rv_category);
        tabs.layout(0, 0, 180, 1280);
        click(tabs.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestRule.waitFor(() -> {
            for (RecyclerView list : lists(category.getWindow().getDecorView(), new ArrayList<RecyclerView>())) {
                // Every shown list except the tabs is tried, and name() lays out each candidate to
                // read its first row.
                if (list != tabs && list.getAdapter().getItemCount() == 2 && "剑影江湖".equals(name(list, 0))) {
                    return true;
                }
            }
            return false;
        });

        // the girls' channel: its selected title shows on the bar, and an empty category offers a retry
        View decor = category.getWindow().getDecorView();
        TextView boys = shownText(decor, "男生频道");
        TextView girls = shownText(decor, "女生频道");
        click(girls);
        // The bar background is a ColorDrawable. The selected and unselected channel titles must
        // differ in colour from it and from each other.
        int bar = ((ColorDrawable) category.findViewById(R.id.rl_top).getBackground()).getColor();
        assertTrue(girls.getCurrentTextColor() != bar && boys.getCurrentTextColor() != bar
                && girls.getCurrentTextColor() != boys.getCurrentTextColor());
        AppTestRule.waitFor(() -> shownText(decor, "近代现代") != null);
        click(shownText(decor, "近代现代"));
        AppTestRule.waitFor(() -> shownText(decor, RETRY_MESSAGE) != null);
        TextView message = shownText(decor, RETRY_MESSAGE);
        // The test taps the message's grandparent as the retry target. The retry must then show a
        // different message view, so the screen reloaded and came back empty again.
        click((View) message.getParent().getParent());
        AppTestRule.waitFor(() -> shownText(decor, RETRY_MESSAGE) != null && shownText(decor, RETRY_MESSAGE) != message);
    }

    @Test
    public void searchFindsHighlightsFallsBackToRecommendationsAndNeedsAKeyword() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edit_search);
        // Searching with an empty box shows a toast instead of results; the expected toast text
        // begins with a space.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // the toast of the utility library carries its text in its own view
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(" 请输入关键字！", toastText.getText().toString());

        box.setText("剑影");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_book_search_result_list);
        AppTestRule.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        results.layout(0, 0, 720, 1280);
        CharSequence title = ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText();
        assertEquals("剑影江湖", title.toString());
        // The title carries one colour span over characters 0 to 2, the two keyword characters at
        // the start of the title.
        ForegroundColorSpan[] spans = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, ((Spanned) title).getSpanStart(spans[0]));
        assertEquals(2, ((Spanned) title).getSpanEnd(spans[0]));

        box.setText("没有这本书");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView rec = search.findViewById(R.id.rv_book_search_result_rec);
        // A search with no match shows the recommendation list with 10 books.
        AppTestRule.waitFor(() -> rec.isShown() && rec.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theBookAdapterListsItsBooks() throws Exception {
        List<BookInfo> books = AppTestRule.rankPage();
        // The adapter is tested outside any screen, on a bare list with a linear layout manager
        // that name() lays out.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new BookAdapter(RuntimeEnvironment.getApplication(), books));
        assertEquals(books.get(1).getName(), name(list, 1));
    }

    @Test
    public void withTheServerDownEachListAndASearchOfferARetry() throws Exception {
        // With the server stopped, each list screen and a search must show the retry message. The
        // finally block restarts the server even when an assertion fails, so later tests still
        // have it.
        StubServer.stop();
        try {
            for (Class<? extends Activity> screen : Arrays.asList(BookRankActivity.class, BookOverActivity.class,
                    BookRecListActivity.class, BookSerializeActivity.class, BookCategoryActivity.class)) {
                View decor = Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
                AppTestRule.waitFor(() -> shownText(decor, RETRY_MESSAGE) != null);
            }
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            EditText box = search.findViewById(R.id.edit_search);
            box.setText("剑影");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppTestRule.waitFor(() -> shownText(search.getWindow().getDecorView(), RETRY_MESSAGE) != null);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void aTagTapSearchesThatTag() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagGroup tags = search.findViewById(R.id.tag_rec);
        // Tags arrive after the screen is created, so the test waits for at least 8.
        AppTestRule.waitFor(() -> tags.getChildCount() >= 8);
        String tag = tags.getTags()[0];
        tags.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tag, ((EditText) search.findViewById(R.id.edit_search)).getText().toString());
        // The tapped tag fills the search box. The test then accepts either the result list or the
        // recommendation section being shown.
        AppTestRule.waitFor(() -> search.findViewById(R.id.rv_book_search_result_list).isShown()
                || search.findViewById(R.id.ll_rec).isShown());
    }
}
