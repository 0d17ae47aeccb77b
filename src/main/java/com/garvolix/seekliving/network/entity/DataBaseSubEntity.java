/*
 * A node of a code tree that has its own children and a link to its parent, plus a check flag that
 * setCheck toggles. code is an int while parentCode is a String, so matching a child to its parent
 * needs a conversion between the two. parentName has only a setter here.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DataBaseSubEntity implements Serializable {
    private String name;
    private String parentCode;
    private int code;
    private boolean check;
    private String parentName;
    private ArrayList<DataBaseSubEntity> subLevelModelList;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getParentCode() { return parentCode; }
    public void setParentCode(String parentCode) { this.parentCode = parentCode; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public void setParentName(String parentName) { this.parentName = parentName; }
    public ArrayList<DataBaseSubEntity> getSubLevelModelList() { return subLevelModelList; }
}
