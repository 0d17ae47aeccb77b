/*
 * Holds the values that describe one tab bar entry: text and image resource ids, a checked-state
 * image id, a view id, the fragment attached to it, a hint count and a tag. It is a plain mutable
 * holder. Each constructor fills a different subset and leaves the rest at 0 or null, and setters
 * can replace any field later.
 */
package com.garvolix.seekliving.ui.base;

public class TabBarItem {
    private int tabBartextRes;
    private int tabBarImageRes;
    private int tabBarCheckedImageRes;

    private int tabBarId;
    private BaseFragment fragment;

    /**
     * No constructor sets this, so it starts at 0 and changes only through setHintCount.
     */
    private int hintCount;

    private String tag;

    /**
     * Leaves every int at 0 and the fragment and tag null; callers fill the fields through the
     * setters.
     */
    public TabBarItem() {
    }

    /**
     * Omits the checked-state image, so tabBarCheckedImageRes stays 0 unless
     * setTabBarCheckedImageRes is called.
     */
    public TabBarItem(int tabBartextRes, int tabBarImageRes, int tabBarId, BaseFragment fragment, String tag) {
        this.tabBartextRes = tabBartextRes;
        this.tabBarImageRes = tabBarImageRes;
        this.tabBarId = tabBarId;
        this.fragment = fragment;
        this.tag = tag;
    }

    public TabBarItem(int tabBartextRes, int tabBarImageRes, int tabBarCheckedImageRes, int tabBarId, BaseFragment fragment, String tag) {
        this.tabBartextRes = tabBartextRes;
        this.tabBarImageRes = tabBarImageRes;
        this.tabBarCheckedImageRes = tabBarCheckedImageRes;
        this.tabBarId = tabBarId;
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * Text-only form: both image resources stay 0 and the tag stays null.
     */
    public TabBarItem(int tabBartextRes, int tabBarId, BaseFragment fragment) {
        this.tabBartextRes = tabBartextRes;
        this.tabBarId = tabBarId;
        this.fragment = fragment;
    }

    public int getTabBartextRes() {
        return tabBartextRes;
    }

    public void setTabBartextRes(int tabBartextRes) {
        this.tabBartextRes = tabBartextRes;
    }

    public int getTabBarImageRes() {
        return tabBarImageRes;
    }

    public void setTabBarImageRes(int tabBarImageRes) {
        this.tabBarImageRes = tabBarImageRes;
    }

    public int getTabBarId() {
        return tabBarId;
    }

    public void setTabBarId(int tabBarId) {
        this.tabBarId = tabBarId;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public int getTabBarCheckedImageRes() {
        return tabBarCheckedImageRes;
    }

    public void setTabBarCheckedImageRes(int tabBarCheckedImageRes) {
        this.tabBarCheckedImageRes = tabBarCheckedImageRes;
    }

    public int getHintCount() {
        return hintCount;
    }

    public void setHintCount(int hintCount) {
        this.hintCount = hintCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
