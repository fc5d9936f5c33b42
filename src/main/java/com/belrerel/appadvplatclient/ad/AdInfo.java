/*
 * Holds one ad's data (campaign, timing, display texts, image and target links, package and app
 * name, ordering and flags) and carries it between Android components as a Parcelable. Objects are
 * filled through setters, or rebuilt from a Parcel by CREATOR, which calls the protected Parcel
 * constructor. writeToParcel and that constructor must handle the same fields in the same order
 * and types, because a Parcel carries no field names. adType alone is written behind a presence
 * byte so that null survives the round trip.
 */
package com.belrerel.appadvplatclient.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {

    private long campaignId;
    /**
     * adSpaceId, like reportable and valid, is assigned in this class only by the Parcel
     * constructor, so an object built with setters parcels it as 0 or false.
     */
    private long adSpaceId;
    private long startTime;
    private long endTime;
    /**
     * Boxed so it can carry null through a parcel; objects made with the no-argument constructor
     * start at 0, not null.
     */
    private Integer adType = 0;
    private String title;
    private String description;
    private String imageUrl;
    private String targetUrl;
    private String packageName;
    private String iconUrl;
    private String buttonText;
    private int showType;
    private String appName;
    private long sortOrder;
    private boolean closable;
    private boolean reportable;

    private boolean valid;

    public AdInfo() {
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }
    public void setShowType(int showType) {
        this.showType = showType;
    }
    public void setAdType(Integer adType) {
        this.adType = adType;
    }
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
    public String getTargetUrl() {
        return targetUrl;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public String getPackageName() {
        return packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }
    public void setClosable(boolean closable) {
        this.closable = closable;
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
    public int getShowType() {
        return showType;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isClosable() {
        return closable;
    }

    @Override
    public int describeContents() {
        // The written data holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: each write has a read at the same position in
        // AdInfo(Parcel). A field added to only one side, or at a different spot, makes every
        // later value read misaligned.
        dest.writeLong(campaignId);
        dest.writeLong(adSpaceId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        // A marker byte precedes adType: 0 means null, and 1 means an int follows. For example,
        // adType 3 writes byte 1 then int 3, while null writes byte 0 alone.
        if (adType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.adType);
        }
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.targetUrl);
        dest.writeString(this.packageName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.buttonText);
        dest.writeInt(this.showType);
        dest.writeString(this.appName);
        dest.writeLong(this.sortOrder);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.closable ? 1 : 0));
        dest.writeByte((byte) (this.reportable ? 1 : 0));
        dest.writeByte((byte) (this.valid ? 1 : 0));
    }

    protected AdInfo(Parcel in) {
        // Both branches below overwrite this default; the marker byte decides between null and the
        // following int.
        adType = 0;
        this.campaignId = in.readLong();
        this.adSpaceId = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        byte adTypeValByte = in.readByte();
        if (adTypeValByte == 0) {
            this.adType = null;
        } else {
            this.adType = in.readInt();
        }
        this.title = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.targetUrl = in.readString();
        this.packageName = in.readString();
        this.iconUrl = in.readString();
        this.buttonText = in.readString();
        this.showType = in.readInt();
        this.appName = in.readString();
        this.sortOrder = in.readLong();
        // Any nonzero byte reads as true, which matches the 1/0 written above.
        this.closable = in.readByte() != 0;
        this.reportable = in.readByte() != 0;
        this.valid = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild AdInfo objects from a Parcel; newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
