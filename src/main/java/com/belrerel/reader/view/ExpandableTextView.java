/*
 * Caps a TextView at three lines ending in an ellipsis, and each tap toggles between that cap and
 * no line limit.
 */
package com.belrerel.reader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text collapsed to a few lines with an ellipsis; a tap shows it whole, another collapses it.
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    /**
     * Starts false, so the view first appears collapsed; each click flips it.
     */
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE lifts the cap; the END ellipsis set above shows only while the
                // text is cut off.
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
