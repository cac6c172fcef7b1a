/*
 * Read-only vote post with its author, topic, content, images, counts, recent members and top
 * option. WaveVote extends it with voting results.
 */
package com.belvono.starcity.model;

public class Vote {
	private int Id;
	private int UserId;
	/**
	 * isInvalid reads Status 3 as invalid; no other code is interpreted in this class.
	 */
	private int Status;
	private String Title;
	private int TopicId;
	private int Type;
	private String Description;
	private String Author;
	private String Url;
	private String CreateTime;
	private String Content;
	private ContentPropsInfo ContentProps;
	private Image WebHeaderImg;
	private Image Thumb;
	private User UserInfo;
	private int CommentNum;
	private int LikeNum;
	private RecentMember RecentMember;
	/**
	 * A single top option, kept apart from the full option list that WaveVote carries.
	 */
	private TopVoteOption TopVoteOption;

	public int getId() {
		return Id;
	}

	public int getUserId() {
		return UserId;
	}

	public int getType() {
		return Type;
	}

	public int getStatus() {
		return Status;
	}

	public String getTitle() {
		return Title;
	}

	public int getTopicId() {
		return TopicId;
	}

	public String getDescription() {
		return Description;
	}

	public String getAuthor() {
		return Author;
	}

	public String getUrl() {
		return Url;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getContent() {
		return Content;
	}

	public ContentPropsInfo getContentProps() {
		return ContentProps;
	}

	public Image getWebHeaderImg() {
		return WebHeaderImg;
	}

	public Image getThumb() {
		return Thumb;
	}

	public User getUserInfo() {
		return UserInfo;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public int getLikeNum() {
		return LikeNum;
	}

	public RecentMember getRecentMember() {
		return RecentMember;
	}

	public TopVoteOption getTopVoteOption() {
		return TopVoteOption;
	}

	/**
	 * True only for Status 3, so the default 0 counts as valid.
	 */
	public boolean isInvalid() {
		return Status == 3;
	}
}
