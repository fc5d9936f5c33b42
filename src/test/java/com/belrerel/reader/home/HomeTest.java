/*
 * Exercises the main screen: a channel switch reloads the books list, leaving and returning to the
 * books tab keeps the same fragment and its data, a double back press exits, each row of the me
 * tab opens its own screen, and the splash's skip button jumps to the main screen. firstBook is
 * the shared probe: it waits for the books list and reads the name in its row at adapter position
 * 1. Clicks and text reads go through helpers from BookInfoActivityTest.
 */
package com.belrerel.reader.home;

import static com.belrerel.reader.books.BookInfoActivityTest.click;
import static com.belrerel.reader.books.BookInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.about.AboutActivity;
import com.belrerel.reader.ad.CommonAdViewModel;
import com.belrerel.reader.books.BooksFragment;
import com.belrerel.reader.me.HistoryActivity;
import com.belrerel.reader.me.MyBookActivity;
import com.belrerel.reader.news.NewsActivity;
import com.belrerel.reader.setting.SettingActivity;
import com.belrerel.reader.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AdApi;
import unnamed.AdPosition;
import unnamed.AppTestRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Waits for more than one item so position 1 exists. findViewHolderForAdapterPosition returns
     * only rows that have been laid out, so the list is measured and laid out first in a 720 px
     * wide box (360dp at xhdpi), 5000 px tall so row 1 is surely inside it.
     */
    private static String firstBook(MainActivity main) throws Exception {
        final RecyclerView books = main.findViewById(R.id.rv_books);
        AppTestRule.waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 1);
        books.measure(0, 0);
        books.layout(0, 0, 720, 5000);
        return ((TextView) books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theChannelSwitchLoadsTheOtherChannelAndTabsKeepTheirState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("城市微光", firstBook(main));
        // Held so its identity and hidden state can be checked after the tab switches.
        Fragment books = main.getSupportFragmentManager().findFragmentByTag(BooksFragment.class.getSimpleName());
        // the vertical banner's ads, arriving after the books and the strip's, show
        View banner = main.findViewById(R.id.verticalBanner);
        // Hidden until its ads arrive. The test fetches them itself and sets them on the view
        // model stored under the slot's name in the books fragment's scope, the same key and scope
        // the banner's owner uses, so setValue on the main thread reaches its observer at once.
        assertEquals(View.GONE, banner.getVisibility());
        ViewModelProviders.of(books).get(AdPosition.BOOK_GOOD_2.getSlotName(), CommonAdViewModel.class).getAds()
                .setValue(AdApi.getInstance().fetchAds(AdPosition.BOOK_GOOD_2.getCode(), "reader_official", 10).getData());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The channel chooser is a PopupWindow; the shadow application records the latest one,
        // which gives access to its content view.
        click(main.findViewById(R.id.ll_channel));
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_sex));
        assertEquals("我是女生", text(main, R.id.tv_channel));
        // The reload is asynchronous, so this polls until the first book changes to the other
        // channel's.
        AppTestRule.waitFor(() -> "长安花事".equals(firstBook(main)));

        // The books fragment is hidden rather than removed, so after returning it is the same
        // instance and still shows the other channel's first book rather than the default one.
        click(main.findViewById(R.id.rl_tab_me));
        assertTrue(books.isHidden());
        click(main.findViewById(R.id.ll_tab_books));
        assertSame(books, main.getSupportFragmentManager().findFragmentByTag(BooksFragment.class.getSimpleName()));
        assertFalse(books.isHidden());
        assertEquals("长安花事", firstBook(main));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both halves of the key press are sent; the first press only shows the toast, which idle
        // lets appear, and leaves the activity open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一下退出应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No time passes between the two presses, so the second one falls within the activity's
        // exit window and finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMeTabRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_tab_me));
        // Rows and screens are paired by index. Each click records one started intent and
        // getNextStartedActivity pops it, so every round sees only its own.
        int[] rows = {R.id.rl_book_list, R.id.rl_history, R.id.rl_setting, R.id.rl_about, R.id.rl_news};
        Class<?>[] screens = {MyBookActivity.class, HistoryActivity.class, SettingActivity.class, AboutActivity.class, NewsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withAdsOnTheSplashShowsAnAdAndSkipJumps() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = splash.findViewById(R.id.tv_skip);
        // The skip button appears only once the splash has something to show, which arrives from a
        // background load.
        AppTestRule.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // Only the fixed prefix is checked; the text after it is not pinned down.
        assertTrue(skip.getText().toString().startsWith("点击跳过 "));
        click(skip);
        // 100 ms of looper time lets the click's work run, after which the splash has started the
        // main screen and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
