/*
 * Stand-in for the ad platform client's config entry (an ad service, not rebuilt here).
 */
package unnamed;

import java.util.Properties;

public class ConfigItem {
    private final String channel;
    private final int version;
    private final Properties properties;

    public ConfigItem(String channel, int version, Properties properties) {
        this.channel = channel;
        this.version = version;
        this.properties = properties;
    }

    public String getChannel() {
        return channel;
    }

    public int getVersion() {
        return version;
    }

    public Properties getProperties() {
        return properties;
    }
}
