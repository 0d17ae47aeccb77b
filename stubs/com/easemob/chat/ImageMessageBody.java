// Stand-in for the Easemob 2.x SDK: image body; the size is read from the file's header.
package com.easemob.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    private String thumbnailUrl;
    private String thumbnailSecret;
    private boolean sendOriginalImage;
    private int width;
    private int height;

    public ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        super(file);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }

    public String getThumbnailUrl() { return thumbnailUrl; }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public String getThumbnailSecret() { return thumbnailSecret; }

    public void setThumbnailSecret(String secret) { this.thumbnailSecret = secret; }

    public boolean isSendOriginalImage() { return sendOriginalImage; }

    public void setSendOriginalImage(boolean sendOriginalImage) { this.sendOriginalImage = sendOriginalImage; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
