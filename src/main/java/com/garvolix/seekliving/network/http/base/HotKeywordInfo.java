/*
 * Plain data holder with a getter and setter per field; nothing in it checks or bounds the int
 * level, and it does no ordering by level.
 */
package com.garvolix.seekliving.network.http.base;

/** 热搜关键词 */
public class HotKeywordInfo {
	/** 关键词 */
	private String hotName;
	/** 热搜级别 */
	private int level;

	public String getHotName() {
		return hotName;
	}

	public void setHotName(String hotName) {
		this.hotName = hotName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
