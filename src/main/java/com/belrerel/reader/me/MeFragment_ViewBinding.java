/*
 * Fills MeFragment's nine view fields from the inflated layout and routes taps on six menu rows to
 * its onViewClicked. The constructor performs every lookup and listener setup. unbind nulls the
 * fragment's fields and detaches the six listeners, and can run only once.
 */
package com.belrerel.reader.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The six clickable rows are kept in these fields so unbind can remove their listeners.
   */
  private View bookListView;

  private View historyView;

  private View feedbackView;

  private View newsView;

  private View settingView;

  private View aboutView;

  /**
   * target is captured so the anonymous listeners can call back into the fragment.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each string names the field, for the error raised when a required view is missing or of
    // another type.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvTopFloat = Utils.findRequiredViewAsType(source, R.id.iv_top_float, "field 'mIvTopFloat'", ImageView.class);
    target.mRlGiftAd = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'mRlGiftAd'", RelativeLayout.class);
    target.mIvAdGift = Utils.findRequiredViewAsType(source, R.id.iv_me_gift_ad, "field 'mIvAdGift'", ImageView.class);
    target.mTvAdGift = Utils.findRequiredViewAsType(source, R.id.tv_ad_gift_title, "field 'mTvAdGift'", TextView.class);
    target.mRlListAd = Utils.findRequiredViewAsType(source, R.id.rl_list_ad, "field 'mRlListAd'", RelativeLayout.class);
    target.mIvListAd = Utils.findRequiredViewAsType(source, R.id.iv_me_ad, "field 'mIvListAd'", ImageView.class);
    target.mTvListAd = Utils.findRequiredViewAsType(source, R.id.tv_me_list_ad, "field 'mTvListAd'", TextView.class);
    // Every row gets its own debouncing listener that forwards to the same onViewClicked, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.rl_book_list, "method 'onViewClicked'");
    bookListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'onViewClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news, "method 'onViewClicked'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer point at the old layout.
    target.mRlTop = null;
    target.mTvName = null;
    target.mIvTopFloat = null;
    target.mRlGiftAd = null;
    target.mIvAdGift = null;
    target.mTvAdGift = null;
    target.mRlListAd = null;
    target.mIvListAd = null;
    target.mTvListAd = null;

    // Each listener is removed before its field is nulled, so the rows stop calling into the
    // fragment.
    bookListView.setOnClickListener(null);
    bookListView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
