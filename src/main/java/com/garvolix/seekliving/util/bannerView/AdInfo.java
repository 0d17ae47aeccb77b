/*
 * A plain mutable holder for one slide. Every field starts as null, or 0 for type, and the setters
 * store values as given with no checks. The CardDetail is kept by reference, not copied.
 */
package com.garvolix.seekliving.util.bannerView;

import com.garvolix.seekliving.network.entity.CardDetail;

/**
 * One banner slide: image, link, caption, how a tap is handled and the card it came from.
 */
public class AdInfo {

    private String advImg;
    private String advUrl;
    private String advDesc;
    /**
     * Both tap-handling fields are free strings; no allowed values are checked here.
     */
    private String forwordtype;
    private String clickType;
    private int type;
    private CardDetail fileobj;

    public void setAdvImg(String advImg) { this.advImg = advImg; }
    public void setAdvUrl(String advUrl) { this.advUrl = advUrl; }
    public void setAdvDesc(String advDesc) { this.advDesc = advDesc; }
    public void setForwordtype(String forwordtype) { this.forwordtype = forwordtype; }
    public void setClickType(String clickType) { this.clickType = clickType; }
    public void setType(int type) { this.type = type; }
    public CardDetail getFileobj() { return fileobj; }
    public void setFileobj(CardDetail fileobj) { this.fileobj = fileobj; }
}
