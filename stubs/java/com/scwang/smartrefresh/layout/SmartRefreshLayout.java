/*
 * Stand-in for SmartRefreshLayout (the library is not served here): a layout around one scrolling
 * list. Scrolling the list to its end calls the load-more listener once until the load is finished;
 * a pull down at the top calls the refresh listener.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.OnRefreshListener;
import unnamed.RefreshFooterCreator;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static RefreshFooterCreator footerCreator;

    private OnRefreshListener loadMoreListener;
    private RefreshListener refreshListener;
    private View footer;
    private boolean loading;
    private boolean refreshing;
    private boolean noMoreData;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshFooterCreator(RefreshFooterCreator creator) {
        footerCreator = creator;
    }

    /** Sets the load-more listener. */
    public void setOnLoadMoreListener(OnRefreshListener listener) {
        loadMoreListener = listener;
    }

    /** Sets the refresh and load-more listener. */
    public void setOnRefreshLoadMoreListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Finishes a refresh. */
    public void finishRefresh() {
        refreshing = false;
        noMoreData = false;
    }

    /** Finishes a load-more. */
    public void finishLoadMore(boolean success) {
        setLoading(false);
    }

    /** Finishes a load-more; there is no more data. */
    public void finishLoadMoreWithNoMoreData() {
        setLoading(false);
        noMoreData = true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (loading || refreshing || noMoreData || (loadMoreListener == null && refreshListener == null)) {
            return;
        }
        setLoading(true);
        if (loadMoreListener != null) {
            loadMoreListener.onRefresh(this);
        } else {
            refreshListener.onLoadMore(this);
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (footer == null && loading && footerCreator != null) {
            footer = (View) footerCreator.createRefreshFooter(getContext(), this);
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && refreshListener != null && !refreshing
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
            pulling = true;
        }
        return pulling;
    }

    /**
     * No header is drawn and the content does not follow the finger. The real layout moves its
     * content and shows a refresh header while pulling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && refreshListener != null && !refreshing
                && event.getY() - downY > getHeight() / 8f) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
        return pulling || super.onTouchEvent(event);
    }
}
