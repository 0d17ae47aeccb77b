/*
 * Describes one tab of a tab bar: its icons as resource ids or as strings, a text id, a tag, the
 * fragment it shows, an optional AppConfigEntity and a hint count. The constructors fill only some
 * fields; the rest keep Java defaults (0 or null) until a setter is called. No logic ties the
 * resource-id icons to the string icons, so either set may be used.
 */
package com.garvolix.seekliving.tab;

import com.garvolix.seekliving.db.AppConfigEntity;
import com.garvolix.seekliving.ui.base.BaseFragment;

public class TabBarItem {

	/**
	 * Starts at 0 and changes only through setHintCount.
	 */
	private int hintCount;
	
	/** 默认图标 */
	private int tabBarImageRes;

	/** 选中图标 */
	private int tabBarCheckedImageRes;

	/** tab显示文字 */
	private String tabBarId;

	/**
	 * Set only by the two constructors that take a tag, or by setTag; otherwise null.
	 */
	private String tag;

	private BaseFragment fragment;

	/**
	 * None of the string fields below is set by a constructor; they stay null unless their setters
	 * are called.
	 */
	private String tabBartextStr;

	private String tabBarImageStr;

	private String tabBarCheckedImageStr;

	public String getTabBartextStr() {
		return tabBartextStr;
	}

	public void setTabBartextStr(String tabBartextStr) {
		this.tabBartextStr = tabBartextStr;
	}

	public String getTabBarImageStr() {
		return tabBarImageStr;
	}

	public void setTabBarImageStr(String tabBarImageStr) {
		this.tabBarImageStr = tabBarImageStr;
	}

	public String getTabBarCheckedImageStr() {
		return tabBarCheckedImageStr;
	}

	public void setTabBarCheckedImageStr(String tabBarCheckedImageStr) {
		this.tabBarCheckedImageStr = tabBarCheckedImageStr;
	}

	public AppConfigEntity getAppConfigEntity() {
		return appConfigEntity;
	}

	public void setAppConfigEntity(AppConfigEntity appConfigEntity) {
		this.appConfigEntity = appConfigEntity;
	}

	/**
	 * Declared after its accessors but still a normal field, null until setAppConfigEntity is
	 * called.
	 */
	private AppConfigEntity appConfigEntity;

	/**
	 * Leaves tabBarCheckedImageRes at 0, so a caller needing a selected icon must set it
	 * separately.
	 */
	public TabBarItem(int tabBarImageRes, String tabBarId, BaseFragment fragment, String tag) {	
		this.tabBarImageRes = tabBarImageRes;
		this.tabBarId = tabBarId;
		this.fragment = fragment;
		this.tag = tag;
	}

	/**
	 * Every field keeps its default; callers fill the item entirely through setters.
	 */
	public TabBarItem(){}
	/**
	 * Icon resources stay 0 and tag stays null with this constructor.
	 */
	public TabBarItem(String tabBarId, BaseFragment fragment) {
		this.tabBarId = tabBarId;
		this.fragment = fragment;
	}

	public TabBarItem(int tabBarImageRes, int tabBarCheckedImageRes, String tabBarId, BaseFragment fragment, String tag) {
		this.tabBarImageRes = tabBarImageRes;
		this.tabBarCheckedImageRes = tabBarCheckedImageRes;
		this.tabBarId = tabBarId;
		this.fragment = fragment;
		this.tag = tag;
	}

	public int getTabBarImageRes() {
		return tabBarImageRes;
	}

	public void setTabBarImageRes(int tabBarImageRes) {
		this.tabBarImageRes = tabBarImageRes;
	}

	public String getTabBarId() {
		return tabBarId;
	}

	public void setTabBarId(String tabBarId) {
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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getHintCount() {
		return hintCount;
	}

	public void setHintCount(int hintCount) {
		this.hintCount = hintCount;
	}

}
