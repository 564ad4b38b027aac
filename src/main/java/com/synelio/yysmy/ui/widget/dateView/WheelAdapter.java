package com.synelio.yysmy.ui.widget.dateView;

/**
 * Gives a WheelView its item count, the text for each index and the longest item length.
 */
public interface WheelAdapter {
    /**
     * 获取数据项数目
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by its index
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    int getMaximumLength();
}
