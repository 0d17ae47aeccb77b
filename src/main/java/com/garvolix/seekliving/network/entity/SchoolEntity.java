/*
 * Wraps one school name; with no setter, the name is set only when the object is built
 * reflectively or deserialized.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class SchoolEntity implements Serializable {
    private String schoolName;
    public String getSchoolName() { return schoolName; }
}
