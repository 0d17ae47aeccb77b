/*
 * Plain holder for one user's counters inside GetUserStatisticsResult; any count left unset reads
 * as 0. Of its three counts, GetUserStatisticsBinding copies only followCount and favoritesCount
 * into UserConfig, while prenticeCount is reachable only through the display data.
 */
package com.garvolix.seekliving.network.http.user.getUserStatistics;

public class UserStatistics {

	private String userID;

	private int prenticeCount;// 弟子人数

	private int followCount;// 关注数

	private int favoritesCount;// 收藏数

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getPrenticeCount() {
		return prenticeCount;
	}

	public void setPrenticeCount(int prenticeCount) {
		this.prenticeCount = prenticeCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getFavoritesCount() {
		return favoritesCount;
	}

	public void setFavoritesCount(int favoritesCount) {
		this.favoritesCount = favoritesCount;
	}
}
