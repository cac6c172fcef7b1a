/*
 * Maps app-internal link paths to Intents: each @AppDeepLink annotation lists the path patterns
 * for one static factory, and the factory returns an Intent for the matching activity. The methods
 * take only a Context and return an unstarted Intent; path placeholders such as {transitId} are
 * never read here and are not copied into the Intent. Every pattern is listed both with and
 * without a trailing slash so either form matches. Implementing UrlConstants and IntentKeys lets
 * methods use their constants unqualified, as linkToVoteWeb does with TEMPLATE_TYPE.
 */
package com.belvono.starcity.util.router;

import android.content.Context;
import android.content.Intent;

import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.collection.CollectionActivity;
import com.belvono.starcity.ui.comment.CommentDetailActivity;
import com.belvono.starcity.ui.live.activity.LiveEnterActivity;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.ui.react.activity.ReactBlackHoleActivity;
import com.belvono.starcity.ui.react.activity.ReactLiveListActivity;
import com.belvono.starcity.ui.react.activity.ReactPlanetCollectionActivity;
import com.belvono.starcity.ui.react.activity.ReactUserLevelActivity;
import com.belvono.starcity.ui.setting.FeedbackActivity;
import com.belvono.starcity.ui.tab.explore.TabExploreActivity;
import com.belvono.starcity.ui.tab.message.notice.NoticeActivity;
import com.belvono.starcity.ui.tab.message.notice.NoticeContract;
import com.belvono.starcity.ui.tab.message.search.MatchSearchActivity;
import com.belvono.starcity.ui.tab.user.activity.PersonalActivity;
import com.belvono.starcity.ui.tab.user.activity.VoteFeedListActivity;
import com.belvono.starcity.ui.tab.wave.WaveDetailActivity;
import com.belvono.starcity.ui.topic.TopicDetailActivity;
import com.belvono.starcity.ui.topic.TopicWaveDetailActivity;
import com.belvono.starcity.ui.transit.TransitDetailActivity;
import com.belvono.starcity.ui.user.profile.UserProfileActivity;
import com.belvono.starcity.ui.vote.VoteMomentListActivity;
import com.belvono.starcity.ui.web.ArticleActivity;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.template.TemplateWebActivity;
import com.belvono.starcity.util.annotation.AppDeepLink;
import com.belvono.starcity.util.annotation.WebDeepLink;

/**
 * 应用内部自用deep link
 */
public class DeepLinkRouter implements UrlConstants, IntentKeys {

    /**
     * "/transit/42" and "/transit/42/" both resolve to this method; the 42 is not seen by this
     * code.
     */
    @AppDeepLink({"/transit/{transitId}", "/transit/{transitId}/"})
    public static Intent linkToTransitDetail(Context context){
        // Only the target class is set; the caller starts the Intent and adds any flags or extras.
        return new Intent(context, TransitDetailActivity.class);
    }

    @AppDeepLink({"/user/{userId}", "/user/{userId}/"})
    public static Intent linkToUserProfile(Context context){
        return new Intent(context, UserProfileActivity.class);
    }

    @AppDeepLink({"/wave/{waveId}", "/wave/{waveId}/"})
    public static Intent linkToWaveDetail(Context context){
        return new Intent(context, WaveDetailActivity.class);
    }

    /**
     * This notice path opens the explore tab activity, while "/notice/follow" opens
     * NoticeActivity.
     */
    @AppDeepLink({"/notice/content", "/notice/content/"})
    public static Intent linkToNoticeContent(Context context){
        return new Intent(context, TabExploreActivity.class);
    }

    @AppDeepLink({"/vote/{voteId}", "/vote/{voteId}/"})
    public static Intent linkToVoteWeb(Context context){
        // TEMPLATE_TYPE comes from IntentKeys and the int 2 is stored under it; this and
        // linkToFollowNotice are the only routes here that add extras.
        return new Intent(context, TemplateWebActivity.class)
                .putExtra(TEMPLATE_TYPE, 2);
    }

    @AppDeepLink({"/article/{articleId}", "/article/{articleId}/"})
    public static Intent linkToArticle(Context context){
        return new Intent(context, ArticleActivity.class);
    }

    @AppDeepLink({"/search", "/search/"})
    public static Intent linkToResidentSearch(Context context){
        return new Intent(context, MatchSearchActivity.class);
    }

    @AppDeepLink({"/self", "/self/"})
    public static Intent linkToPersonalInfo(Context context){
        return new Intent(context, PersonalActivity.class);
    }

    @AppDeepLink({"/notice/follow", "/notice/follow/"})
    public static Intent linkToFollowNotice(Context context){
        // The extra key is the literal "type", not an IntentKeys constant such as NOTICE_TYPE
        // ("notice_type"), so NoticeActivity must read "type".
        return new Intent(context, NoticeActivity.class)
                .putExtra("type", NoticeContract.FOLLOW_TYPE);
    }

    @AppDeepLink({"/comment/{commentId}", "/comment/{commentId}/"})
    public static Intent linkToCommentDetail(Context context){
        return new Intent(context, CommentDetailActivity.class);
    }

    @AppDeepLink({"/moment/{momentId}", "/moment/{momentId}/"})
    public static Intent linkToMomentDetail(Context context){
        return new Intent(context, MomentDetailActivity.class);
    }

    @AppDeepLink({"/collection/{collectionId}", "/collection/{collectionId}/"})
    public static Intent linkToCollection(Context context){
        return new Intent(context, CollectionActivity.class);
    }

    @AppDeepLink({"/topic/{topicId}", "/topic/{topicId}/"})
    public static Intent linkToTopicDetail(Context context){
        return new Intent(context, TopicDetailActivity.class);
    }

    /**
     * This longer pattern is separate from "/vote/{voteId}" and routes to a native list instead of
     * the web template.
     */
    @AppDeepLink({"/vote/{voteId}/hot_moment", "/vote/{voteId}/hot_moment/"})
    public static Intent linkToHotVoteMomentList(Context context){
        return new Intent(context, VoteMomentListActivity.class);
    }

    /**
     * The {userId} here names whose vote feed to show, yet nothing in the Intent carries it.
     */
    @AppDeepLink({"/friend_vote_feed/{userId}", "/friend_vote_feed/{userId}/"})
    public static Intent linkToVoteFeedList(Context context){
        return new Intent(context, VoteFeedListActivity.class);
    }

    @AppDeepLink({"/wave_topic/{topicId}", "/wave_topic/{topicId}/"})
    public static Intent linkToWaveTopicDetail(Context context){
        return new Intent(context, TopicWaveDetailActivity.class);
    }

    @AppDeepLink({"/level/my", "/level/my/"})
    public static Intent linkToMyLevel(Context context){
        // The React-based screens are routed like native ones; only the activity class differs.
        return new Intent(context, ReactUserLevelActivity.class);
    }

    @AppDeepLink({"/planet_collection/{collectionId}", "/planet_collection/{collectionId}/"})
    public static Intent linkToPlanetCollection(Context context){
        return new Intent(context, ReactPlanetCollectionActivity.class);
    }

    @WebDeepLink({"/live/{liveId}", "/live/{liveId}/", "/planet/{userId}", "/planet/{userId}/"})
    @AppDeepLink({"/live/{liveId}", "/live/{liveId}/", "/planet/{userId}", "/planet/{userId}/"})
    public static Intent openLiveEntranceWithUserId(Context context){
        return new Intent(context, LiveEnterActivity.class);
    }

    @AppDeepLink({"/liveList", "/liveList/"})
    public static Intent linkToReactLiveList(Context context){
        return new Intent(context, ReactLiveListActivity.class);
    }

    @AppDeepLink({"/blackHoleList", "/blackHoleList/"})
    public static Intent linkToReactBlackHole(Context context){
        return new Intent(context, ReactBlackHoleActivity.class);
    }

    /**
     * Opens the general FeedbackActivity without setting EXTRA_FEEDBACK_LIVE or any other extra.
     */
    @AppDeepLink({"/blackhole_feedback", "/blackhole_feedback/"})
    public static Intent openLiveFeedback(Context context){
        return new Intent(context, FeedbackActivity.class);
    }

    /**
     * "/dialog" returns an Intent for MainActivity with no extras.
     */
    @AppDeepLink({"/dialog", "/dialog/"})
    public static Intent linkToMainActivity(Context context){
        return new Intent(context, MainActivity.class);
    }
}
