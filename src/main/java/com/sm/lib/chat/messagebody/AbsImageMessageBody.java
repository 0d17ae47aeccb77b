/*
 * Image message body contract that adds a send-original flag, image width and height, and a
 * thumbnail URL with its own secret to the file body fields.
 */
package com.sm.lib.chat.messagebody;

import java.io.File;

public abstract class AbsImageMessageBody extends AbsFileMessageBody{
    public AbsImageMessageBody() {
    }

    /**
     * The constructor body is empty, so subclasses must keep the image file themselves.
     */
    public AbsImageMessageBody(File imageFile) {
    }

    public abstract boolean isSendOriginalImage();

    public abstract void setSendOriginalImage(boolean sendOriginalImage);

    public abstract String getThumbnailUrl();

    public abstract String getThumbnailSecret();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void setThumbnailUrl(String thumbnailUrl);

    public abstract void setThumbnailSecret(String thumbnailSecret) ;
}
