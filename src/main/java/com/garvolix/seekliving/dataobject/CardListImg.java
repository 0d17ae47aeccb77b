package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * Serializable holder of one image URL, readable but not settable here.
 */
public class CardListImg implements Serializable {
    private String imgurl;
    public String getImgurl() { return imgurl; }
}
