/*
 * Response shape for the recommend request. Below the header fields, one result object groups five
 * sections for teams, users, topics, news and banners. Each section is a small wrapper that keeps
 * its items in a content list. Every wrapper is a non-static inner class, so an instance can only
 * be created through an enclosing TopRecommendResult.
 */
package com.garvolix.seekliving.network.http.top.recommend;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.BannerModel;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.util.List;

public class TopRecommendResult extends BaseHttpHeaderResult {

	/**
	 * Null until set, so read it only after a null check.
	 */
	private TopFoundResultData result;

	public TopFoundResultData getResult() {
		return result;
	}

	public void setResult(TopFoundResultData result) {
		this.result = result;
	}

	/**
	 * Holds one wrapper per section. Any of the five stays null if it was never set, and so can
	 * its content list, so check both before reading items.
	 */
	@SuppressWarnings("unused")
	public class TopFoundResultData extends BaseHttpResultData {
		private TeamFindResultData teamList;
		private UserFindResultData userList;
		private TopicFindResultData topicList;
		private NewsFindResultData newsList;
		private BannerResultData bannerList;

		public TeamFindResultData getTeamList() {
			return teamList;
		}

		public void setTeamList(TeamFindResultData teamList) {
			this.teamList = teamList;
		}

		public UserFindResultData getUserList() {
			return userList;
		}

		public void setUserList(UserFindResultData userList) {
			this.userList = userList;
		}

		public TopicFindResultData getTopicList() {
			return topicList;
		}

		public void setTopicList(TopicFindResultData topicList) {
			this.topicList = topicList;
		}

		public NewsFindResultData getNewsList() {
			return newsList;
		}

		public void setNewsList(NewsFindResultData newsList) {
			this.newsList = newsList;
		}

		public BannerResultData getBannerList() {
			return bannerList;
		}

		public void setBannerList(BannerResultData bannerList) {
			this.bannerList = bannerList;
		}

	}

	/**
	 * Team items reuse TeamModel from the db.team package rather than a model from the network
	 * base package.
	 */
	public class TeamFindResultData extends BaseHttpResultData {
		private List<TeamModel> content;

		public List<TeamModel> getContent() {
			return content;
		}

		public void setContent(List<TeamModel> content) {
			this.content = content;
		}
	}

	public class UserFindResultData extends BaseHttpResultData {
		private List<HttpUserModel> content;

		public List<HttpUserModel> getContent() {
			return content;
		}

		public void setContent(List<HttpUserModel> content) {
			this.content = content;
		}
	}

	public class TopicFindResultData extends BaseHttpResultData {
		private List<TopicModel> content;

		public List<TopicModel> getContent() {
			return content;
		}

		public void setContent(List<TopicModel> content) {
			this.content = content;
		}
	}

	public class NewsFindResultData extends BaseHttpResultData {
		private List<NewsModel> content;

		public List<NewsModel> getContent() {
			return content;
		}

		public void setContent(List<NewsModel> content) {
			this.content = content;
		}
	}

	/**
	 * Banner items here are BannerModel objects, a different type from the AdvModel list that
	 * TopGetBannerBinding builds for the separate banner request.
	 */
	public class BannerResultData extends BaseHttpResultData {
		private List<BannerModel> content;

		public List<BannerModel> getContent() {
			return content;
		}

		public void setContent(List<BannerModel> content) {
			this.content = content;
		}
	}
}
