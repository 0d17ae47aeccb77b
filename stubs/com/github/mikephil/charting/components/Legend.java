// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting): this stand-in draws no legend (the
// callers switch it off), so only the enabled flag is kept and the layout settings are accepted as given.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * The library's LegendForm also has NONE, EMPTY and LINE.
     */
    public enum LegendForm { DEFAULT, SQUARE, CIRCLE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setDrawInside(boolean drawInside) { }

    public void setWordWrapEnabled(boolean enabled) { }

    public void setForm(LegendForm form) { }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { }

    public void setVerticalAlignment(LegendVerticalAlignment value) { }

    public void setOrientation(LegendOrientation value) { }

    public void setFormSize(float size) { }

    public void setFormToTextSpace(float space) { }

    public void setXEntrySpace(float space) { }

    public void setYEntrySpace(float space) { }

    public void setYOffset(float offset) { }

    public void setTextSize(float size) { }

    public void setTextColor(int color) { }
}
