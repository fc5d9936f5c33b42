/*
 * Receives whether the requested permissions were granted, along with the permission names.
 */
package unnamed;

public interface PermissionResultListener {

    void onPermissionResult(boolean granted, String... permissions);

}
