/*
 * Base for fragments that wraps the inflated layout in a FrameLayout, binds ButterKnife, builds
 * the status views and calls initView. onViewCreated marks the fragment prepared and loads at once
 * unless it is lazy and not yet visible. Otherwise setUserVisibleHint loads it when it first
 * becomes visible. The loaded flag limits loadData to one call per fragment instance, even when
 * the view is recreated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the views, puts the status views over createView() and runs
 * initView and, unless lazy, loadData once. A lazy fragment loads on its first visible moment.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and never cleared; null only before the first attach.
     */
    protected Context context;
    private Unbinder unbinder;
    private StatusViews statusViews;
    /**
     * Set once the views exist. Visibility hints that arrive earlier are ignored, and
     * onViewCreated then reads getUserVisibleHint itself.
     */
    private boolean prepared;
    /**
     * Never reset, so a recreated view does not load again.
     */
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract View createView();

    protected abstract void initView(ViewFinder finder);

    protected abstract void loadData();

    protected abstract boolean isLazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A frame around the layout gives the status views a parent that lays them out, also
        // when createView() is the layout's root and the fragment is a ViewPager's page.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflating with root as parent but without attaching gives the layout's root LayoutParams
        // suited to the frame; the layout is then added explicitly.
        root.addView(inflater.inflate(getLayoutId(), root, false));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // createView runs after binding, so it may return a bound view. StatusViews exists before
        // initView, which may therefore call showStatus.
        statusViews = new StatusViews(createView());
        initView(new ViewFinder(view));
        prepared = true;
        // A non-lazy fragment loads here. A lazy ViewPager page that is off screen waits for
        // setUserVisibleHint(true).
        if (!isLazyLoad() || getUserVisibleHint()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && prepared) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showStatus(boolean show, String msg) {
        showStatus(show, msg, null);
    }

    public void showStatus(boolean show, String msg, View.OnClickListener retry) {
        // Usable only after onViewCreated; before then statusViews is null.
        statusViews.showStatus(show, msg, retry);
    }

    public void showEmptyView(View empty, View.OnClickListener onClick) {
        statusViews.showEmptyView(empty, onClick);
    }

    protected void openActivity(Class<?> cls) {
        // Uses the attached context, so call only while the fragment is attached.
        startActivity(new Intent(context, cls));
    }
}
