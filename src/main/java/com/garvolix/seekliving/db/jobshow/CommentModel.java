/*
 * Maps one comment row in "comment_table" for ORMLite; every annotated field is a column, and
 * commentID is the primary key. The rest are plain String columns covering the two user IDs, names
 * and image URLs, the text, createOn and actID. CommentTable reads and writes them through these
 * getters and setters.
 */
package com.garvolix.seekliving.db.jobshow;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

@DatabaseTable(tableName = "comment_table")
public class CommentModel extends BaseModel {

	@DatabaseField
	private String commentToUserImageUrl;

	@DatabaseField
	private String commentUserImageUrl;
	/**
	 * Primary key: CommentTable's update, delete and queryById find rows by this value.
	 */
	@DatabaseField(id = true)
	private String commentID;
	@DatabaseField
	private String commentUserID;
	@DatabaseField
	private String commentUserName;
	@DatabaseField
	private String commentToUserID;
	@DatabaseField
	private String commentToUserName;
	/**
	 * Stored as a String, so CommentTable's orderBy on this column sorts by the text itself, not
	 * by a parsed time.
	 */
	@DatabaseField
	private String createOn;
	@DatabaseField
	private String commentContent;
	/**
	 * Used together with commentID as the lookup keys in CommentTable.insertOrUpdate.
	 */
	@DatabaseField
	private String actID;

	public String getCommentToUserImageUrl() {
		return commentToUserImageUrl;
	}

	public void setCommentToUserImageUrl(String commentToUserImageUrl) {
		this.commentToUserImageUrl = commentToUserImageUrl;
	}

	public String getCommentUserImageUrl() {
		return commentUserImageUrl;
	}

	public void setCommentUserImageUrl(String commentUserImageUrl) {
		this.commentUserImageUrl = commentUserImageUrl;
	}

	public String getCommentID() {
		return commentID;
	}

	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}

	public String getCommentUserID() {
		return commentUserID;
	}

	public void setCommentUserID(String commentUserID) {
		this.commentUserID = commentUserID;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getCommentToUserID() {
		return commentToUserID;
	}

	public void setCommentToUserID(String commentToUserID) {
		this.commentToUserID = commentToUserID;
	}

	public String getCommentToUserName() {
		return commentToUserName;
	}

	public void setCommentToUserName(String commentToUserName) {
		this.commentToUserName = commentToUserName;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getActID() {
		return actID;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

}
