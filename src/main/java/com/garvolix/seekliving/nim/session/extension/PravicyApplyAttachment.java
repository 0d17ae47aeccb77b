/*
 * Holds two Strings, pfid and pfname, with getters and setters and no checks. Either may be null
 * or empty when the message is built.
 */
package com.garvolix.seekliving.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Chat message content asking the user to let an administrator (profile id and name) see their
 * internship data.
 */
public class PravicyApplyAttachment implements MsgAttachment {

    private String pfid;
    private String pfname;

    public String getPfid() { return pfid; }
    public void setPfid(String pfid) { this.pfid = pfid; }
    public String getPfname() { return pfname; }
    public void setPfname(String pfname) { this.pfname = pfname; }
}
