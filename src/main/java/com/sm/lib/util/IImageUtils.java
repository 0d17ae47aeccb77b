/*
 * Turns a remote URL into a path string, with a separate method for thumbnails.
 */
package com.sm.lib.util;

public interface IImageUtils {

    String getImagePath(String remoteUrl);

    String getThumbnailImagePath(String thumbRemoteUrl);

}
