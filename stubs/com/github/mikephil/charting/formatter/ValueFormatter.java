// Stand-in for MPAndroidChart's ValueFormatter: turns a value into the text drawn on the chart.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here; the library's getFormattedValue gives String.valueOf(value) unless
     * overridden.
     */
    public abstract String getFormattedValue(float value);
}
