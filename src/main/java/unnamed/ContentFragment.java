/*
 * Pager fragment that creates a PagePresenter bound to its host activity each time it attaches.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ContentFragment extends BasePagerFragment {

    private PagePresenter presenter;

    @Override
    protected void onPageShow() {

    }

    @Override
    protected void onPageHide() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new presenter replaces any previous one on each attach, so it refers to the current
        // activity.
        presenter = new PagePresenter(activity);
    }

}
