/*
 * Process-wide singleton over the "reader_config_pref" SharedPreferences file, opened with
 * MODE_MULTI_PROCESS, that reads and writes ints and booleans. One editor is created with the
 * instance and reused by every put.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static ConfigPrefs mInstance;

    private ConfigPrefs() {
        prefs = AppContext.getApp().getSharedPreferences("reader_config_pref", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    /**
     * Creates the instance on first call; the lock around the second null check keeps two threads
     * from both constructing it.
     */
    public static ConfigPrefs getInstance() {
        if (mInstance == null) {
            synchronized (ConfigPrefs.class) {
                if (mInstance == null) {
                    mInstance = new ConfigPrefs();
                }
            }
        }
        return mInstance;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes synchronously, so the value is on disk before putInt returns, at the cost
        // of blocking the calling thread.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

}
