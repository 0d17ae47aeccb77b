/*
 * Province node for a picker: getPickerViewText returns the name, so the picker shows it. cityList
 * holds each city's name with its area names as plain strings.
 */
package com.garvolix.seekliving.moguding_3_0.entity;

import java.util.List;

public class JsonBean {
    private String name;
    private List<CityBean> cityList;
    public String getPickerViewText() { return name; }
    public String getName() { return name; }
    public List<CityBean> getCityList() { return cityList; }

    public static class CityBean {
        private String name;
        private List<String> area;
        public String getName() { return name; }
        public List<String> getArea() { return area; }
    }
}
