/*
 * Hosts the news list screen: the activity attaches one NewsListFragment to its container and
 * finishes itself when that fragment reports a back press through BackListener.
 */
package com.belrerel.reader.news;

import android.support.v4.app.Fragment;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;

public class NewsActivity extends BaseActivity implements NewsListFragment.BackListener {
    private NewsListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.app_news_activity;
    }

    @Override
    protected void initViews() {
        // After recreation the fragment manager may already hold the fragment under its class-name
        // tag, so it is reused rather than added twice; the back listener is set again on both
        // paths because it is a plain field.
        Fragment fragData = getSupportFragmentManager().findFragmentByTag(NewsListFragment.class.getSimpleName());
        if (fragData != null) {
            listFragment = (NewsListFragment) fragData;
        } else {
            listFragment = NewsListFragment.newInstance();
        }
        listFragment.setBackListener(this);
        if (!listFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, listFragment,
                    NewsListFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public void onBack() {
        finish();
    }
}
