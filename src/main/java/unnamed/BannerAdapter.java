/*
 * Supplies the rows of a vertical banner of ads. Each row shows the ad's icon and title, reports
 * the first showing of each ad, and opens the ad when tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.view.verticalbannerview.VerticalBannerView;

import java.util.List;

public class BannerAdapter extends BaseBannerAdapter<AdInfo> {
  private static final String TAG = BannerAdapter.class.getSimpleName();
  private Context context;

  public BannerAdapter(Context context, List<AdInfo> adInfos) {
    super(adInfos);
    this.context = context;
  }

  @Override
  public View createView(VerticalBannerView container) {
    // attachToRoot is false, which leaves the banner container to add the row itself.
    return LayoutInflater.from(container.getContext())
                         .inflate(R.layout.app_books_item_vertical_banner, container, false);
  }

  @Override
  public void bindView(View bannerView, AdInfo info) {
    ImageView iconView = (ImageView) bannerView.findViewById(R.id.iv_icon);
    SafeImageLoader.getInstance()
                   .load(context, info.getIconUrl(), iconView);
    TextView titleView = (TextView) bannerView.findViewById(R.id.tv_title);
    titleView.setText(info.getTitle());

    // The closable flag works as a shown-once marker: the first bind of an AdInfo reports it and
    // sets the flag, so later rebinds of the same object skip the report.
    if (!info.isClosable()) {
      AdReporter.reportShow(info, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
      info.setClosable(true);
    }

    bannerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping hands the ad to AdDisplayer with the BOOK_GOOD_2 position.
        AdDisplayer.show(context, info, AdPosition.BOOK_GOOD_2);
      }
    });
  }
}
