/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served here).
 */
package unnamed;

public interface RefreshLayout {
}
