/*
 * Serializable read-only descriptor of one notice attachment; only the size is numeric, held as a
 * long.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class NoticeFileEntity implements Serializable {
    private String itemId;
    private String itemUrl;
    private String itemType;
    private String itemName;
    private long itemSize;
    public String getItemId() { return itemId; }
    public String getItemUrl() { return itemUrl; }
    public String getItemType() { return itemType; }
    public String getItemName() { return itemName; }
    public long getItemSize() { return itemSize; }
}
