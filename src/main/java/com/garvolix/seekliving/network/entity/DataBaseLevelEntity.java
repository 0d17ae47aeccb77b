/*
 * Forms a tree through subLevelModelList. That list has no setter, so it is null unless parsed
 * data supplies it, and readers need to check for null. It is an ArrayList, which is serializable,
 * so a whole tree serializes together.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place of the city table: a province whose subLevelModelList holds its cities, or a city.
 * firstChar is the index letter the city list is grouped by.
 */
public class DataBaseLevelEntity implements Serializable {
    private String name;
    private String code;
    private String firstChar;
    private ArrayList<DataBaseLevelEntity> subLevelModelList;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getFirstChar() { return firstChar; }
    public void setFirstChar(String firstChar) { this.firstChar = firstChar; }
    public ArrayList<DataBaseLevelEntity> getSubLevelModelList() { return subLevelModelList; }
}
