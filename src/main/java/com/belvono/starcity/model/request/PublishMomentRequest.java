/*
 * Collects the fields of a moment to publish through setters, with Type and OpenLevel starting at
 * 1 and the other ids at 0 until set. Only TopicId and TransitId can be read back, and hasContent
 * reports whether any text was given.
 */
package com.belvono.starcity.model.request;

import android.text.TextUtils;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.model.constant.MomentConstant;

import java.util.List;

public class PublishMomentRequest implements MomentConstant {
    private String Content;
    private List<Image> Imgs;
    private MomentLocation Location;
    /**
     * Both default to 1, so a request whose setters are never called still carries Type 1 and
     * OpenLevel 1.
     */
    private int Type = 1;
    private int OpenLevel = 1;
    private int TopicId;
    private int TransitId;
    private int ArticleId;
    private int VoteOptionId;
    private String ReferUrl;

    public void setArticleId(int articleId) {
        this.ArticleId = articleId;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setTransitId(int transitId) {
        this.TransitId = transitId;
    }

    public int getTransitId() {
        return this.TransitId;
    }

    public void setOpenLevel(int openLevel) {
        this.OpenLevel = openLevel;
    }

    public void setImgs(List<Image> imgs) {
        this.Imgs = imgs;
    }

    public void setLocation(MomentLocation location) {
        this.Location = location;
    }

    public void setReferUrl(String url) {
        this.ReferUrl = url;
    }

    public void setTopicId(int topicId) {
        this.TopicId = topicId;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setVoteOptionId(int voteOptionId) {
        this.VoteOptionId = voteOptionId;
    }

    /*
        根据 content 是否为空来判断是否返回正确
     */
    public boolean hasContent() {
        // TextUtils.isEmpty treats null and "" alike, so a request whose setContent was never
        // called returns false.
        return !TextUtils.isEmpty(Content);
    }
}
