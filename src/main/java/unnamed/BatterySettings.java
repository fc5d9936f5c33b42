/*
 * Stores battery-related user options in the SPUtils file "batter_setting_config": a
 * do-not-disturb window held as two time strings, plus four on/off switches. Each setter writes
 * the same key its getter reads. Getters fall back to defaults when nothing was saved, so every
 * switch starts on and the window starts as "23:00" to "06:00".
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * 功    能：电池相关设置
 */

public class BatterySettings {


    /**
     * The string is stored as given, with no format check, and getNoDisturbStartTime returns it
     * unchanged.
     */
    public static void setNoDisturbStartTime(String hour) {
        SPUtils.getInstance("batter_setting_config").put("mode_no_disturb_start_time", hour);
    }
    public static void setChargeScreenSafe(boolean isSafe) {
        SPUtils.getInstance("batter_setting_config").put("charge_screen_safe", isSafe);
    }
    public static boolean isChargeScreenSafe() {
        // Defaults to true, so the option stays on until the user turns it off.
        return SPUtils.getInstance("batter_setting_config").getBoolean("charge_screen_safe",true);
    }

    public static String getNoDisturbStartTime() {
        return SPUtils.getInstance("batter_setting_config").getString("mode_no_disturb_start_time", "23:00");
    }

    public static void setNoDisturbEndTime(String hour) {
        SPUtils.getInstance("batter_setting_config").put("mode_no_disturb_end_time", hour);
    }

    public static void setNotifyChargeFinish(boolean isNotify) {
        SPUtils.getInstance("batter_setting_config").put("notify_charge_finish", isNotify);

    }

    public static String getNoDisturbEndTime() {
        // With the defaults the window crosses midnight, so the start time is later in the day
        // than the end time.
        return SPUtils.getInstance("batter_setting_config").getString("mode_no_disturb_end_time", "06:00");

    }

    public static void setNotifyTemHigh(boolean notify) {
        SPUtils.getInstance("batter_setting_config").put("notify_tem_high", notify);
    }

    public static void setNotifyVoltageHigh(boolean notify) {
        SPUtils.getInstance("batter_setting_config").put("notify_voltage_high", notify);
    }

    public static boolean isNotifyChargeFinish() {

        return SPUtils.getInstance("batter_setting_config").getBoolean("notify_charge_finish",true);
    }

    public static boolean isNotifyTemHigh() {
        return SPUtils.getInstance("batter_setting_config").getBoolean("notify_tem_high",true);
    }

    public static boolean isNotifyVoltageHigh() {
        return SPUtils.getInstance("batter_setting_config").getBoolean("notify_voltage_high",true);

    }
}
