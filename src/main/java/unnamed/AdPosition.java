/*
 * Lists the ad slots, each pairing a lowercase slot name with a numeric code; the codes run from 1
 * to 11 in declaration order.
 */
package unnamed;

/**
 * The ad slots of the app: each has its own slot name (the key of its view model) and the ad space
 * code the ad platform knows it by.
 */
public enum AdPosition {
    SPLASH("splash", 1),
    ME_1("me_1", 2),
    ME_2("me_2", 3),
    ME_3("me_3", 4),
    BOOK_SHELF_TOP_BANNER("book_shelf_top_banner", 5),
    BOOK_GOOD_1("book_good_1", 6),
    BOOK_GOOD_2("book_good_2", 7),
    BOOK_GOOD_3("book_good_3", 8),
    BOOK_DETAIL_1("book_detail_1", 9),
    BOOK_DETAIL_2("book_detail_2", 10),
    NEWS_TOP("news_top", 11);

    private final String slotName;
    /**
     * Stored apart from ordinal(), so reordering the constants leaves each slot's code unchanged.
     */
    private final int code;

    AdPosition(String slotName, int code) {
        this.slotName = slotName;
        this.code = code;
    }

    public String getSlotName() {
        return slotName;
    }

    public int getCode() {
        return code;
    }
}
