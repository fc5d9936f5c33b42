/*
 * Returns the distribution channel that the Umeng analytics configuration reports for the
 * application context.
 */
package unnamed;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelUtil {

    /**
     * 包的渠道
     */
    public static String getChannel() {
        return AnalyticsConfig.getChannel(AppContext.getApp());
    }


}
