/*
 * Wraps a list of ImageEntity items so GradeScoreEntity can hold them as one nested object under
 * imageListIdentify.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.ArrayList;

public class IamgeIdentifyEntity {
    private ArrayList<ImageEntity> imageList;
    public ArrayList<ImageEntity> getImageList() { return imageList; }
    public void setImageList(ArrayList<ImageEntity> imageList) { this.imageList = imageList; }
}
