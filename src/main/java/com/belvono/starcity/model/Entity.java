/*
 * One feed entry that wraps at most one kind of content, such as a moment, article, banner, topic,
 * vote or user, in nullable fields. The is* checks look for a non-null field. getEntityId, getId
 * and getInnerUser go through the kinds in one order and use the first match, while getViewType
 * has its own order and maps each kind to an int. The extra flags and titleText let an Entity
 * stand for a title row or a marker with no content.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.ui.common.feed.FeedItemType;

import java.util.List;

public class Entity extends ServerResponse implements FeedItemType {
    /**
     * Public field and method both use the name isNotify0, which Java allows because fields and
     * methods do not share a namespace.
     */
    public boolean isNotify0;
    public boolean isHasNoFeed;
    public String titleText;

    public Moment Moment;
    public MomentWave Wave;
    public Article Article;
    public Banner Banner;
    public Topic Topic;
    public List<Topic> TopicList;
    public Vote Vote;
    public WaveVote VoteInWave;
    public Transit transit;
    public User User;

    public Entity() {
    }

    public Entity(String titleText) {
        this.titleText = titleText;
    }

    public Entity(Moment moment) {
        this.Moment = moment;
    }

    public Entity(MomentWave wave) {
        this.Wave = wave;
    }

    public Entity(Transit transit) {
        this.transit = transit;
    }

    public Entity(boolean isNotify0) {
        this.isNotify0 = isNotify0;
    }

    public boolean isMoment() {
        return Moment != null;
    }

    public boolean isArticle() {
        return Article != null;
    }

    public boolean isBanner() {
        return Banner != null;
    }

    public boolean isTopic() {
        return Topic != null;
    }

    public boolean isVote() {
        return Vote != null;
    }

    public boolean isWaveVote() {
        return VoteInWave != null;
    }

    public boolean isTransit() {
        return transit != null;
    }

    public boolean isFateUser() {
        return User != null;
    }

    public boolean isTopicCollection() {
        // An empty list counts the same as null here.
        return TopicList != null && TopicList.isEmpty() == false;
    }

    public boolean isMomentWave() {
        return Wave != null;
    }

    public boolean isNotify0() {
        return isNotify0;
    }

    public boolean isHasNoFeed() {
        return isHasNoFeed;
    }

    /**
     * Builds a marker entry with no content, so every is* content check returns false for it.
     */
    public static Entity waveNoNewFeed() {
        Entity entity = new Entity();
        entity.isHasNoFeed = true;
        return entity;
    }

    /**
     * Checks run in a fixed order, so an entity holding both a Moment with Id 7 and an Article
     * gives "7_moment". Topic, TopicList and transit never produce an id, and they give an empty
     * string.
     */
    public String getEntityId() {
        if (isMoment()) {
            return Moment.Id + "_moment";
        } else if (isArticle()) {
            return Article.getId() + "_article";
        } else if (isBanner()) {
            return Banner.getId() + "_banner";
        } else if (isVote()) {
            return Vote.getId() + "_vote";
        } else if (isFateUser()) {
            return User.Id + "_user";
        } else if (isMomentWave()) {
            return Wave.getId() + "_wave";
        } else if (isWaveVote()) {
            return VoteInWave.getId() + "_wave_vote";
        } else {
            return "";
        }
    }

    /**
     * Uses the same order as getEntityId but returns 0 where that returns an empty string, so an
     * entity with only a Topic has id 0.
     */
    public int getId() {
        if (isMoment()) {
            return Moment.Id;
        } else if (isArticle()) {
            return Article.getId();
        } else if (isBanner()) {
            return Banner.getId();
        } else if (isVote()) {
            return Vote.getId();
        } else if (isFateUser()) {
            return User.Id;
        } else if (isMomentWave()) {
            return Wave.getId();
        } else if (isWaveVote()) {
            return VoteInWave.getId();
        } else {
            return 0;
        }
    }

    /**
     * Banner, topic and transit entries fall through to null, because only the listed kinds carry
     * a user.
     */
    public User getInnerUser() {
        if (isMoment()) {
            return Moment.UserInfo;
        } else if (isArticle()) {
            return Article.getUserInfo();
        } else if (isVote()) {
            return Vote.getUserInfo();
        } else if (isFateUser()) {
            return User;
        } else if (isMomentWave()) {
            return Wave.getUserInfo();
        } else if (isWaveVote()) {
            return VoteInWave.getUserInfo();
        } else {
            return null;
        }
    }

    /**
     * Order differs from the id methods, since Topic is checked before Banner. For a moment,
     * isInvalid comes first, so an invalid moment gets 99 whatever else it is, and a moment
     * matching none of the three kinds gets 100. Users, waves and wave votes also fall to 100.
     */
    public int getViewType() {
        if (isMoment()) {
            if (Moment.isInvalid()) return 99;
            if (Moment.isNormalMoment()) return 101;
            if (Moment.isTransitMoment()) return 102;
            if (Moment.isVoteMoment()) return 103;
            return 100;
        } else if (isArticle()) {
            return 100;
        } else if (isTopic()) {
            return 105;
        } else if (isBanner()) {
            return 201;
        } else if (isVote()) {
            if (Vote.isInvalid()) return 99;
            return 104;
        } else if (isTopicCollection()) {
            return 107;
        } else {
            return 100;
        }
    }
}
