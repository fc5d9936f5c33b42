/*
 * Shows the app name and version on an about screen whose top bar sits under a transparent status
 * bar, padded by StatusBarHelper. The back control closes the screen, and repeated taps on the
 * icon reveal the channel and version in a toast.
 */
package com.belrerel.reader.about;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;

import unnamed.AppInfo;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_app_version_name)
    TextView mTvAppVersion;

    /**
     * Counts icon taps. On the fifth tap it shows the toast and resets to 0, so toasts appear on
     * taps 5, 10, 15 and so on; the time between taps does not matter.
     */
    private int clickCount;

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_about_activity;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        mTvAppName.setText(getResources().getText(R.string.app_name));
        mTvAppVersion.setText(AppInfo.getVersionName());
    }

    @OnClick({R.id.ll_back, R.id.iv_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_icon:
                clickCount++;
                if (clickCount == 5) {
                    ToastUtil.show(AppInfo.getChannel() + "  " + AppInfo.getVersionName());
                    clickCount = 0;
                }
                break;
        }
    }
}
