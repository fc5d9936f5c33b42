/*
 * Fragment that builds a PagePresenter for its host activity on attach, with layout id 0, no
 * created view and non-lazy loading.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class BasePageFragment extends BaseFragment {

    private PagePresenter presenter;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(ViewFinder view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilt on every attach, so it refers to the current activity.
        presenter = new PagePresenter(activity);
    }

}
