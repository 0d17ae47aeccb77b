/*
 * Marks a City as a hot-city entry; it adds nothing but its type and passes all values to City.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

/** The "hot cities" row of the city picker (and the "全国" entry shown among the hot cities). */
public class HotCity extends City {
    public HotCity(String name, String province, long code, String section) {
        super(name, province, code, section);
    }
}
