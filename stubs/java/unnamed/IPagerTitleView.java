/*
 * Stand-in for MagicIndicator's title interface (the library is not served here).
 */
package unnamed;

public interface IPagerTitleView {
    void onScrollStart(int index, int totalCount);

    void onScrollEnd(int index, int totalCount);

    void onScrolled(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onScrolledBack(int index, int totalCount, float enterPercent, boolean leftToRight);
}
