/*
 * Shows and edits battery settings: four on/off switches, a no-disturb time range, and a count of
 * protected apps. Values are read from BatterySettings once when the views are set up. Each switch
 * value is then mirrored in a boolean field and in an image's selected state, and written back on
 * every click. The time range goes through TimeDialog: showTimeDialog parses the stored "HH:mm"
 * strings into the dialog, and onTimeSet formats the chosen numbers back into that form, stores
 * them and updates the label. The protected-app count is read again on every resume.
 */
package com.belrerel.reader.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;

import java.text.DecimalFormat;

import unnamed.AppProtectUtils;
import unnamed.BatterySettings;
import unnamed.StatusBarHelper;

public class SettingActivity extends BaseActivity implements TimeDialog.OnTimeSetListener {

    /**
     * Each flag mirrors a stored setting and the selected state of its switch image, and a click
     * flips all three together.
     */
    private boolean screenSaferOn;
    private boolean chargeFinishTipOn;
    private boolean tmpHighTipOn;
    private boolean volHighTipOn;
    /**
     * Created on first use and reused for every later opening.
     */
    private TimeDialog timeDialog;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_protect_app_count)
    TextView mTvAppProtectCount;
    @BindView(R.id.tv_no_disturb_time)
    TextView mTvNoDisturbTime;
    @BindView(R.id.iv_screen_safer_switch)
    ImageView mIvChargeScreenSafer;
    @BindView(R.id.iv_charge_over_tip_switch)
    ImageView mIvNotifyChargeFinish;
    @BindView(R.id.iv_high_tmp_tip_switch)
    ImageView mIvNotifyTmpHigh;
    @BindView(R.id.iv_high_vol_tip_switch)
    ImageView mIvNotifyVolHigh;

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_setting_activity;
    }

    @Override
    protected void initViews() {
        // The top bar is passed here because isStatusBarTransparent asks for a transparent status
        // bar above it.
        StatusBarHelper.applyTopPadding(this, mRlTop);
        loadSettings();
    }

    private void loadSettings() {
        screenSaferOn = BatterySettings.isChargeScreenSafe();
        String startTime = BatterySettings.getNoDisturbStartTime();
        String endTime = BatterySettings.getNoDisturbEndTime();
        // Shown as "start-end", for example "23:00-06:00".
        mTvNoDisturbTime.setText(startTime + "-" + endTime);
        chargeFinishTipOn = BatterySettings.isNotifyChargeFinish();
        tmpHighTipOn = BatterySettings.isNotifyTemHigh();
        volHighTipOn = BatterySettings.isNotifyVoltageHigh();
        // Only true values touch the switches, so a false setting leaves the image's selected
        // state as it is.
        if (screenSaferOn) {
            mIvChargeScreenSafer.setSelected(true);
        }
        if (chargeFinishTipOn) {
            mIvNotifyChargeFinish.setSelected(true);
        }
        if (tmpHighTipOn) {
            mIvNotifyTmpHigh.setSelected(true);
        }
        if (volHighTipOn) {
            mIvNotifyVolHigh.setSelected(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only at setup, so the count is fetched again whenever the
        // screen returns to the front, for example after AppProtectActivity closes.
        refreshProtectAppCount();
    }

    private void refreshProtectAppCount() {
        int count = AppProtectUtils.getProtectCount();
        // The count is followed by a fixed Chinese suffix, so 3 shows "3个应用受保护".
        mTvAppProtectCount.setText(count + "个应用受保护");
    }

    @OnClick({R.id.ll_back, R.id.rl_protect_app, R.id.rl_charge_screen_safer, R.id.rl_no_disturb,
            R.id.rl_charge_over_tip, R.id.rl_high_tmp_tip, R.id.rl_high_vol_tip})
    public void onViewClicked(View view) {
        // The four switch rows share one pattern: the current flag decides the new state, and the
        // image, the field and BatterySettings are all set to its opposite so they stay in step.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_protect_app:
                openActivity(AppProtectActivity.class);
                break;
            case R.id.rl_charge_screen_safer:
                if (screenSaferOn) {
                    mIvChargeScreenSafer.setSelected(false);
                    screenSaferOn = false;
                    BatterySettings.setChargeScreenSafe(false);
                } else {
                    mIvChargeScreenSafer.setSelected(true);
                    screenSaferOn = true;
                    BatterySettings.setChargeScreenSafe(true);
                }
                break;
            case R.id.rl_no_disturb:
                showTimeDialog();
                break;
            case R.id.rl_charge_over_tip:
                if (chargeFinishTipOn) {
                    mIvNotifyChargeFinish.setSelected(false);
                    chargeFinishTipOn = false;
                    BatterySettings.setNotifyChargeFinish(false);
                } else {
                    mIvNotifyChargeFinish.setSelected(true);
                    chargeFinishTipOn = true;
                    BatterySettings.setNotifyChargeFinish(true);
                }
                break;
            case R.id.rl_high_tmp_tip:
                if (tmpHighTipOn) {
                    mIvNotifyTmpHigh.setSelected(false);
                    tmpHighTipOn = false;
                    BatterySettings.setNotifyTemHigh(false);
                } else {
                    tmpHighTipOn = true;
                    mIvNotifyTmpHigh.setSelected(true);
                    BatterySettings.setNotifyTemHigh(true);
                }
                break;
            case R.id.rl_high_vol_tip:
                if (volHighTipOn) {
                    mIvNotifyVolHigh.setSelected(false);
                    volHighTipOn = false;
                    BatterySettings.setNotifyVoltageHigh(false);
                } else {
                    mIvNotifyVolHigh.setSelected(true);
                    volHighTipOn = true;
                    BatterySettings.setNotifyVoltageHigh(true);
                }
                break;
        }
    }

    private void showTimeDialog() {
        if (timeDialog == null) {
            timeDialog = new TimeDialog(this);
        }
        // The fallback range is 23:00 to 06:00, used when nothing is stored or the value has the
        // wrong shape.
        int sh = 23;
        int sm = 0;
        int eh = 6;
        int em = 0;
        String startTime = BatterySettings.getNoDisturbStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            // Only a value with exactly one colon is parsed: "22:30" gives 22 and 30, while "2230"
            // or "1:2:3" keeps both defaults. Parsed numbers are not range-checked here.
            String[] strings = startTime.split(":");
            if (strings != null && strings.length == 2) {
                // a malformed part keeps its default value
                try {
                    sh = Integer.parseInt(strings[0]);
                } catch (Exception e) {
                }
                try {
                    sm = Integer.parseInt(strings[1]);
                } catch (Exception e) {
                }
            }
        }
        String endTime = BatterySettings.getNoDisturbEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            String[] strings = endTime.split(":");
            if (strings != null && strings.length == 2) {
                try {
                    eh = Integer.parseInt(strings[0]);
                } catch (Exception e) {
                }
                try {
                    em = Integer.parseInt(strings[1]);
                } catch (Exception e) {
                }
            }
        }
        // The values must reach the dialog before show. The listener is set to this activity again
        // on each opening.
        timeDialog.setTime(sh, sm, eh, em);
        timeDialog.setListener(this);
        timeDialog.show();
    }

    @Override
    public void onTimeSet(int startHour, int startMinute, int endHour, int endMinute) {
        // The pattern "00" pads each number to at least two digits, so 7 and 5 become "07:05", the
        // same colon form that showTimeDialog parses back.
        DecimalFormat df = new DecimalFormat("00");
        String startTime = df.format(startHour) + ":" + df.format(startMinute);
        String endTime = df.format(endHour) + ":" + df.format(endMinute);
        BatterySettings.setNoDisturbStartTime(startTime);
        BatterySettings.setNoDisturbEndTime(endTime);
        mTvNoDisturbTime.setText(startTime + "-" + endTime );
    }
}
