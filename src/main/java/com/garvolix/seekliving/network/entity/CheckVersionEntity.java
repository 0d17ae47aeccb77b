/*
 * Read-only parameter record read from a reply; nothing here sets its fields, so only a parser
 * fills them.
 */
package com.garvolix.seekliving.network.entity;

public class CheckVersionEntity {
    private String paraCode;
    private String paraName;
    private String paraContent;
    private String paraKey;
    public String getParaCode() { return paraCode; }
    public String getParaName() { return paraName; }
    public String getParaContent() { return paraContent; }
    public String getParaKey() { return paraKey; }
}
