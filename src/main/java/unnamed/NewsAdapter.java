/*
 * Shows a RecyclerView list of AdSlot items and picks a row layout from each slot's index: 1 is
 * the top ad grid, 2 simple text, 3 text with picture, 4 three pictures, 5 big picture, and
 * anything else an empty View. Content arrives through setItems, appendItems and setTopAds.
 * setTopAds keeps a single index-1 slot at position 0 and remembers its ads, so setItems can put
 * that slot back after replacing the list. Content rows are bound from the slot's AdEntry and the
 * top row from its AdInfo list, and every content row opens its entry through openItem on click.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.news.adapter.TopAdListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Backs both getItemCount and getItemViewType; each slot's getIndex is also its view type.
     */
    private List<AdSlot> items;

    /**
     * One adapter shared by every TopAdHolder; bindTopAd replaces its data rather than creating a
     * new adapter.
     */
    private TopAdListAdapter topAdAdapter;

    /**
     * Last ads passed to setTopAds, kept so setItems can reinsert the top slot. It stays null
     * until setTopAds receives a non-empty list.
     */
    private List<AdInfo> adList;

    /**
     * Read once at construction and used by the holders to size images, so holders created later
     * keep this value even if the screen width changes.
     */
    private int contentWidth;


    public NewsAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        this.topAdAdapter = new TopAdListAdapter(context);
        this.contentWidth = LayoutUtils.getScreenWidth(context);
    }

    public void setItems(List<AdSlot> items) {
        // A null or empty list is ignored, so the previous items stay shown rather than being
        // cleared.
        if (items == null || items.size() <= 0) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // Replacing items drops the top slot, so it is rebuilt from the saved ads and placed at
        // position 0.
        if (adList != null) {
            setTopAds(adList);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<AdSlot> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        // Appended slots go at the end; the top slot, if any, stays at position 0.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setTopAds(List<AdInfo> topAds) {
        // Null or empty ads leave the current top slot in place and do not change adList.
        if (topAds == null || topAds.size() <= 0) {
            return;
        }
        Iterator<AdSlot> iterator = items.iterator();
        // 首先去除顶部的广告
        while (iterator.hasNext()) {
            AdSlot next = iterator.next();
            // Removes every index-1 slot, so at most one top slot exists after the insert below.
            if (next.getIndex() == 1) {
                iterator.remove();
            }
        }
        AdSlot slot = new AdSlot();
        slot.setIndex(1);
        slot.setAdInfoList(topAds);
        // Position 0 keeps the top grid first whatever items held. Example: items with indexes [2,
        // 3] become [1, 2, 3].
        items.add(0, slot);
        this.adList = topAds;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Each check below needs both the matching holder type and non-null data. A slot with
        // missing data binds nothing, and the row keeps whatever a recycled holder showed before.
        AdSlot adSlot = items.get(position);
        AdEntry item = adSlot.getAdItem();
        List<AdInfo> adInfoList = adSlot.getAdInfoList();
        if (holder instanceof BigPicHolder && item != null) {
            bindBigPic((BigPicHolder) holder, item);
        }
        if (holder instanceof ThreePicHolder && item != null) {
            bindThreePics((ThreePicHolder) holder, item);
        }
        if (holder instanceof SimpleTextHolder && item != null) {
            bindSimpleText((SimpleTextHolder) holder, item);
        }
        if (holder instanceof TextPicHolder && item != null) {
            bindTextPic((TextPicHolder) holder, item);
        }
        if (holder instanceof TopAdHolder && adInfoList != null) {
            bindTopAd((TopAdHolder) holder, adInfoList);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot index itself is the view type that onCreateViewHolder switches on.
        return items.get(position).getIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new TopAdHolder(LayoutInflater.from(context).inflate(R.layout.app_news_item_top_ad,
                        parent, false));
                break;
            case 2:
                holder = new SimpleTextHolder(LayoutInflater.from(context).inflate(R.layout.app_news_item_simple_text, parent, false));
                break;
            case 3:
                holder = new TextPicHolder(LayoutInflater.from(context).inflate(R.layout.app_news_item_text_pic, parent, false));
                break;
            case 4:
                holder = new ThreePicHolder(LayoutInflater.from(context).inflate(R.layout.app_news_item_hot, parent, false));
                break;
            case 5:
                holder = new BigPicHolder(LayoutInflater.from(context).inflate(R.layout.app_news_item_bigpic, parent, false));
                break;
            default:
                // Any index other than 1 to 5 gets a bare View with no content, and
                // onBindViewHolder binds nothing to it.
                holder = new EmptyHolder(new View(context));
        }
        return holder;
    }

    class TopAdHolder extends RecyclerView.ViewHolder {

        RecyclerView adRecycler;

        public TopAdHolder(View itemView) {
            super(itemView);
            adRecycler = itemView.findViewById(R.id.rv_ad_list);
            // Four columns. The grid draws from the shared topAdAdapter, whose data bindTopAd
            // sets.
            adRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            adRecycler.setAdapter(topAdAdapter);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class BigPicHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView contentText;

        ImageView image;

        TextView adTag;

        TextView sourceText;

        public BigPicHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentText = itemView.findViewById(R.id.item_news_content);
            image = itemView.findViewById(R.id.item_news_img);
            // The image width is the full contentWidth, with ratio 0.42 passed to LayoutUtils.
            LayoutUtils.setWidthAndRatio(image, contentWidth, (float) 0.42);
            adTag = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
        }
    }

    class ThreePicHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView contentText;

        ImageView leftImage;

        ImageView centerImage;

        ImageView rightImage;

        TextView adTag;

        TextView sourceText;

        TextView dateText;

        public ThreePicHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The three images share the width left after 40dp. With contentWidth 1080 and dpToPx
            // returning 120, each image gets (1080 - 120) / 3 = 320 px; integer division drops any
            // remainder.
            int width = (contentWidth - LayoutUtils.dpToPx(context, 40.0F)) / 3;

            contentText = itemView.findViewById(R.id.item_news_content);
            leftImage = itemView.findViewById(R.id.news_image_left);
            centerImage = itemView.findViewById(R.id.news_image_center);
            rightImage = itemView.findViewById(R.id.news_image_right);

            adTag = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
            dateText = itemView.findViewById(R.id.item_news_date);

            LayoutUtils.setWidthAndRatio(leftImage, width, (float) 0.75);
            LayoutUtils.setWidthAndRatio(centerImage, width, (float) 0.75);
            LayoutUtils.setWidthAndRatio(rightImage, width, (float) 0.75);
        }
    }

    class SimpleTextHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView contentText;

        TextView sourceText;

        TextView dateText;

        public SimpleTextHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentText = itemView.findViewById(R.id.item_news_content);
            dateText = itemView.findViewById(R.id.item_news_date);
            sourceText = itemView.findViewById(R.id.item_news_source);
        }
    }

    class TextPicHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView contentText;

        ImageView image;

        TextView adTag;

        TextView sourceText;

        TextView dateText;

        public TextPicHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentText = itemView.findViewById(R.id.item_news_content);
            image = itemView.findViewById(R.id.item_news_img);
            adTag = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
            dateText = itemView.findViewById(R.id.item_news_date);

            // Same width as one image in ThreePicHolder, so text-picture rows and three-picture
            // rows show images of equal width.
            int width = (contentWidth - LayoutUtils.dpToPx(context, 40.0F)) / 3;
            LayoutUtils.setWidthAndRatio(image, width, (float) 0.75);
        }
    }


    private void bindBigPic(BigPicHolder holder, AdEntry item) {
        // The title text comes from item.url; openItem later passes the same field to
        // WebAdUtils.openUrl as its second argument.
        holder.contentText.setText(item.url);
        if (item.tag != null) {
            // tag holds image URLs separated by '|', which is escaped because split takes a
            // regular expression. Only the first part is loaded here, so "a.jpg|b.jpg" loads
            // a.jpg.
            String[] split = item.tag.split("\\|");
            if (split != null && split.length > 0) {
                SafeImageLoader.getInstance().load(context, split[0],
                        holder.image, R.drawable.app_news_ic_news_default);
            }
        }
        // A width of 0 shows the ad tag and hides the source. Any other width hides the tag and
        // shows category as the source.
        if (item.width == 0) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.adTag.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(item.category);
        }

        // A new listener replaces the one from the previous binding, so a recycled row always
        // opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(context, item);
            }
        });
    }

    private void bindThreePics(ThreePicHolder holder, AdEntry item) {
        holder.contentText.setText(item.url);
        if (item.tag != null) {
            String[] split = item.tag.split("\\|");
            // Needs at least three parts. split drops trailing empty strings, so "a.jpg|b.jpg|"
            // gives two parts, no image is loaded, and the views keep what they showed before.
            if (split != null && split.length > 2) {
                SafeImageLoader.getInstance().load(context, split[0],
                        holder.leftImage, R.drawable.app_news_ic_news_default);
                SafeImageLoader.getInstance().load(context, split[1],
                        holder.centerImage, R.drawable.app_news_ic_news_default);
                SafeImageLoader.getInstance().load(context, split[2],
                        holder.rightImage, R.drawable.app_news_ic_news_default);
            }
        }

        // The category check below sets adTag in both of its branches and overwrites this result,
        // so the final tag visibility depends only on category.
        if (item.width == 0) {
            holder.adTag.setVisibility(View.VISIBLE);
        } else {
            holder.adTag.setVisibility(View.GONE);
        }
        // category must not be null here. A category containing the fixed marker shows the tag and
        // hides the source; any other category does the reverse.
        if (item.category.contains("众联广告")) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.adTag.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.VISIBLE);
        }
        holder.sourceText.setText(item.category);
        holder.dateText.setVisibility(View.VISIBLE);
        // summary fills the date line, which is always made visible.
        holder.dateText.setText(item.summary);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(context, item);
            }
        });
    }

    private void bindTextPic(TextPicHolder holder, AdEntry item) {
        holder.contentText.setText(item.url);
        // imageUrl is loaded directly rather than taken from tag; SafeImageLoader discards any
        // exception thrown by the load.
        SafeImageLoader.getInstance().load(context, item.imageUrl,
                holder.image, R.drawable.app_news_ic_news_default);

        if (item.width == 0) {
            holder.adTag.setVisibility(View.VISIBLE);
        } else {
            holder.adTag.setVisibility(View.GONE);
        }
        // Same rule as in bindThreePics: this check alone decides adTag, and the source text is
        // set only when it is shown.
        if (item.category.contains("众联广告")) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.adTag.setVisibility(View.GONE);
            holder.sourceText.setText(item.category);
            holder.sourceText.setVisibility(View.VISIBLE);
        }

        holder.dateText.setText(item.summary);
        holder.dateText.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(context, item);
            }
        });
    }

    private void bindSimpleText(SimpleTextHolder holder, AdEntry item) {
        // Sets the three texts without any visibility changes, so these views keep the visibility
        // their layout gives them.
        holder.contentText.setText(item.url);
        holder.dateText.setText(item.summary);
        holder.sourceText.setText(item.category);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(context, item);
            }
        });
    }

    private void bindTopAd(TopAdHolder holder, List<AdInfo> adInfos) {
        // Every TopAdHolder shares topAdAdapter, so this updates all of them at once; the holder
        // argument is not used.
        topAdAdapter.setData(adInfos);
    }

    // 区分打开方式
    private void openItem(Context context, AdEntry adItem) {
        // A null entry does nothing. Both branches open adItem.linkUrl with adItem.url through
        // WebAdUtils.openUrl, so the width test does not change the outcome.
        if (adItem != null) {
            if (adItem.width == 0) {
                // 广告打开方式
                WebAdUtils.openUrl(context, adItem.linkUrl, adItem.url);
            } else {
                // 普通咨询打开方式
                WebAdUtils.openUrl(context, adItem.linkUrl, adItem.url);
            }
        }
    }
}
