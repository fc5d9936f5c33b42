/*
 * Pairs a position index with the ad content for that slot, which is either a list of platform
 * AdInfo objects or a single AdEntry. All three are plain fields, and nothing links or checks
 * them.
 */
package unnamed;

import com.belrerel.appadvplatclient.ad.AdInfo;

import java.util.List;

public class AdSlot {
    private List<AdInfo> adInfoList;
    private int index;
    private AdEntry adItem;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public void setAdItem(AdEntry adItem) {
        this.adItem = adItem;
    }

    public AdEntry getAdItem() {
        return adItem;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }
}
