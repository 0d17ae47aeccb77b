/*
 * Holds the text and position of one label. All three values are fixed at construction and have no
 * setters, so moving a label needs a new instance.
 */
package com.garvolix.seekliving.views.label;

/**
 * One text label drawn by ImageLabelView at (labelX, labelY) in view pixels.
 */
public class ImageLabelModel {
    private final String labelContent;
    private final float labelX;
    private final float labelY;

    public ImageLabelModel(String labelContent, float labelX, float labelY) {
        this.labelContent = labelContent;
        this.labelX = labelX;
        this.labelY = labelY;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public float getLabelX() {
        return labelX;
    }

    public float getLabelY() {
        return labelY;
    }
}
