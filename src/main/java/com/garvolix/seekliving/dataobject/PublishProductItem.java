/*
 * Holds one picture being published: its image, its previous image, a tag, the selected index, a
 * filter type, and lists of tags and stickers. There are no getters, so the values cannot be read
 * back through this class.
 */
package com.garvolix.seekliving.dataobject;

import java.util.List;

public class PublishProductItem {
    private String img;
    private String tag;
    private String oldimg;
    private int selectindex;
    /**
     * filterType and both lists are loosely typed (Object, List<?>), so any value is accepted
     * without checks.
     */
    private Object filterType;
    private List<?> tagInfos;
    private List<?> stickerlist;
    public void setImg(String img) { this.img = img; }
    public void setTag(String tag) { this.tag = tag; }
    public void setOldimg(String oldimg) { this.oldimg = oldimg; }
    public void setSelectindex(int selectindex) { this.selectindex = selectindex; }
    public void setFilterType(Object filterType) { this.filterType = filterType; }
    public void setTagInfos(List<?> tagInfos) { this.tagInfos = tagInfos; }
    public void setStickerlist(List<?> stickerlist) { this.stickerlist = stickerlist; }
}
