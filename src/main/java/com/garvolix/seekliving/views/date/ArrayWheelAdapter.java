/*
 * Serves an array as a wheel's item source, turning each item into text with toString.
 */
package com.garvolix.seekliving.views.date;

/** Wheel items taken from an array; length is the widest item in characters. */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes and null entries give null, which WheelView skips when drawing.
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
