/*
 * ORMLite entity for one show-feed activity in jobshow_table, keyed by the server-assigned actID
 * instead of a generated id. Scalar fields are columns; the tag, like-user and comment lists are
 * not, and ActivityTable fills only actTags after loading, from the tag table by actID.
 * ActivityTable also reads and rewrites isRecommend, isFriend and teamIDs to track which feeds a
 * row belongs to.
 */
package com.garvolix.seekliving.db.jobshow;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

import java.util.List;

/**
 * 秀一秀 子动态信息
 * 
 * 
 */

@DatabaseTable(tableName = "jobshow_table")
public class ActivityModel extends BaseModel {
    /**
     * id = true means the caller must set actID before saving; creating a second row with the same
     * value throws SQLException, which ActivityTable.insert turns into false.
     */
    @DatabaseField(id = true)
    private String actID; // 秀一秀ID
    @DatabaseField
    private int actType; // 秀一秀类型 0文字，1短视频，2图片，3语言，4文章
    @DatabaseField
    private String actDescription; // 秀一秀内容
    @DatabaseField
    private String actUserImageUrl; // 秀一秀人用户头像
    @DatabaseField
    private String actImageUrl;// 秀一秀列表图片取服务器返回第一张的缩略图，多张才显示，语音的话则传背景图片，其他情况为空
    @DatabaseField
    private String actImageUrls;// 秀一秀图片地址(a,b,c) ,语音地址，短视频地址

    @DatabaseField
    private String creator; // 创建人ID
    @DatabaseField
    private String createBy; // 创建人
    /**
     * Held as text, so ActivityTable's descending order on this column compares strings, not
     * times.
     */
    @DatabaseField
    private String createOn; // 创建时间

    private List<TagModel> actTags; // 标签数组
    private List<ActivityUserModel> actLikeUser; // 秀一秀赞用户
    private List<CommentModel> actComments; // 秀一秀评论

    @DatabaseField
    private boolean like; // 秀一秀 是否赞过
    /**
     * The names isRecommend, isFriend and teamIDs are also the column names in ActivityTable's
     * FIELD_ constants; renaming a field breaks those queries.
     */
    @DatabaseField
    private boolean isRecommend; // 是否是推荐动态
    @DatabaseField
    private boolean isFriend; // 是否好友
    /**
     * Comma-separated group ids such as "3,7"; ActivityTable appends to and removes from this list
     * when a row joins or leaves a group feed.
     */
    @DatabaseField
    private String teamIDs; //所属团单id

    @DatabaseField
    private String privacy ; // 联系方式提供的方式（公开，认证好友可见，对方回应后可见）
    @DatabaseField
    private String priceInfo ; // 价格信息，例如：8888.00或者40-6000元
    @DatabaseField
    private int actLikeCount;//点赞数
    @DatabaseField
    private int actCommentCount;//评论数

    @DatabaseField
    private String topicID;// 专题ID
    @DatabaseField
    private String topicName;

    public String getActID() {
        return actID;
    }

    public void setActID(String actID) {
        this.actID = actID;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActDescription() {
        return actDescription;
    }

    public void setActDescription(String actDescription) {
        this.actDescription = actDescription;
    }

    public String getActUserImageUrl() {
        return actUserImageUrl;
    }

    public void setActUserImageUrl(String actUserImageUrl) {
        this.actUserImageUrl = actUserImageUrl;
    }

    public String getActImageUrl() {
        return actImageUrl;
    }

    public void setActImageUrl(String actImageUrl) {
        this.actImageUrl = actImageUrl;
    }

    public String getActImageUrls() {
        return actImageUrls;
    }

    public void setActImageUrls(String actImageUrls) {
        this.actImageUrls = actImageUrls;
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

    public List<TagModel> getActTags() {
        return actTags;
    }

    public void setActTags(List<TagModel> actTags) {
        this.actTags = actTags;
    }

    public List<ActivityUserModel> getActLikeUser() {
        return actLikeUser;
    }

    public void setActLikeUser(List<ActivityUserModel> actLikeUser) {
        this.actLikeUser = actLikeUser;
    }

    public List<CommentModel> getActComments() {
        return actComments;
    }

    public void setActComments(List<CommentModel> actComments) {
        this.actComments = actComments;
    }

    /**
     * The Boolean getters and setters wrap primitive fields: the getters never return null, and
     * passing null to a setter throws NullPointerException on unboxing.
     */
    public Boolean getLike() {
        return like;
    }

    public void setLike(Boolean like) {
        this.like = like;
    }

    public Boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String getTeamIDs() {
        return teamIDs;
    }

    public void setTeamIDs(String teamIDs) {
        this.teamIDs = teamIDs;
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

}
