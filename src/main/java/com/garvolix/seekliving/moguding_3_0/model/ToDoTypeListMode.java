/*
 * Holds one dictionary key and value with a selection flag; key and value are read-only and only
 * the flag can change.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/** One to-do type (dictionary key/value) of the to-do filter; selector marks the chosen one. */
public class ToDoTypeListMode implements Serializable {
    private String dictKey;
    private String dictValue;
    /**
     * Defaults to false; setSelector marks or unmarks this entry.
     */
    private boolean selector;

    public String getDictKey() { return dictKey; }
    public String getDictValue() { return dictValue; }
    public boolean isSelector() { return selector; }
    public void setSelector(boolean selector) { this.selector = selector; }
}
