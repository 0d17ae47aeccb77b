// Stand-in for MPAndroidChart's PieData: the data set plus how its values are written on the chart.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    public final PieDataSet dataSet;
    /**
     * These settings are kept on PieData itself here; the library's setters pass each one on to
     * every data set.
     */
    public boolean drawValues = true;
    public ValueFormatter formatter;
    public float valueTextSize = 13;
    public int valueTextColor = 0xFF000000;
    public Typeface valueTypeface;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueFormatter(ValueFormatter f) {
        formatter = f;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTypeface(Typeface tf) {
        valueTypeface = tf;
    }
}
