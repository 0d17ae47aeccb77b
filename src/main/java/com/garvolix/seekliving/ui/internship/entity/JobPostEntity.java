/*
 * Plain data holder for one category and its nested sub-categories, with getters only and lists
 * left null when absent.
 */
package com.garvolix.seekliving.ui.internship.entity;

import java.util.List;

/**
 * One top-level job category of the bundled jobtype.json: its name and its sub-categories
 * ("city"), each with a name and its positions ("area").
 */
public class JobPostEntity {
    private String name;
    private List<CityBean> city;

    public String getName() { return name; }
    public List<CityBean> getCity() { return city; }

    /**
     * Static nested, so instances need no enclosing JobPostEntity and a deserializer can create
     * them on their own.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() { return name; }
        public List<String> getArea() { return area; }
    }
}
