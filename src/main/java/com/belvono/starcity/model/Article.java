/*
 * A post with its kind, status, text, images, author and counters, held in private fields with
 * plain getters and setters. The int Type decides which of the four is*Article checks holds.
 * Images use the shared Image type and the author is a User. Vote data comes through TopVoteOption
 * and recent activity through RecentMember.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.constant.ArticleConstant;

public class Article implements ArticleConstant {

    private int Id;
    /**
     * Read only by the four is*Article checks below, which test the values 1, 2, 3 and 4.
     */
    private int Type;
    private int Status;
    private String Url;
    /**
     * Exposes a ContentPropsInfo, which holds a hash, an origin and its own int Type, separate
     * from this Type.
     */
    private ContentPropsInfo ContentProps;
    private Image WebHeaderImg;

    private int TopicId;

    private Image Thumb;

    private int UserId;
    private int LikeNum;
    private String Title;
    private User UserInfo;

    /**
     * Stored apart from UserInfo; setting one does not update the other.
     */
    private String Author;
    private int CommentNum;
    private String CreateTime;
    private String Description;
    private RecentMember RecentMember;

    private String Content;

    private TopVoteOption TopVoteOption;

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public ContentPropsInfo getContentProps() {
        return ContentProps;
    }

    public void setContentProps(ContentPropsInfo contentProps) {
        ContentProps = contentProps;
    }

    public Image getWebHeaderImg() {
        return WebHeaderImg;
    }

    public void setWebHeaderImg(Image webHeaderImg) {
        WebHeaderImg = webHeaderImg;
    }

    public Image getThumb() {
        return Thumb;
    }

    public void setThumb(Image thumb) {
        Thumb = thumb;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public User getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(User userInfo) {
        UserInfo = userInfo;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Uses the fully qualified name of the same RecentMember type that the field holds.
     */
    public com.belvono.starcity.model.RecentMember getRecentMember() {
        return RecentMember;
    }

    public void setRecentMember(com.belvono.starcity.model.RecentMember recentMember) {
        RecentMember = recentMember;
    }

    /**
     * Uses the fully qualified TopVoteOption type, which is the field's own type.
     */
    public com.belvono.starcity.model.TopVoteOption getTopVoteOption() {
        return TopVoteOption;
    }

    public void setTopVoteOption(com.belvono.starcity.model.TopVoteOption topVoteOption) {
        TopVoteOption = topVoteOption;
    }

    /**
     * True only for Type 4. The four checks test distinct values, so at most one holds, and a Type
     * such as 0 or 5 makes all four false.
     */
    public boolean isVoteArticle() {
        return Type == 4;
    }

    public boolean isNormalArticle() {
        // True only for Type 2.
        return Type == 2;
    }

    public boolean isLinkArticle() {
        // True only for Type 1.
        return Type == 1;
    }

    public boolean isAnnouncementArticle() {
        // True only for Type 3.
        return Type == 3;
    }
}
