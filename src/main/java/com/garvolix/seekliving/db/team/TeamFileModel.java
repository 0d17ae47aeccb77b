/*
 * ORMLite entity for a team file, stored in teamFile_table and keyed by fileID. It records path,
 * type, name, source, a time string, total and completed sizes, a download-state int and the
 * owning teamID. isPause has no DatabaseField annotation, so it lives only in memory and reads as
 * false for rows loaded from the table.
 */
package com.garvolix.seekliving.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

/** 团队文件表 **/
@DatabaseTable(tableName = "teamFile_table")
public class TeamFileModel extends BaseModel {

    @DatabaseField(id = true)
    private String fileID;

    @DatabaseField
    private String filePath;

    @DatabaseField
    private String fileType;

    @DatabaseField
    private String fileName;

    @DatabaseField
    private long fileSize;

    @DatabaseField
    private String fileSource;

    /**
     * Stored as text, so any sort on this column follows string order.
     */
    @DatabaseField
    private String fileTime;

    @DatabaseField
    private long completeSize;

    /**
     * Int state column, written through setIsDowload.
     */
    @DatabaseField
    private int isDowload;

    private boolean isPause;

    @DatabaseField
    private String teamID;

    /**
     * Three shared int values, 0, 1 and 2, of the kind stored in isDowload. A new model starts at
     * 0 because the int field defaults to zero.
     */
    public static int UNDOWNLOAD = 0;

    public static int DOWNLOADING = 1;

    public static int DOWNLOADED = 2;

    /**
     * No-argument constructor that ORMLite needs to turn rows into objects.
     */
    public TeamFileModel() {
        super();
    }

    /**
     * Sets only the eight descriptive fields. isDowload stays 0, teamID stays null and isPause
     * stays false until they are set.
     */
    public TeamFileModel(String fileID, String filePath, String fileType, String fileName, long fileSize, String fileSource, String fileTime, long completeSize) {
        super();
        this.fileID = fileID;
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileSource = fileSource;
        this.fileTime = fileTime;
        this.completeSize = completeSize;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public int getIsDowload() {
        return isDowload;
    }

    public void setIsDowload(int isDowload) {
        this.isDowload = isDowload;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

}
