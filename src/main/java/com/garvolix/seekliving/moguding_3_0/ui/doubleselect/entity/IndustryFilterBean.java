/*
 * Wraps one industry name, dictValue, which is the text its tag shows; being Serializable lets
 * lists of it travel in a Bundle.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

import java.io.Serializable;

/** An industry of the job filter (dictionary "industry"); "不限" is added on the screen. */
public class IndustryFilterBean implements Serializable {
    private String dictValue;

    public IndustryFilterBean(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getDictValue() { return dictValue; }
}
