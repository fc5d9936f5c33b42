/*
 * Robolectric test of the about screen. It builds the activity, checks the name and version texts,
 * counts icon taps against the latest toast, sends one message through the activity's handler, and
 * checks that the back control finishes the screen.
 */
package com.belrerel.reader.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.belrerel.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Idling the main looper runs posted work, such as toasts, before the caller asserts.
     */
    private static void tap(AboutActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsNameAndVersionAndEveryFifthIconTapShowsTheChannel() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("书香阅读", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("1.1.0", ((TextView) activity.findViewById(R.id.tv_app_version_name)).getText().toString());

        for (int i = 0; i < 4; i++) {
            tap(activity, R.id.iv_icon);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.iv_icon);
        // The fifth tap shows the channel and the version, separated by two spaces.
        assertEquals("reader_official  1.1.0", ShadowToast.getTextOfLatestToast());

        // a message sent to the base activity's handler is handled, not passed round forever
        activity.getHandler().sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();

        tap(activity, R.id.ll_back);
        assertTrue(activity.isFinishing());
    }
}
