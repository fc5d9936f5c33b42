package unnamed;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelUtil {

    /**
     * 包的渠道
     */
    public static String getChannel() {
        String channel = AnalyticsConfig.getChannel(AppContext.getApp());
        return channel;
    }


}
