/*
 * Stand-in for the feedback SDK (not available here): plain, it only logs.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

public class FeedbackAPI {
    public static void init(Application application, String appKey, String appSecret) {
        Log.d("FeedbackAPI", "init");
    }

    /**
     * This only logs. The real SDK opens its feedback screen here.
     */
    public static void openFeedbackActivity() {
        Log.d("FeedbackAPI", "openFeedbackActivity");
    }
}
