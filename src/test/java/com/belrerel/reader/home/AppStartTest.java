/*
 * Drives a cold start the way a launcher would: it resolves the launcher activity from the package
 * manager, runs the splash screen until it finishes, then builds the main screen from the intent
 * the splash started and walks through its three tabs. Robolectric runs queued and delayed
 * main-thread work only when told to, so the main looper is advanced with idleFor between steps.
 * AppTestRule.waitFor polls for results of background loads. Native graphics mode makes the views
 * render real pixels for the three screenshots.
 */
package com.belrerel.reader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belrerel.reader.R;
import com.belrerel.reader.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import unnamed.AppTestRule;

/** The start command: the app started the way Android starts it, through to the three tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void splashOpensMainOnTheBooksTabFilledFromTheServer() throws Exception {
        // Matching the launcher filter within this package makes resolveActivity return the
        // activity the home screen would start, so this fails if the manifest's launcher entry
        // moves off SplashActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.belrerel.reader");
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each round sleeps 20 ms of real time so background work can post its result, then
        // advances the looper clock by 200 ms so delayed jumps run; 80 rounds bound the wait to
        // 1.6 s real and 16 s of looper time.
        for (int i = 0; i < 80 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // If the loop ran out of rounds, the splash is still open and this fails.
        assertTrue(splash.isFinishing());
        // Robolectric records the started intent but does not launch it, so the main screen is
        // built by hand from it below, keeping any extras it carries.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView books = main.findViewById(R.id.rv_books);
        AppTestRule.waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);
        // Lets pending layout and image work run before the banner's icon is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the vertical banner's ad shows its icon
        ImageView icon = main.findViewById(R.id.verticalBanner).findViewById(R.id.iv_icon);
        AppTestRule.waitFor(() -> icon.getDrawable() != null);
        AppTestRule.screenshot(main, "tab-books");
        // After each tab click the looper is idled so the tab switch takes effect before the next
        // lookup or screenshot.
        main.findViewById(R.id.ll_tab_bookshelf).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The list is looked up inside the lambda, after the click, so it is the one the bookshelf
        // tab has just shown.
        AppTestRule.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestRule.screenshot(main, "tab-bookshelf");
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestRule.screenshot(main, "tab-me");
    }
}
