/*
 * Stand-in for SmartRefreshLayout's RefreshFooter interface (the library is not served here).
 */
package unnamed;

public interface RefreshFooter {
}
