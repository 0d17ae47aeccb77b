/*
 * Pairs a type id string with a list of Image items, both exposed through getters only.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.List;

public class FileUpEntity {
    private String typeId;
    private List<Image> imageList;
    public String getTypeId() { return typeId; }
    public List<Image> getImageList() { return imageList; }
}
