/*
 * Runs a vertical ticker using two child views fed by a BaseBannerAdapter: first shows the item at
 * position and second shows the next one. Each turn slides both views up by first's height over
 * 500 ms. bind then advances position, snaps both views back to zero translation and rebinds them,
 * so the second item appears to have risen into first's place. startScroll schedules a turn every
 * 4 s, and detaching from the window stops the cycle.
 */
package com.belrerel.reader.view.verticalbannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BaseBannerAdapter;

/**
 * Shows the adapter's items one after another: every few seconds the items move up by one item's
 * height, looping over the list. One item or none is shown without moving.
 */
public class VerticalBannerView extends LinearLayout {
    private static final long GAP = 4000;
    private static final long DURATION = 500;

    private BaseBannerAdapter adapter;
    private View first;
    private View second;
    /**
     * Index of the item shown in first; the modulo after each turn keeps it below getCount.
     */
    private int position;
    /**
     * Cleared on detach, so a turn that finishes after detaching schedules no further turn.
     */
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With no adapter, fewer than two items, or setAdapter not yet called, the turn is
            // skipped. The cycle also stops, since only a finished animation posts the next turn;
            // startScroll must be called again.
            if (adapter == null || adapter.getCount() < 2 || first == null) {
                return;
            }
            // Both views move by first's height, so items are expected to share one height. Before
            // layout the height is 0 and the turn moves nothing visible.
            float height = first.getHeight();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(first, "translationY", 0, -height),
                    ObjectAnimator.ofFloat(second, "translationY", 0, -height));
            set.setDuration(DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // With 3 items, position runs 0, 1, 2, 0. After the first turn, first shows
                    // item 1 and second shows item 2.
                    position = (position + 1) % adapter.getCount();
                    bind();
                    if (running) {
                        postDelayed(turn, GAP);
                    }
                }
            });
            set.start();
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Registers the reset listener, replaces any old views with two fresh ones and binds from item
     * 0. A later notifyChanged on the adapter also resets to item 0.
     */
    public void setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChangedListener(new BaseBannerAdapter.OnChangedListener() {
            @Override
            public void onChanged() {
                position = 0;
                bind();
            }
        });
        removeAllViews();
        first = adapter.createView(this);
        second = adapter.createView(this);
        addView(first);
        addView(second);
        position = 0;
        bind();
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        int count = adapter.getCount();
        first.setTranslationY(0);
        second.setTranslationY(0);
        first.setVisibility(count > 0 ? VISIBLE : GONE);
        second.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count > 0) {
            // position % count keeps the index in range even if the list shrank since position was
            // last set.
            adapter.bindView(first, adapter.getItem(position % count));
        }
        if (count > 1) {
            adapter.bindView(second, adapter.getItem((position + 1) % count));
        }
    }

    public void startScroll() {
        // Removing a pending turn first keeps repeated calls from queueing several turns.
        removeCallbacks(turn);
        running = true;
        postDelayed(turn, GAP);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(turn);
    }
}
