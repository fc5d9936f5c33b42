package com.belrerel.reader.support.groupedadapter.layoutmanger;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import unnamed.BaseGroupAdapter;

/**
 * Grid whose span sizes come from the group adapter. Child items use getGroupSpanSize. Every other
 * item type, or any item when groupInfo is null, fills the whole row.
 */
public class GroupedGridLayoutManager extends GridLayoutManager {
    private BaseGroupAdapter groupInfo;

    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context     Current context, will be used to access resources.
     * @param spanCount   The number of columns in the grid
     * @param groupInfo 分组信息
     */
    public GroupedGridLayoutManager(Context context, int spanCount, BaseGroupAdapter groupInfo) {
        super(context, spanCount);
        this.groupInfo = groupInfo;
        // Each constructor installs the lookup, because the public setter is a no-op.
        installSpanSizeLookup();
    }

    /**
     * @param context      Current context, will be used to access resources.
     * @param spanCount    The number of columns or rows in the grid
     * @param orientation  Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     * @param groupInfo 分组信息
     */
    public GroupedGridLayoutManager(Context context, int spanCount,
                                    int orientation, boolean reverseLayout, BaseGroupAdapter groupInfo) {
        super(context, spanCount, orientation, reverseLayout);
        this.groupInfo = groupInfo;
        installSpanSizeLookup();
    }


    /**
     * @param context Current context, will be used to access resources.
     * @param attrs   AttributeSet passed by inflation. It may contain the attributes defined below.
     * @param defStyleAttr A resource identifier of an attribute in the current theme whose value is
     *                     the the default style ot this view. This parameter can be 0 if you do not want to
     *                     use a defStyle.
     * @param defStyleRes A resource identifier of a style resource that supplies default values for
     *                    the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0
     *                    to not look for defaults.
     * @param groupInfo 分组信息
     */
    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes, BaseGroupAdapter groupInfo) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.groupInfo = groupInfo;
        installSpanSizeLookup();
    }

    private void installSpanSizeLookup() {
        // Calls super directly because this class's own setSpanSizeLookup discards its argument.
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full row by default. With spanCount 3, headers and footers span 3.
                int spanSize = getSpanCount();
                if (groupInfo != null && groupInfo.getPositionType(position) == BaseGroupAdapter.TYPE_CHILD) {
                    int groupIndex = groupInfo.getGroupIndex(position);
                    int childIndex = groupInfo.getChildIndex(groupIndex, position);
                    spanSize = getGroupSpanSize(groupIndex, childIndex);
                }
                return spanSize;
            }
        });
    }

    /**
     * 获得ViewHolder Spansize
     */
    public int getGroupSpanSize(int groupIndex, int childIndex) {
        return 1;
    }


    /**
     * External lookups are discarded. To change child spans, override getGroupSpanSize.
     */
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        // 忽略外部设置，始终使用分组的SpanSizeLookup
    }

}
