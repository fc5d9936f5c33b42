/*
 * Shows the user's installed apps so each can be marked protected, with a back button that closes
 * the screen. The binding injects the views, initViews sets up the list and a loading status, and
 * the view model loads the apps and puts the list into LiveData. Each list delivered to the
 * observer refills the adapter and hides the status.
 */
package com.belrerel.reader.setting;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import android.arch.lifecycle.Observer;
import unnamed.AppItem;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.ViewModelProviders;

public class AppProtectActivity extends BaseActivity {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.rv_app_list)
    RecyclerView mRvAppList;
    private AppProtectListAdapter adapter;
    private AppProtectListViewModel viewModel;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_app_protect;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        adapter = new AppProtectListAdapter(this);
        mRvAppList.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.app_common_list_divider));
        mRvAppList.addItemDecoration(dividerItemDecoration);
        mRvAppList.setAdapter(adapter);

        // ViewModelProviders returns the same view model for this activity across configuration
        // changes; observing with the activity as owner stops delivery once it is destroyed.
        viewModel = ViewModelProviders.of(this).get(AppProtectListViewModel.class);
        viewModel.getItems().observe(this, new Observer<List<AppItem>>() {
            @Override
            public void onChanged(List<AppItem> list) {
                adapter.updateItems(list);
                showStatus(false, "");
            }
        });
        // The loading status stays until a list arrives, and every initViews call starts a new
        // load.
        showStatus(true, "正在加载...");
        viewModel.loadAppList();
    }

    @Override
    protected View getRefreshView() {
        return mRefreshLayout;
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // ll_back is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
