package com.garvolix.seekliving.network.http.top.found;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.io.Serializable;
import java.util.List;

/**
 * Search reply: header fields from the base class plus one data block that holds four separate
 * lists.
 */
public class TopFoundResult extends BaseHttpHeaderResult implements
		Serializable
{

	private static final long serialVersionUID = 1L;
	private TopFoundResultData result;

	/**
	 * @return the result
	 */
	public TopFoundResultData getResult()
	{
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(TopFoundResultData result)
	{
		this.result = result;
	}

	/**
	 * Any of the four lists may be absent in a reply and is then null, so readers must check
	 * before use.
	 */
	public class TopFoundResultData extends BaseHttpResultData implements
			Serializable
	{

		private static final long serialVersionUID = 1L;
		private TeamFindResultData teamList;
		private UserFindResultData userList;
		private TopicFindResultData topicList;
		private NewsFindResultData newsList;

		/**
		 * @return the teamList
		 */
		public TeamFindResultData getTeamList()
		{
			return teamList;
		}

		/**
		 * @param teamList
		 *            the teamList to set
		 */
		public void setTeamList(TeamFindResultData teamList)
		{
			this.teamList = teamList;
		}

		/**
		 * @return the userList
		 */
		public UserFindResultData getUserList()
		{
			return userList;
		}

		/**
		 * @param userList
		 *            the userList to set
		 */
		public void setUserList(UserFindResultData userList)
		{
			this.userList = userList;
		}

		/**
		 * @return the topicList
		 */
		public TopicFindResultData getTopicList()
		{
			return topicList;
		}

		/**
		 * @param topicList
		 *            the topicList to set
		 */
		public void setTopicList(TopicFindResultData topicList)
		{
			this.topicList = topicList;
		}

		/**
		 * @return the newsList
		 */
		public NewsFindResultData getNewsList()
		{
			return newsList;
		}

		/**
		 * @param newsList
		 *            the newsList to set
		 */
		public void setNewsList(NewsFindResultData newsList)
		{
			this.newsList = newsList;
		}

	}

	/**
	 * Unlike the other list holders, this one does not implement Serializable and so has no
	 * serialVersionUID. Serializing a TopFoundResultData that holds a team list would fail at
	 * runtime.
	 */
	public class TeamFindResultData extends BaseHttpResultData
	{

		/**
		 * content may be null when the server omits it; an empty list and a missing one are not
		 * the same.
		 */
		private List<TeamModel> content;

		/**
		 * @return the content
		 */
		public List<TeamModel> getContent()
		{
			return content;
		}

		/**
		 * @param content
		 *            the content to set
		 */
		public void setContent(List<TeamModel> content)
		{
			this.content = content;
		}
	}

	/**
	 * Inner non-static classes keep a reference to the outer result, so serializing one also
	 * serializes the enclosing TopFoundResult.
	 */
	public class UserFindResultData extends BaseHttpResultData implements
			Serializable
	{

		private static final long serialVersionUID = 1L;
		private List<HttpUserModel> content;

		/**
		 * @return the content
		 */
		public List<HttpUserModel> getContent()
		{
			return content;
		}

		/**
		 * @param content
		 *            the content to set
		 */
		public void setContent(List<HttpUserModel> content)
		{
			this.content = content;
		}
	}

	public class TopicFindResultData extends BaseHttpResultData implements
			Serializable
	{

		private static final long serialVersionUID = 1L;
		private List<TopicModel> content;

		/**
		 * @return the content
		 */
		public List<TopicModel> getContent()
		{
			return content;
		}

		/**
		 * @param content
		 *            the content to set
		 */
		public void setContent(List<TopicModel> content)
		{
			this.content = content;
		}
	}

	public class NewsFindResultData extends BaseHttpResultData implements
			Serializable
	{

		private static final long serialVersionUID = 1L;
		private List<NewsModel> content;

		/**
		 * @return the content
		 */
		public List<NewsModel> getContent()
		{
			return content;
		}

		/**
		 * @param content
		 *            the content to set
		 */
		public void setContent(List<NewsModel> content)
		{
			this.content = content;
		}
	}
}
