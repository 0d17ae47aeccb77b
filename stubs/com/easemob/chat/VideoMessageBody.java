// Stand-in for the Easemob 2.x SDK: video body (length in seconds, file length in bytes).
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    private String thumbnailUrl;
    private String thumbnailSecret;
    private String localThumb;
    private int length;
    private long videoFileLength;

    public VideoMessageBody() {
    }

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        super(videoFile);
        localThumb = thumbPath;
        this.length = length;
        videoFileLength = fileLength;
    }

    public String getThumbnailUrl() { return thumbnailUrl; }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public String getThumbnailSecret() { return thumbnailSecret; }

    public void setThumbnailSecret(String secret) { this.thumbnailSecret = secret; }

    public String getLocalThumb() { return localThumb; }

    public void setLocalThumb(String localThumb) { this.localThumb = localThumb; }

    public int getLength() { return length; }

    public long getVideoFileLength() { return videoFileLength; }

    public void setVideoFileLength(long videoFileLength) { this.videoFileLength = videoFileLength; }
}
