// Stand-in for the NetEase NIM SDK: file attachment. Nothing is uploaded, so the "url" is the
// local file's file:// address.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private final long size;
    private String md5;

    public FileAttachment(File file, String displayName) {
        path = file.getAbsolutePath();
        this.displayName = displayName != null ? displayName : file.getName();
        size = file.length();
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest d = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) d.update(buf, 0, n);
            md5 = String.format("%032x", new BigInteger(1, d.digest()));
        } catch (Exception e) {
            md5 = "";
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFileName() {
        return new File(path).getName();
    }

    public String getExtension() {
        String n = getFileName();
        int i = n.lastIndexOf('.');
        return i < 0 ? "" : n.substring(i + 1);
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public String getThumbPath() {
        return path;
    }

    public String getOriginalUrl() {
        return new File(path).toURI().toString();
    }
}
