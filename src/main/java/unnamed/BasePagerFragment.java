/*
 * Makes a pager page call onPageShow exactly once, only after its view exists and while the pager
 * reports it visible, whichever of the two happens last.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page of a ViewPager: onPageHide() sets the page up once after binding, initListeners() follows,
 * and onPageShow() runs once, at the first moment the page is visible.
 */
public abstract class BasePagerFragment extends BaseFragment {
    /**
     * Set in onViewCreated; setUserVisibleHint can arrive before the view exists, so showOnce
     * waits for this too.
     */
    private boolean prepared;
    private boolean shown;

    protected abstract void onPageShow();

    protected abstract void onPageHide();

    protected abstract void initListeners();

    @Override
    protected void initView(ViewFinder finder) {
        onPageHide();
        initListeners();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
        showOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showOnce();
    }

    private void showOnce() {
        // Example: a true hint first does nothing; onViewCreated later fires onPageShow; further
        // hints are ignored since shown stays true.
        if (prepared && !shown && getUserVisibleHint()) {
            shown = true;
            onPageShow();
        }
    }
}
