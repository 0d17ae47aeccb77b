/*
 * Wraps one picture path for the image grid; the path is final. A null path stands for the add
 * cell, which is skipped when the grid is joined back into a string.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

/**
 * One picture of a resume works / honour entry: its uploaded path (null for the "add" cell).
 */
public class WorkImageItem {
    private final String url;

    public WorkImageItem(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
}
