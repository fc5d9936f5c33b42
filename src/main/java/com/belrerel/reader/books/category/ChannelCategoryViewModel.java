/*
 * Holds the category tabs for a channel as LiveData that observers read through getCategories.
 * loadCategories builds a fixed list of TabItem titles for channel 1 or channel 2 and posts it.
 * Any other channel value posts an empty list.
 */
package com.belrerel.reader.books.category;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import unnamed.TabItem;

public class ChannelCategoryViewModel extends ViewModel {

    /**
     * Created once per view model and never replaced, so an observer attached before the first
     * load still receives every later post.
     */
    private MutableLiveData<List<TabItem>> categories = new MutableLiveData<>();

    public MutableLiveData<List<TabItem>> getCategories() {
        return categories;
    }

    /**
     * Builds a fresh list on each call, so a repeated load replaces the previous tabs instead of
     * appending to them. postValue lets this run on any thread, and observers are notified later
     * on the main thread.
     */
    public void loadCategories(int channel) {
        List<TabItem> mTabs = new ArrayList<>();
        // Channel 1 yields four titles, in the order they are added here.
        if (channel == 1) {
            TabItem item = new TabItem();
            item.setIndex(0);
            item.setTitle("都市");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("武侠");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("灵异");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("军事");
            mTabs.add(item);
        }

        // Channel 2 yields ten titles. The two checks are separate ifs, but their values exclude
        // each other, so at most one block runs.
        if (channel == 2) {
            TabItem item = new TabItem();
            item.setIndex(0);
            item.setTitle("古代言情");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("近代现代");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("现代言情");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("都市青春");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("玄幻仙侠");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("悬疑灵异");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("玄幻言情");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("悬疑");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("都市");
            mTabs.add(item);

            item = new TabItem();
            item.setIndex(0);
            item.setTitle("仙侠奇缘");
            mTabs.add(item);
        }
        // Posted even when empty, so for example channel 0 clears any earlier list that observers
        // are showing.
        categories.postValue(mTabs);
    }
}
