/*
 * Stand-in for SmartRefreshLayout's classic footer (the library is not served here): a text line
 * shown while more items load.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        // This text is fixed. The real ClassicsFooter changes its text with the load state.
        setText("正在加载...");
        setGravity(Gravity.CENTER);
    }
}
