package com.garvolix.seekliving.views.date;

/**
 *  interface to WheelView
 */
public interface WheelAdapter {
    /**
     * get number of items
     * @return number of items
     */
    public int getItemsCount();
    
    /**
     * return to WheelAdapter item
     * @param index Items id
     * @return Items content
     */
    public String getItem(int index);
    
    /**
     * get maximum length among all items display
     * @return Items content maximum length
     */
    public int getMaximumLength();
}
