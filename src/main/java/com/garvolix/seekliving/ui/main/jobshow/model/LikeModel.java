/*
 * Holds one image URL, which can be set but has no getter in this class.
 */
package com.garvolix.seekliving.ui.main.jobshow.model;

/**
 * A user who liked a job show, as the like list keeps it: the picture to show for the user.
 */
public class LikeModel {

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
