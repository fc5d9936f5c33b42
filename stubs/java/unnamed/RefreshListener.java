/*
 * Stand-in for SmartRefreshLayout's refresh and load-more listener (the library is not served here).
 */
package unnamed;

public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
