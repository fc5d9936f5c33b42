/*
 * Stand-in for SmartRefreshLayout's footer creator interface (the library is not served here).
 */
package unnamed;

import android.content.Context;

public interface RefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
