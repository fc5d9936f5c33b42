/*
 * Reads and saves the splash ad source as an int in ConfigPrefs under "SPLASH_AD_SOURCE", with a
 * default of 1.
 */
package unnamed;

/**
 * 功    能：开屏广告相关配置
 */

public class SplashConfig {
    public static int getAdSource() {
        return ConfigPrefs.getInstance().getInt("SPLASH_AD_SOURCE", 1);
    }

    public static void setAdSource(int source) {
        ConfigPrefs.getInstance().putInt("SPLASH_AD_SOURCE", source);
    }

}
