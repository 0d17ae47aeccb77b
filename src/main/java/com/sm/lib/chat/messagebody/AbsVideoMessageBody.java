/*
 * Video message body contract that adds a playback length, the video file size, a local thumbnail
 * path and a remote thumbnail URL with its own secret to the file body fields.
 */
package com.sm.lib.chat.messagebody;

import android.os.Parcel;

import java.io.File;

public abstract class AbsVideoMessageBody extends AbsFileMessageBody {
    public AbsVideoMessageBody() {
    }

    /**
     * The constructor body is empty, so subclasses must store the file, thumbnail path and both
     * lengths to back the getters.
     */
    public AbsVideoMessageBody(File videoFile, String thumbPath, int length, long filelength) {
    }

    public abstract int getLength();


    public abstract long getVideoFileLength();


    public abstract void setVideoFileLength(long length);


    public abstract String getLocalThumb();


    public abstract void setLocalThumb(String localThumb);

    public abstract String getThumbnailUrl();


    public abstract void setThumbnailUrl(String thumbnailUrl);


    public abstract String getThumbnailSecret();


    public abstract void setThumbnailSecret(String thumbnailSecret);


    public abstract void writeToParcel(Parcel dest, int flags) ;


}
