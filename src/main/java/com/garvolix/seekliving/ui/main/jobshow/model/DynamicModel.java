/*
 * Holds the data for one feed entry shown through DynamicAdapter: the entry's ids, text, image
 * links, author, counts, tags, comment and like lists, plus the current user's comment and like
 * state. The ViewType field decides which kind of row the entry is. Every other field is filled
 * through plain setters with no checks or derived values, so keeping the fields consistent is up
 * to the code that fills them.
 */
package com.garvolix.seekliving.ui.main.jobshow.model;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;

import java.util.List;

public class DynamicModel {
	/**
	 * Row kind for the adapter. The no-argument constructor leaves it null until setViewType is
	 * called.
	 */
	private DynamicAdapter.ViewType viewType;

	// 动态类型
	private int actType;
	private String actID;
	/**
	 * These counts are stored on their own and are not derived from actLikeUser or commentList, so
	 * changing a list leaves these numbers unchanged.
	 */
	private int actLikeCount;
	private int actCommentCount;
	private String actDescription;
	private String actImageUrl;
	private String creator;
	private String actUserImageUrl;
	private String createBy;
	private String createOn;
	private String topicID;
	private String topicName;
	// 动态标签集合
	private List<TagInfoModel> actTags;

	// 评论者
	private List<CommentModel> commentList;
	// 点赞的人
	private List<UserModel> actLikeUser;
	// 当前用户评论实体
	private CommentModel commentModel;
	// 当前用户是否点赞
	private Boolean like;
	// 动态价值
	private String priceInfo;
	// 隐私类型
	private String privacy;

	/**
	 * A display flag that is false by default. Nothing in this class reads or changes it except
	 * its accessors.
	 */
	private boolean isSpread;

	public DynamicModel() {
		super();
	}

	public DynamicModel(DynamicAdapter.ViewType viewType) {
		super();
		this.viewType = viewType;
	}

	/**
	 * Sets the row kind and the comment list together. The given list is stored by reference, so
	 * later changes made by the caller show up here.
	 */
	public DynamicModel(DynamicAdapter.ViewType viewType,
			List<CommentModel> commentList) {
		super();
		this.viewType = viewType;
		this.commentList = commentList;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this model. It is null if the list
	 * was never set.
	 */
	public List<CommentModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentModel> commentList) {
		this.commentList = commentList;
	}

	public List<TagInfoModel> getActTags() {
		return actTags;
	}

	public void setActTags(List<TagInfoModel> actTags) {
		this.actTags = actTags;
	}

	public DynamicAdapter.ViewType getViewType() {
		return viewType;
	}

	public void setViewType(DynamicAdapter.ViewType viewType) {
		this.viewType = viewType;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getActID() {
		return actID;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

	public String getActDescription() {
		return actDescription;
	}

	public void setActDescription(String actDescription) {
		this.actDescription = actDescription;
	}

	public String getActImageUrl() {
		return actImageUrl;
	}

	public void setActImageUrl(String actImageUrl) {
		this.actImageUrl = actImageUrl;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public List<UserModel> getActLikeUser() {
		return actLikeUser;
	}

	public void setActLikeUser(List<UserModel> actLikeUser) {
		this.actLikeUser = actLikeUser;
	}

	public CommentModel getCommentModel() {
		return commentModel;
	}

	public void setCommentModel(CommentModel commentModel) {
		this.commentModel = commentModel;
	}

	public String getActUserImageUrl() {
		return actUserImageUrl;
	}

	public void setActUserImageUrl(String actUserImageUrl) {
		this.actUserImageUrl = actUserImageUrl;
	}

	/**
	 * Boxed Boolean with three states: true, false, or null when never set. Unboxing a null into a
	 * boolean throws NullPointerException.
	 */
	public Boolean getLike() {
		return like;
	}

	public void setLike(Boolean like) {
		this.like = like;
	}

	public String getPrivacy() {
		return privacy;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public String getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
	}

	public int getActLikeCount() {
		return actLikeCount;
	}

	public void setActLikeCount(int actLikeCount) {
		this.actLikeCount = actLikeCount;
	}

	public int getActCommentCount() {
		return actCommentCount;
	}

	public void setActCommentCount(int actCommentCount) {
		this.actCommentCount = actCommentCount;
	}

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public boolean isSpread() {
		return isSpread;
	}

	/**
	 * Pairs with isSpread() for the same field. The parameter shadows the field, hence
	 * this.isSpread.
	 */
	public void setSpread(boolean isSpread) {
		this.isSpread = isSpread;
	}

}
