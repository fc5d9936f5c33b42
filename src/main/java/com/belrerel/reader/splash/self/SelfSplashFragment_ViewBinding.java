/*
 * Binds SelfSplashFragment's three view fields by id from the inflated layout and clears them
 * again on unbind. Each lookup is required, so an id absent from the layout fails at bind time,
 * with the field name in the message.
 */
package com.belrerel.reader.splash.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class SelfSplashFragment_ViewBinding implements Unbinder {
    private SelfSplashFragment target;

    public SelfSplashFragment_ViewBinding(SelfSplashFragment target, View source) {
        this.target = target;

        target.mViewBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field 'mViewBottom'");
        target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
        target.mSkipView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipView'", TextView.class);
    }

    @Override
    public void unbind() {
        SelfSplashFragment target = this.target;
        // The target is nulled before the fields, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewBottom = null;
        target.mImgLogo = null;
        target.mSkipView = null;
    }
}
