/*
 * Maps one downloadable file to dynamic_file_data through xUtils annotations: id, path, type,
 * name, owning homePkid, total and downloaded byte counts, and a download state. The pause flag
 * has no @Column, so it lives only in memory and is not saved. Progress comes from completeSize
 * against fileSize, and the state constants below give the values for isDowload.
 */
package com.garvolix.seekliving.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "dynamic_file_data")
public class DynamicFileEntity {
    @Column(name = "fileID", isId = true)
    private String fileID;
    @Column(name = "filePath")
    private String filePath;
    @Column(name = "fileType")
    private String fileType;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "homePkid")
    private String homePkid;
    @Column(name = "fileSize")
    private long fileSize;
    /**
     * Bytes received so far; with fileSize it gives progress, e.g. 512 of 2048 bytes is 25%.
     */
    @Column(name = "completeSize")
    private long completeSize;
    /**
     * Expected to hold one of UNDOWNLOAD, DOWNLOADING or DOWNLOADED, but the setter accepts any
     * int.
     */
    @Column(name = "isDowload")
    private int isDowload;
    private boolean pause;
    /**
     * Download states for isDowload: 0 not downloaded, 1 in progress, 2 finished.
     */
    public static final int UNDOWNLOAD = 0, DOWNLOADING = 1, DOWNLOADED = 2;
    public String getFileID() { return fileID; }
    public void setFileID(String fileID) { this.fileID = fileID; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setHomePkid(String homePkid) { this.homePkid = homePkid; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getCompleteSize() { return completeSize; }
    public void setCompleteSize(long completeSize) { this.completeSize = completeSize; }
    public void setIsDowload(int isDowload) { this.isDowload = isDowload; }
    public void setPause(boolean pause) { this.pause = pause; }
}
