/*
 * Runs the home screen: three tab fragments share one container, each is created on first
 * selection, and later switches hide all of them and show one. onCreate first recovers fragments
 * restored under their class-name tags, so selectTab adds a fragment only when none exists, and
 * then opens the books tab. The back key closes the side drawer if it is open; otherwise the app
 * exits only on a second press within two seconds.
 */
package com.belrerel.reader.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;
import com.belrerel.reader.books.BooksFragment;
import com.belrerel.reader.bookshelf.BookShelfFragment;
import com.belrerel.reader.me.MeFragment;

import unnamed.NetworkSwitchManager;
import unnamed.ToastUtil;

public class MainActivity extends BaseActivity {
    @BindView(R.id.drawerMenu)
    DrawerLayout mDrawMenu;
    @BindView(R.id.ll_tab_bookshelf)
    LinearLayout mLlTabBookShelf;
    @BindView(R.id.ll_tab_books)
    LinearLayout mLlTabBooks;
    @BindView(R.id.rl_tab_me)
    RelativeLayout mRlTabMe;
    @BindView(R.id.view_red_dot)
    View mViewNewsRedTip;

    private BookShelfFragment bookShelfFragment;
    private BooksFragment booksFragment;
    private MeFragment meFragment;

    /**
     * Starts at -1, which matches no tab, so the first selectTab call always runs.
     */
    private int currentTab = -1;
    private long lastBackPressTime;

    private void selectTab(int position) {
        // Reselecting the current tab does nothing, so its fragment is neither re-added nor
        // refreshed.
        if (position == currentTab) {
            return;
        }
        // Selection is cleared before the new tab is marked; a position other than 0, 1 or 2
        // therefore leaves no tab selected and, after the hides, no fragment shown, with
        // currentTab unchanged.
        clearTabSelection();
        FragmentManager fm = getSupportFragmentManager();
        //开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        //先隐藏掉所有的Fragment,以防止有多个Fragment显示在界面上的情况
        if (bookShelfFragment != null) transaction.hide(bookShelfFragment);
        if (booksFragment != null) transaction.hide(booksFragment);
        if (meFragment != null) transaction.hide(meFragment);
        //判断选中的是哪个Tab,更改底部导航的选中状态,显示对应的Fragment
        if (position == 0) {
            // Tags match the lookups in onCreate, which keeps a recreated activity from stacking a
            // second copy.
            if (bookShelfFragment == null) {
                bookShelfFragment = BookShelfFragment.newInstance();
                transaction.add(R.id.fl_tab_content, bookShelfFragment, BookShelfFragment.class.getSimpleName());
            } else {
                transaction.show(bookShelfFragment);
            }
            // Called in the same pass as the add or show, before the transaction is committed.
            bookShelfFragment.refreshTopBanner();
            currentTab = position;
            mLlTabBookShelf.setSelected(true);
        }
        if (position == 1) {
            if (booksFragment == null) {
                booksFragment = BooksFragment.newInstance();
                transaction.add(R.id.fl_tab_content, booksFragment, BooksFragment.class.getSimpleName());
            } else {
                transaction.show(booksFragment);
            }
            currentTab = position;
            mLlTabBooks.setSelected(true);
        }
        if (position == 2) {
            if (meFragment == null) {
                meFragment = MeFragment.newInstance();
                transaction.add(R.id.fl_tab_content, meFragment, MeFragment.class.getSimpleName());
            } else {
                transaction.show(meFragment);
            }
            // Like the bookshelf tab, the me tab refreshes its ads each time it is selected.
            meFragment.refreshAds();
            currentTab = position;
            mRlTabMe.setSelected(true);
        }
        //不要忘记提交
        transaction.commitAllowingStateLoss();
    }

    //清除所有的选中状态
    private void clearTabSelection() {
        mLlTabBookShelf.setSelected(false);
        mLlTabBooks.setSelected(false);
        mRlTabMe.setSelected(false);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_home_activity;
    }

    @Override
    protected void initViews() {
        mDrawMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mDrawMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止用户手动滑动
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments restored after recreation are found by the same tags that selectTab uses when
        // adding them.
        Fragment bookshelfFragment = getSupportFragmentManager().findFragmentByTag(BookShelfFragment.class.getSimpleName());
        if (bookshelfFragment != null) {
            bookShelfFragment = (BookShelfFragment) bookshelfFragment;
        }
        Fragment booksFragment = getSupportFragmentManager().findFragmentByTag(BooksFragment.class.getSimpleName());
        if (booksFragment != null) {
            this.booksFragment = (BooksFragment) booksFragment;
        }
        Fragment meFragment = getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
        if (meFragment != null) {
            this.meFragment = (MeFragment) meFragment;
        }
        // The books tab is the starting tab.
        selectTab(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkSwitchManager.getInstance().reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open left drawer consumes the back press by closing.
            if (mDrawMenu.isDrawerOpen(Gravity.LEFT)) {
                mDrawMenu.closeDrawer(Gravity.LEFT);
                return true;
            } else {
                // Example: lastBackPressTime starts at 0, so a press at 10000 ms shows the hint
                // and is consumed. A second press at 11500 ms is 1500 ms later and falls through
                // to the default back handling, while one at 12500 ms would show the hint again.
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime > 2000) {
                    lastBackPressTime = now;
                    ToastUtil.show("再按一下退出应用！");
                    return true;
                }
            }
        }
        // Keys other than back always reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_tab_bookshelf, R.id.ll_tab_books, R.id.rl_tab_me})
    public void onViewClicked(View view) {
        // Maps each tab view id to its tab position.
        switch (view.getId()) {
            case R.id.ll_tab_bookshelf: {
                selectTab(0);
                break;
            }
            case R.id.ll_tab_books: {
                selectTab(1);
                break;
            }
            case R.id.rl_tab_me: {
                selectTab(2);
                break;
            }
        }
    }
}
