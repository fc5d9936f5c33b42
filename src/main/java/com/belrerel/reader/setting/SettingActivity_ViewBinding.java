/*
 * Connects SettingActivity's annotated fields and click handler to the views of a laid-out screen.
 * The constructor looks up each view by id inside source and assigns the seven widget fields on
 * the target. It gives each of the seven clickable rows a listener that forwards to
 * target.onViewClicked, and keeps a reference to every row. unbind reverses this: it clears the
 * fields and detaches and drops the listeners, and it may be called only once.
 */
package com.belrerel.reader.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SettingActivity target;

    /**
     * These row references are kept so unbind can detach the click listeners set on them.
     */
    private View backView;
    private View protectAppView;
    private View noDisturbView;
    private View highTmpTipView;
    private View highVolTipView;
    private View chargeScreenSaferView;
    private View chargeOverTipView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error that ButterKnife throws when the id is missing
        // from source or the view has another type.
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mTvAppProtectCount = Utils.findRequiredViewAsType(source, R.id.tv_protect_app_count, "field 'mTvAppProtectCount'", TextView.class);
        target.mTvNoDisturbTime = Utils.findRequiredViewAsType(source, R.id.tv_no_disturb_time, "field 'mTvNoDisturbTime'", TextView.class);
        target.mIvChargeScreenSafer = Utils.findRequiredViewAsType(source, R.id.iv_screen_safer_switch, "field 'mIvChargeScreenSafer'", ImageView.class);
        target.mIvNotifyChargeFinish = Utils.findRequiredViewAsType(source, R.id.iv_charge_over_tip_switch, "field 'mIvNotifyChargeFinish'", ImageView.class);
        target.mIvNotifyTmpHigh = Utils.findRequiredViewAsType(source, R.id.iv_high_tmp_tip_switch, "field 'mIvNotifyTmpHigh'", ImageView.class);
        target.mIvNotifyVolHigh = Utils.findRequiredViewAsType(source, R.id.iv_high_vol_tip_switch, "field 'mIvNotifyVolHigh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked row itself is passed, so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_protect_app, "method 'onViewClicked'");
        protectAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_no_disturb, "method 'onViewClicked'");
        noDisturbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_high_tmp_tip, "method 'onViewClicked'");
        highTmpTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_high_vol_tip, "method 'onViewClicked'");
        highVolTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_charge_screen_safer, "method 'onViewClicked'");
        chargeScreenSaferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_charge_over_tip, "method 'onViewClicked'");
        chargeOverTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; a second call then finds null and
        // throws.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRlTop = null;
        target.mTvAppProtectCount = null;
        target.mTvNoDisturbTime = null;
        target.mIvChargeScreenSafer = null;
        target.mIvNotifyChargeFinish = null;
        target.mIvNotifyTmpHigh = null;
        target.mIvNotifyVolHigh = null;

        // Listeners are removed so the rows no longer hold anonymous listeners that capture
        // target.
        backView.setOnClickListener(null);
        backView = null;
        protectAppView.setOnClickListener(null);
        protectAppView = null;
        noDisturbView.setOnClickListener(null);
        noDisturbView = null;
        highTmpTipView.setOnClickListener(null);
        highTmpTipView = null;
        highVolTipView.setOnClickListener(null);
        highVolTipView = null;
        chargeScreenSaferView.setOnClickListener(null);
        chargeScreenSaferView = null;
        chargeOverTipView.setOnClickListener(null);
        chargeOverTipView = null;
    }
}
