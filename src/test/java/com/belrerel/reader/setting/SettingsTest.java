/*
 * Robolectric tests that drive SettingActivity's settings page through its views and check what
 * lands in BatterySettings and AppProtectUtils. The first test toggles the four switch rows. The
 * second edits the quiet-hours window in its picker dialog, partly with real touch events. The
 * third registers one package with the shadow package manager and follows it from the settings row
 * into AppProtectActivity, then back to the protected-app count. Each test builds its own activity
 * with setup(), which runs the activity through create, start and resume.
 */
package com.belrerel.reader.setting;

import static com.belrerel.reader.books.BookInfoActivityTest.click;
import static com.belrerel.reader.books.BookInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.view.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AppProtectUtils;
import unnamed.AppTestRule;
import unnamed.BatterySettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachSwitchRowFlipsItsStoredValueAndImage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each pair is a clickable row and the switch image inside it. The click goes to the row,
        // so the test checks that the row's handler updates both the image and the stored value.
        int[][] rows = {{R.id.rl_charge_screen_safer, R.id.iv_screen_safer_switch}, {R.id.rl_charge_over_tip, R.id.iv_charge_over_tip_switch},
                {R.id.rl_high_tmp_tip, R.id.iv_high_tmp_tip_switch}, {R.id.rl_high_vol_tip, R.id.iv_high_vol_tip_switch}};
        for (int[] row : rows) {
            // Every switch starts selected, so the test expects all four defaults to be on in the
            // fresh preferences Robolectric gives each test.
            assertTrue(settings.findViewById(row[1]).isSelected());
            click(settings.findViewById(row[0]));
            assertFalse(settings.findViewById(row[1]).isSelected());
        }
        // One click per row has turned every stored flag off, so the selected state of each image
        // matches the value in BatterySettings.
        assertFalse(BatterySettings.isChargeScreenSafe());
        assertFalse(BatterySettings.isNotifyChargeFinish());
        assertFalse(BatterySettings.isNotifyTemHigh());
        assertFalse(BatterySettings.isNotifyVoltageHigh());
        // A second click on the voltage row turns it back on, which shows the row toggles and does
        // not only clear.
        click(settings.findViewById(R.id.rl_high_vol_tip));
        assertTrue(BatterySettings.isNotifyVoltageHigh());
        assertTrue(settings.findViewById(R.id.iv_high_vol_tip_switch).isSelected());
    }

    @Test
    public void theTimeDialogStoresTheNoDisturbWindow() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This is the window shown before any edit: start 23:00, end 06:00.
        assertEquals("23:00-06:00", text(settings, R.id.tv_no_disturb_time));
        click(settings.findViewById(R.id.rl_no_disturb));
        // This is the dialog that the row click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPickerView fromHour = dialog.findViewById(R.id.picker_from_hour);
        // The start-hour picker opens on the stored start hour, 23.
        assertEquals(23, fromHour.getValue());
        // The start hour and minute are set directly. Only the end hour is moved by touch, to
        // exercise the picker's own drag handling.
        fromHour.setValue(22);
        ((NumberPickerView) dialog.findViewById(R.id.picker_from_minute)).setValue(30);
        // a finger drags the end hour up a step, through the dialog's window
        View toHour = dialog.findViewById(R.id.picker_to_hour);
        // The events go through the dialog's decor view, so the point must be in window
        // coordinates: the centre of the end-hour picker.
        int[] at = new int[2];
        toHour.getLocationInWindow(at);
        float x = at[0] + toHour.getWidth() / 2f;
        float y = at[1] + toHour.getHeight() / 2f;
        View window = dialog.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The drag is six moves, each 10 px higher and 100 ms apart. The finger then rests 60 px
        // above the start and lifts at 2000 ms. By the assertion below, this upward drag moves the
        // end hour one step, from 06 to 07.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 60, 0));
        // The main looper runs for one second so that the picker's posted scroll and settle work
        // finishes before the value is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((NumberPickerView) dialog.findViewById(R.id.picker_to_minute)).setValue(5);
        click(dialog.findViewById(R.id.btn_confirm));
        // Times are stored as zero-padded "HH:mm". The end minute of 5 therefore becomes "07:05".
        assertEquals("22:30", BatterySettings.getNoDisturbStartTime());
        assertEquals("07:05", BatterySettings.getNoDisturbEndTime());
        assertEquals("22:30-07:05", text(settings, R.id.tv_no_disturb_time));
    }

    @Test
    public void protectingAnInstalledAppIsStoredAndCounted() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.notes";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.name = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        // The controller is kept, not just the activity, so the page can be paused and resumed at
        // the end.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("0个应用受保护", text(settings.get(), R.id.tv_protect_app_count));
        click(settings.get().findViewById(R.id.rl_protect_app));
        // The click only records the started intent. That is why AppProtectActivity is built by
        // hand just below.
        assertEquals(AppProtectActivity.class.getName(),
                shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());

        AppProtectActivity protect = Robolectric.buildActivity(AppProtectActivity.class).setup().get();
        final RecyclerView list = protect.findViewById(R.id.rv_app_list);
        // The app list fills later, so waitFor runs the main looper until the adapter holds the
        // one registered package.
        AppTestRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView creates view holders only in a layout pass. Without this measure and
        // layout at 720x1280, findViewHolderForAdapterPosition(0) would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        TextView op = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_op);
        // The row's action label reads 添加 while the app is unprotected and 移除 once it is
        // protected.
        assertEquals("添加", op.getText().toString());
        click(op);
        assertEquals("移除", op.getText().toString());
        assertTrue(AppProtectUtils.isProtected("com.example.notes"));

        // The count is only expected to change after a pause and resume. The assertion that
        // follows sees 1 only after that cycle.
        settings.pause().resume();
        assertEquals("1个应用受保护", text(settings.get(), R.id.tv_protect_app_count));
    }
}
