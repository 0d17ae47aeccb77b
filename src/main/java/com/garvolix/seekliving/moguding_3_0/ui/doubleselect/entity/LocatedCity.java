/*
 * Marks a City as the located-city row; it adds nothing but its type and passes all values to
 * City.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

/** The city found by location (or the locating / failed placeholder), first row of the city picker. */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, long code, String section) {
        super(name, province, code, section);
    }
}
