/*
 * Read-only task record with getters only; an unset state is 0, which reads as pending, and unset
 * strings are null.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

import java.io.Serializable;

/** One task of the student's task list for a plan (type key, name, short badge text; state 1 done, 0 pending). */
public class MyTaskEntity implements Serializable {
    private String type;
    private String typeName;
    private String shortName;
    private int state;

    public String getType() { return type; }
    public String getTypeName() { return typeName; }
    public String getShortName() { return shortName; }
    public int getState() { return state; }
}
