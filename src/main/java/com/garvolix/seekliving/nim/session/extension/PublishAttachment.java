/*
 * Holds the shared post's details as five plain Strings, each with a setter. pfid has no getter,
 * so code outside can write it but cannot read it back.
 */
package com.garvolix.seekliving.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Chat message content that shares a dynamic post: its id, title and the author's id, name and
 * head image.
 */
public class PublishAttachment implements MsgAttachment {

    private String pkid;
    private String pfid;
    private String title;
    private String pfname;
    private String headimg;

    /**
     * No field is checked, so a row built from an attachment whose fields were never set gets null
     * for each of them.
     */
    public String getPkid() { return pkid; }
    public void setPkid(String pkid) { this.pkid = pkid; }
    public void setPfid(String pfid) { this.pfid = pfid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPfname() { return pfname; }
    public void setPfname(String pfname) { this.pfname = pfname; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
}
