/*
 * Adds two Uri lists to a visit record, full-size pictures and their thumbnails, which the row
 * code sets and reads.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.net.Uri;
import java.util.List;

/** A company visit record prepared for its list row (formatted time, full head/picture addresses). */
public class LookOutRecordDateModel extends LookOutModel {
    /**
     * Both lists start null until set, so readers must check before use.
     */
    private List<Uri> pictureList;
    private List<Uri> pictureThumbList;

    public List<Uri> getPictureList() { return pictureList; }
    public void setPictureList(List<Uri> pictureList) { this.pictureList = pictureList; }
    public List<Uri> getPictureThumbList() { return pictureThumbList; }
    public void setPictureThumbList(List<Uri> pictureThumbList) { this.pictureThumbList = pictureThumbList; }
}
