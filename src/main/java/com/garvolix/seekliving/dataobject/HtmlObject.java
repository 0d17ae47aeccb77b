package com.garvolix.seekliving.dataobject;

/**
 * Read-only holder of four strings, filled without setters and null until filled.
 */
public class HtmlObject {
    private String pfid;
    private String storeid;
    private String storename;
    private String pkid;
    public String getPfid() { return pfid; }
    public String getStoreid() { return storeid; }
    public String getStorename() { return storename; }
    public String getPkid() { return pkid; }
}
