/*
 * Holds one city row for the city picker and works out which alphabetical section it is listed
 * under. The constructor sets name, province, code and an optional section title. It does not set
 * firstLetter or isHot, so they stay null and 0 unless filled from outside. getSection prefers the
 * given title and falls back to the first letter.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A city of the city picker (/system/gxydistrict/getSecondCity): name, province, code, first letter
 * of its pinyin and whether it is a hot city. Rows built on the screen (located, hot header) carry
 * their own section title.
 */
public class City implements Serializable {
    private String name;
    private String province;
    private long code;
    private String firstLetter;
    private int isHot;
    private String section;

    public City(String name, String province, long code, String section) {
        this.name = name;
        this.province = province;
        this.code = code;
        this.section = section;
    }

    public String getName() { return name; }
    public String getProvince() { return province; }
    public long getCode() { return code; }
    public String getFirstLetter() { return firstLetter == null ? "" : firstLetter; }
    public int getIsHot() { return isHot; }

    /** The list section the city belongs to: its own title, else the upper-case first letter ("#" if none). */
    public String getSection() {
        if (!TextUtils.isEmpty(section)) {
            return section;
        }
        String letter = getFirstLetter().trim();
        // With section null, firstLetter "b" gives "B", a null or empty firstLetter gives "#"
        // through getFirstLetter, and "3x" gives "#".
        if (letter.isEmpty() || !Character.isLetter(letter.charAt(0))) {
            return "#";
        }
        return letter.substring(0, 1).toUpperCase();
    }
}
