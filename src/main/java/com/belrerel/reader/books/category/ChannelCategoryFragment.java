/*
 * Shows one channel's categories as a vertical tab list beside a pager holding one
 * CategoryDetailFragment per category. onPageHide builds both adapters over the shared categories
 * list and starts observing the ViewModel; onPageShow then calls loadCategories. When categories
 * arrive they replace the list, tab 0 is selected and the pager is told its pages changed. A null
 * or empty result clears the list and shows a retry status.
 */
package com.belrerel.reader.books.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belrerel.reader.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentFragment;
import unnamed.MultiTypeAdapter;
import unnamed.TabAdapter;
import unnamed.TabItem;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

public class ChannelCategoryFragment extends ContentFragment {
    @BindView(R.id.rv_category)
    RecyclerView mRvCateList;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Shared by the tab adapter and the pager adapter, so both must be notified after it changes.
     */
    private List<TabItem> categories = new ArrayList<>();
    private TabAdapter categoryAdapter;
    private int channel;
    private ChannelCategoryViewModel viewModel;

    /**
     * The channel is stored in the arguments and read in onCreate, so it survives the fragment
     * being recreated.
     */
    public static ChannelCategoryFragment newInstance(int channel) {
        ChannelCategoryFragment fragment = new ChannelCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onCategoriesLoaded(){
        showStatus(false,"");
        categoryAdapter.notifyDataSetChanged();
        // Marks the first tab as selected once the new list is shown.
        categoryAdapter.selectItem(0);
        mVpContainer.getAdapter().notifyDataSetChanged();
    }

    private void loadCategories(){
        showStatus(true, "正在加载...");
        viewModel.loadCategories(channel);
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        loadCategories();
    }

    @Override
    protected View createView() {
        return mLlContent;
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        mRvCateList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new TabAdapter(getContext(), R.layout.app_books_item_category,categories);
        mRvCateList.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Tab i and page i both come from categories.get(i), so a tap jumps the pager to
                // the same index without animation and marks that tab selected.
                mVpContainer.setCurrentItem(position,false);
                categoryAdapter.selectItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });


        // getChildFragmentManager nests the detail pages in this fragment.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

                    @Override
                    public Fragment getItem(int i) {
                        TabItem tabItem = categories.get(i);
                        // Each page gets this fragment's channel and the tab's title as its
                        // category.
                        return CategoryDetailFragment.newInstance(channel,tabItem.getTitle());
                    }

                    @Override
                    public int getCount() {
                        return categories.size();
                    }
                };

        mVpContainer.setAdapter(pagerAdapter);


        // Scoped to this fragment; the observer is tied to its lifecycle.
        viewModel = ViewModelProviders.of(this).get(ChannelCategoryViewModel.class);
        viewModel.getCategories().observe(this, new Observer<List<TabItem>>() {
            @Override
            public void onChanged(List<TabItem> tabItems) {
                if(null == tabItems || tabItems.isEmpty()){
                    // Example: an empty result clears categories and shows a retry message whose
                    // click calls loadCategories again.
                    categories.clear();
                    showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCategories();
                        }
                    });
                }else {
                    categories.clear();
                    categories.addAll(tabItems);
                    onCategoriesLoaded();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_fragment_category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channel = getArguments().getInt("arg_channel");
        }
    }

}
