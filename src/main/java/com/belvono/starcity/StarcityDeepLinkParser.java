/*
 * Resolves a deep-link URI to the DeepLinkDispatch entry that handles it by testing the URI
 * against a fixed table of URI templates. Each entry pairs a template with a DeepLinkRouter method
 * given by name; braced segments such as {voteId} name the variable parts of the path. parseUri
 * walks this shared table from the start and returns the first entry whose matches accepts the
 * URI, or null when none does. Because the first match wins, the order of the table decides which
 * entry is used when more than one template could accept a URI.
 */
package com.belvono.starcity;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.belvono.starcity.util.router.DeepLinkRouter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds no instance state; every lookup reads the same static table, so any instance gives the
 * same result for the same URI.
 */
public final class StarcityDeepLinkParser implements Parser {

    /**
     * The anonymous array is wrapped by Arrays.asList and then Collections.unmodifiableList, so
     * code that reaches this public list can read it, but add, remove or set calls throw
     * UnsupportedOperationException. Every path is listed twice, once with a trailing slash and
     * once without, and both forms of each pair name the same router method. A new route needs
     * both forms to behave the same way. The live and planet paths appear under the starcity
     * scheme and under http and https hosts, and all of them map to openLiveEntranceWithUserId.
     */
    public static final List<DeepLinkEntry> DEEP_LINK_ENTRIES = Collections
            .unmodifiableList(Arrays.asList(new DeepLinkEntry[]{
                    new DeepLinkEntry("starcity://appsite.example/vote/{voteId}/hot_moment/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToHotVoteMomentList"),
                    new DeepLinkEntry("starcity://appsite.example/level/my/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToMyLevel"),
                    new DeepLinkEntry("starcity://appsite.example/notice/follow/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToFollowNotice"),
                    new DeepLinkEntry("starcity://appsite.example/notice/content/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToNoticeContent"),
                    new DeepLinkEntry("starcity://appsite.example/article/{articleId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToArticle"),
                    new DeepLinkEntry("starcity://appsite.example/collection/{collectionId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToCollection"),
                    new DeepLinkEntry("starcity://appsite.example/transit/{transitId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToTransitDetail"),
                    new DeepLinkEntry("starcity://appsite.example/vote/{voteId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToVoteWeb"),
                    new DeepLinkEntry("starcity://appsite.example/comment/{commentId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToCommentDetail"),
                    new DeepLinkEntry("starcity://appsite.example/planet_collection/{collectionId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToPlanetCollection"),
                    new DeepLinkEntry("starcity://appsite.example/friend_vote_feed/{userId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToVoteFeedList"),
                    new DeepLinkEntry("starcity://appsite.example/live/{liveId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("starcity://appsite.example/planet/{userId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("http://appsite.example/live/{liveId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("http://appsite.example/planet/{userId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://appsite.example/live/{liveId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://appsite.example/planet/{userId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://open.appsite.example/live/{liveId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://open.appsite.example/planet/{userId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("starcity://appsite.example/topic/{topicId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToTopicDetail"),
                    new DeepLinkEntry("starcity://appsite.example/wave_topic/{topicId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToWaveTopicDetail"),
                    new DeepLinkEntry("starcity://appsite.example/vote/{voteId}/hot_moment", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToHotVoteMomentList"),
                    new DeepLinkEntry("starcity://appsite.example/wave/{waveId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToWaveDetail"),
                    new DeepLinkEntry("starcity://appsite.example/moment/{momentId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToMomentDetail"),
                    new DeepLinkEntry("starcity://appsite.example/user/{userId}/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToUserProfile"),
                    new DeepLinkEntry("starcity://appsite.example/blackHoleList/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToReactBlackHole"),
                    new DeepLinkEntry("starcity://appsite.example/dialog/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToMainActivity"),
                    new DeepLinkEntry("starcity://appsite.example/self/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToPersonalInfo"),
                    new DeepLinkEntry("starcity://appsite.example/search/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToResidentSearch"),
                    new DeepLinkEntry("starcity://appsite.example/level/my", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToMyLevel"),
                    new DeepLinkEntry("starcity://appsite.example/notice/follow", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToFollowNotice"),
                    new DeepLinkEntry("starcity://appsite.example/blackhole_feedback/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveFeedback"),
                    new DeepLinkEntry("starcity://appsite.example/notice/content", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToNoticeContent"),
                    new DeepLinkEntry("starcity://appsite.example/liveList/", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToReactLiveList"),
                    new DeepLinkEntry("starcity://appsite.example/article/{articleId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToArticle"),
                    new DeepLinkEntry("starcity://appsite.example/collection/{collectionId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToCollection"),
                    new DeepLinkEntry("starcity://appsite.example/transit/{transitId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToTransitDetail"),
                    new DeepLinkEntry("starcity://appsite.example/vote/{voteId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToVoteWeb"),
                    new DeepLinkEntry("starcity://appsite.example/comment/{commentId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToCommentDetail"),
                    new DeepLinkEntry("starcity://appsite.example/planet_collection/{collectionId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToPlanetCollection"),
                    new DeepLinkEntry("starcity://appsite.example/friend_vote_feed/{userId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToVoteFeedList"),
                    new DeepLinkEntry("starcity://appsite.example/live/{liveId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("starcity://appsite.example/planet/{userId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("http://appsite.example/live/{liveId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("http://appsite.example/planet/{userId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://appsite.example/live/{liveId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://appsite.example/planet/{userId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://open.appsite.example/live/{liveId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("https://open.appsite.example/planet/{userId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveEntranceWithUserId"),
                    new DeepLinkEntry("starcity://appsite.example/topic/{topicId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToTopicDetail"),
                    new DeepLinkEntry("starcity://appsite.example/wave_topic/{topicId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToWaveTopicDetail"),
                    new DeepLinkEntry("starcity://appsite.example/wave/{waveId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToWaveDetail"),
                    new DeepLinkEntry("starcity://appsite.example/moment/{momentId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToMomentDetail"),
                    new DeepLinkEntry("starcity://appsite.example/user/{userId}", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToUserProfile"),
                    new DeepLinkEntry("starcity://appsite.example/blackHoleList", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToReactBlackHole"),
                    new DeepLinkEntry("starcity://appsite.example/dialog", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToMainActivity"),
                    new DeepLinkEntry("starcity://appsite.example/self", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToPersonalInfo"),
                    new DeepLinkEntry("starcity://appsite.example/search", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToResidentSearch"),
                    new DeepLinkEntry("starcity://appsite.example/blackhole_feedback", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "openLiveFeedback"),
                    new DeepLinkEntry("starcity://appsite.example/liveList", DeepLinkEntry.Type.METHOD, DeepLinkRouter.class, "linkToReactLiveList")
            }));

    @Override
    public DeepLinkEntry parseUri(String uri) {
        // The scan is linear and stops at the first hit. For a URI that several templates accept,
        // the earlier entry wins, so reordering the table can change which router method runs. One
        // example is the hot_moment template with a trailing slash, which is listed ahead of the
        // plain vote templates.
        for(DeepLinkEntry entry : DEEP_LINK_ENTRIES) {
            // matches tests the URI string exactly as it was received; nothing here trims,
            // lowercases or otherwise normalises it first.
            if(entry.matches(uri)) {
                return entry;
            }
        }
        // Reached only after every entry has rejected the URI; nothing is logged or thrown here.
        return null;
    }
}
