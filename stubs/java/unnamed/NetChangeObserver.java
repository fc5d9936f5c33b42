/*
 * Stand-in for the maker's base library network observer (not available here).
 */
package unnamed;

public class NetChangeObserver {
    public void onNetChanged(NetworkUtil.NetType type) {
    }
}
