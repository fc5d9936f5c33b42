/*
 * Connects BooksFragment's fields and click handling to the views of an inflated layout. The
 * constructor looks up seven views by id into the fragment's fields and sends clicks on six views
 * to onViewClicked; unbind undoes both. Every lookup goes through Butterknife's required-view
 * helpers, which throw if source lacks the id or the view has the wrong type, so the layout must
 * contain each id listed here. The click views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.belrerel.reader.books;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.belrerel.reader.view.verticalbannerview.VerticalBannerView;
import com.youth.banner.Banner;

public class BooksFragment_ViewBinding implements Unbinder {
    private BooksFragment target;

    /**
     * Views that carry click listeners, kept until unbind removes those listeners.
     */
    private View channelView;
    private View searchView;
    private View categoryView;
    private View rankView;
    private View completeView;
    private View serializeView;

    public BooksFragment_ViewBinding(final BooksFragment target, View source) {
        this.target = target;

        View view;
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        // ll_channel is both a bound field and a click target, so the same view is stored in
        // mLlChannel and in channelView.
        view = Utils.findRequiredView(source, R.id.ll_channel, "field 'mLlChannel' and method 'onViewClicked'");
        target.mLlChannel = Utils.castView(view, R.id.ll_channel, "field 'mLlChannel'", LinearLayout.class);
        channelView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it accepted, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
        target.mBannerRec = Utils.findRequiredViewAsType(source, R.id.banner_rec, "field 'mBannerRec'", Banner.class);
        target.mVerticalBanner = Utils.findRequiredViewAsType(source, R.id.verticalBanner, "field 'mVerticalBanner'", VerticalBannerView.class);
        target.mRvBooks = Utils.findRequiredViewAsType(source, R.id.rv_books, "field 'mRvBooks'", RecyclerView.class);
        // These views are bound only for clicks and have no field in the fragment.
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_books_category, "method 'onViewClicked'");
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_books_rank, "method 'onViewClicked'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_books_complete, "method 'onViewClicked'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_books_serialize, "method 'onViewClicked'");
        serializeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call to unbind hits the null check and throws
        // instead of clearing twice.
        BooksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so they stop referencing the old view tree.
        target.mRlTop = null;
        target.mLlChannel = null;
        target.mTvChannel = null;
        target.sv_content = null;
        target.mBannerRec = null;
        target.mVerticalBanner = null;
        target.mRvBooks = null;
        // Each listener is removed before its view reference is dropped, so the view no longer
        // calls into the fragment.
        channelView.setOnClickListener(null);
        channelView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        serializeView.setOnClickListener(null);
        serializeView = null;
    }
}
