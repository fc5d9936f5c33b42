/*
 * Hosts the book search screen: a search box above a container that holds the recommendation
 * fragment and the result fragment, only one of them visible at a time. Pressing the keyboard's
 * search action and picking a tag in the recommendation fragment both end in performSearch.
 * performSearch reads the box text, switches to the result fragment the first time, and passes the
 * keyword to it.
 */
package com.belrerel.reader.books.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;

import unnamed.StatusBarHelper;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, BooksSearchRecFragment.OnKeywordSelectListener {
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    private BooksSearchRecFragment recFragment;
    private BooksSearchResultFragment resultFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;


    @OnClick({R.id.ll_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void performSearch() {
        String keyword = mEditSearch.getText().toString();
        // An empty box shows a toast instead of searching.
        if (!TextUtils.isEmpty(keyword)) {
            // currentFragment is set to resultFragment only here and never back, so once results
            // are shown, later searches go straight to the result fragment.
            if (currentFragment != resultFragment) {
                // commitAllowingStateLoss lets the switch run even after state has been saved, at
                // the cost of that change being lost if the activity is restored.
                fragmentManager.beginTransaction().hide(recFragment).commitAllowingStateLoss();
                fragmentManager.beginTransaction().show(resultFragment).commitAllowingStateLoss();
                currentFragment = resultFragment;
                resultFragment.search(keyword);
            } else {
                //直接执行搜索任务
                resultFragment.search(keyword);
            }

        } else {
            ToastUtils.showShort(" 请输入关键字！");
        }
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // Writing the tag into the box first lets performSearch read it there, just like a typed
        // keyword.
        mEditSearch.setText(keyword);
        performSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_activity_search;
    }

    @Override
    protected void initViews() {

        StatusBarHelper.applyTopPadding(this, mRlTop);
        fragmentManager = getSupportFragmentManager();
        recFragment = BooksSearchRecFragment.newInstance();
        // Set before the fragment is added, because tag clicks call this listener without a null
        // check.
        recFragment.setOnKeywordSelectListener(this);
        resultFragment = BooksSearchResultFragment.newInstance();
        // Both fragments are added to the same container up front and the result fragment is
        // hidden, so later switching is only hide and show without recreating either fragment.
        fragmentManager.beginTransaction().add(R.id.fl_container, recFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fl_container, resultFragment).commit();
        fragmentManager.beginTransaction().hide(resultFragment).commit();
        currentFragment = recFragment;
        mEditSearch.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (textView.getId() == R.id.edit_search && actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
