/*
 * Read-only comment row filled by reflection, in which every field, including score and the delete
 * flag, is a string.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

/**
 * A comment on a report: author (head image, name), time, content, score and whether the viewer
 * may delete it ("1").
 */
public class ReportCommentEntity {
    private String headImg;
    private String applyName;
    private String createTime;
    private String commentContent;
    /**
     * score and isDelete are text, not numbers or booleans: compare isDelete with equals, and
     * parse score before doing arithmetic on it.
     */
    private String score;
    private String isDelete;

    public String getHeadImg() { return headImg; }
    public String getApplyName() { return applyName; }
    public String getCreateTime() { return createTime; }
    public String getCommentContent() { return commentContent; }
    public String getScore() { return score; }
    public String getIsDelete() { return isDelete; }
}
