/*
 * Tests the news feed: paging by scrolling to the end, a pull at the top that reloads the first
 * page, a tap that opens a row in the web detail screen, and recovery after a failed load by
 * tapping the error view, after which a row of top ads leads the list. layout gives the list a
 * fixed size so its rows bind, and loadMore scrolls past the end so the feed's load-more trigger
 * fires.
 */
package com.belrerel.reader.news;

import static com.belrerel.reader.books.BookInfoActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belrerel.reader.R;
import com.belrerel.reader.web.WebAdDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.AppTestRule;
import unnamed.NetworkSwitchManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static void layout(RecyclerView list) {
        // EXACTLY specs of 720x1280 px (360x640dp at xhdpi) size the list regardless of its
        // parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static void loadMore(RecyclerView list) {
        // Starting from the top gives a known position; 100000 px overshoots any page, reaching
        // the end, and idle runs the work the scroll posts.
        list.scrollToPosition(0);
        layout(list);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedPagesRefreshesAndOpensARow() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final RecyclerView list = news.findViewById(R.id.rv_news_list);
        AppTestRule.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // rows are drawn by their type: 1 simple text, 2 text and picture, 3 three pictures, 4 big picture
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(3, list.getAdapter().getItemViewType(1));
        assertEquals(4, list.getAdapter().getItemViewType(2));
        assertEquals(5, list.getAdapter().getItemViewType(3));

        // The pages grow the list from 10 to 20, then to 23.
        loadMore(list);
        AppTestRule.waitFor(() -> list.getAdapter().getItemCount() == 20);
        loadMore(list);
        // the data file's 24 entries hold one without a link, which is not listed
        AppTestRule.waitFor(() -> list.getAdapter().getItemCount() == 23);
        loadMore(list);
        // After the last page, 300 ms of real time lets any request finish; the count staying at
        // 23 shows no further page loads.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, list.getAdapter().getItemCount());

        // a pull at the top loads the first page again
        list.scrollToPosition(0);
        layout(list);
        SmartRefreshLayout refresh = news.findViewById(R.id.refresh_layout);
        // The refresh layout needs a size so the touch points fall inside it.
        refresh.layout(0, 0, 720, 1280);
        long t = SystemClock.uptimeMillis();
        // All four events share downTime t, forming one gesture: a press at y 100, a drag to 300
        // and 600, then release, a 500 px pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 600, 0));
        // A count of 10 rather than 33 shows the refresh replaced the list instead of appending to
        // it.
        AppTestRule.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Relaid out after the reset so position 0 has a view holder to click.
        layout(list);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(WebAdDetailActivity.class.getName(), page.getComponent().getClassName());
        // the first in priority order, which the data file lists after the second
        assertEquals("http://ads.example/page/news1.html", page.getStringExtra("url"));
    }

    @Test
    public void aFailedFeedOffersARetryAndTheTopAdsShow() throws Exception {
        // Stopped before the activity is built, so the first load fails and the error text
        // appears.
        StubServer.stop();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ArrayList<View> error = new ArrayList<>();
        AppTestRule.waitFor(() -> {
            news.getWindow().getDecorView().findViewsWithText(error, "数据获取异常!", View.FIND_VIEWS_WITH_TEXT);
            return !error.isEmpty();
        });
        StubServer.start();
        NetworkSwitchManager.getInstance().checkSwitch();
        ((View) error.get(0).getParent().getParent()).performClick();
        final RecyclerView list = news.findViewById(R.id.rv_news_list);
        // 11 items are 10 feed rows plus one ad row at position 0, which has view type 1.
        AppTestRule.waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 11);
        assertEquals(1, list.getAdapter().getItemViewType(0));
        layout(list);
        RecyclerView ads = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_ad_list);
        assertEquals(4, ads.getAdapter().getItemCount());
        // a top ad opens its link
        ads.layout(0, 0, 720, 300);
        click(ads.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("http://ads.example/page/ad17.html", shadowOf(news).getNextStartedActivity().getStringExtra("url"));
    }
}
