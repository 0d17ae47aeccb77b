/*
 * Holds one published product as strings: image, image url, price, label type, ids, type and
 * delete flag, plus a list of Card views. Only type and isDelete have setters, so they are the
 * only values code can change through this class.
 */
package com.garvolix.seekliving.dataobject;

import com.garvolix.seekliving.network.entity.Card;
import java.util.List;

public class PublishProduct {
    private String img;
    private String pubimgurl;
    private String price;
    private String labelType;
    private String pubid;
    private String pkid;
    private String type;
    /**
     * isDelete is kept as a String, not a boolean, and its values are not interpreted here.
     */
    private String isDelete;
    private List<Card> view;
    public String getImg() { return img; }
    public String getPubimgurl() { return pubimgurl; }
    public String getPrice() { return price; }
    public String getLabelType() { return labelType; }
    public String getPubid() { return pubid; }
    public String getPkid() { return pkid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getIsDelete() { return isDelete; }
    public void setIsDelete(String isDelete) { this.isDelete = isDelete; }
    /**
     * Returns the stored list itself, so changes made by the caller also change this product.
     */
    public List<Card> getView() { return view; }
}
