/*
 * Receives package add, replace and remove events, each by package name.
 */
package unnamed;

public interface AppInstallCallback {

    void onPackageAdded(String packageName);

    void onPackageReplaced(String packageName);

    void onPackageRemoved(String packageName);

}
