/*
 * Holds read-only file listing data: id, original name, extension, size, download path, uploader
 * and upload time, all Strings; not Serializable.
 */
package com.garvolix.seekliving.network.http.base;

/**
 * A file shared in a team, as the 1.x server lists it.
 */
public class HttpTeamFileModel {
    private String fileUUID;
    private String originalFilename;
    private String fileExtName;
    /** in bytes */
    private String fileSize;
    /** download address */
    private String qiNiuFilePath;
    private String uploadUserName;
    private String uploadTime;

    public String getFileUUID() {
        return fileUUID;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public String getFileExtName() {
        return fileExtName;
    }

    /**
     * The byte count is a String and must be parsed before arithmetic; Long.parseLong("2048")
     * gives 2048 but throws on null or non-digit text.
     */
    public String getFileSize() {
        return fileSize;
    }

    public String getQiNiuFilePath() {
        return qiNiuFilePath;
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    /**
     * Upload time is text, so it sorts as a String unless a caller parses it.
     */
    public String getUploadTime() {
        return uploadTime;
    }
}
