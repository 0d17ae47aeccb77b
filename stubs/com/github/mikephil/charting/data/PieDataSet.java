// Stand-in for MPAndroidChart's PieDataSet: the slices, their colours and how their values are placed.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public final List<PieEntry> entries;
    public final String label;
    public List<Integer> colors = new ArrayList<>();
    public float sliceSpace, selectionShift = 18;
    public boolean sliceColorAsValueLineColor;
    public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float line1Offset = 75, line1Length = 0.3f, line2Length = 0.4f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
    }

    public void setColors(List<Integer> colors) {
        // null becomes an empty list here, which gives the default colour; the library keeps the
        // list as given.
        this.colors = colors == null ? new ArrayList<Integer>() : colors;
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float space) {
        // Not clamped here; the library keeps the gap between 0 and 20 dp.
        sliceSpace = space;
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        line1Offset = percent;
    }

    public void setValueLinePart1Length(float length) {
        line1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        line2Length = length;
    }

    public float line1Offset() { return line1Offset / 100f; }

    public float lineLength() { return line1Length + line2Length; }

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {
        sliceColorAsValueLineColor = enabled;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
