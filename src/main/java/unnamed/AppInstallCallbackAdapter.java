/*
 * No-op AppInstallCallback, so subclasses override only the package events they need.
 */
package unnamed;

public class AppInstallCallbackAdapter implements AppInstallCallback {
    @Override
    public void onPackageAdded(String packageName) {

    }

    @Override
    public void onPackageReplaced(String packageName) {

    }

    @Override
    public void onPackageRemoved(String packageName) {

    }
}
