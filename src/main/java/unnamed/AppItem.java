/*
 * Mutable record for one installed app, filled by AppListLoader with its package name, label and
 * icon. The selected flag starts false and is set when the package is protected; callers can
 * toggle it later with setSelected to track list selection.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 功    能：应用详情
 */

public class AppItem {
    private String packageName;
    private boolean selected;
    private Drawable icon;
    private String appName;
    private String description;


    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }
}
