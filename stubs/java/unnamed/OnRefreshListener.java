/*
 * Stand-in for SmartRefreshLayout's load-more listener (the library is not served here).
 */
package unnamed;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
