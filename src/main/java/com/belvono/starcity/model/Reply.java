/*
 * Reply record with the ids of the moment, article, comment, reply and user it refers to.
 */
package com.belvono.starcity.model;

public class Reply {
	public int Id;
	public int Type;
	public int ReferMomentId;
	public int ReferArticleId;
	public int ReferCommentId;
	public int ReferReplyId;
	public int UserId;
	public int ReferUserId;
	public String Content;
	public User UserInfo;
	public User ReferUserInfo;
	public String CreateTime;

	/**
	 * True only when UserId equals the given id.
	 */
	public boolean isSelfReply(int id) {
		return UserId == id;
	}
}
