// Stand-in for MPAndroidChart's Entry: one data point (its y value).
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Only y is kept here; the library's Entry also carries an x value.
     */
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
