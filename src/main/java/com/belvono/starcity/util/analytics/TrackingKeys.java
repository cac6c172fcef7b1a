/*
 * Holds the string ids for analytics events, grouped as ad, share, page-visit, counter and content
 * events, plus a set of share platform names. The interface has no methods; its fields are
 * implicitly public static final, so code reads them by name or by implementing the interface.
 * Each value is a plain string, so changing one changes the id under which any event sent with it
 * is recorded, while renaming a field alone changes nothing that is recorded.
 */
package com.belvono.starcity.util.analytics;

public interface TrackingKeys {

    // ads
    String SPLASH_AD_EXPOSURE = "splash_ad_exposure";
    /**
     * In the ad, share, page, counter and content groups each value is its field name in lower
     * case, e.g. SPLASH_AD_CLICK is "splash_ad_click"; keep that pattern when adding entries.
     */
    String SPLASH_AD_CLICK = "splash_ad_click";
    String VIDEO_AD_EXPOSURE = "video_ad_exposure";
    String VIDEO_AD_CLICK = "video_ad_click";

    // share
    String SHARE_APP = "share_app";
    String SHARE_LIVE = "share_live";
    String SHARE_TRANSIT = "share_transit";
    String SHARE_LIVE_RECORD = "share_live_record";
    String SHARE_TODAY_TRANSIT = "share_today_transit";
    String SHARE_TODAY_SIMPLE_TRANSIT = "share_today_simple_transit";
    String SHARE_MOOD_CARD = "share_mood_card";

    /**
     * Platform values break the lower-cased-name pattern by dropping the PLATFORM_ prefix, so
     * PLATFORM_WECHAT_MOMENT is "wechat_moment".
     */
    String PLATFORM_WECHAT = "wechat";
    String PLATFORM_WECHAT_MOMENT = "wechat_moment";
    String PLATFORM_QQ = "qq";
    String PLATFORM_QZONE = "qzone";
    String PLATFORM_WEIBO = "weibo";
    // for chat
    String PLATFORM_IM = "im";

    /**
     * PLATFORM_MOMENT is "moment", distinct from PLATFORM_WECHAT_MOMENT; the two must not be
     * swapped.
     */
    String PLATFORM_MOMENT = "moment";

    String SHARE_VOTE = "share_vote";
    String SHARE_NATAL = "share_natal";
    String SHARE_COMPOSITE = "share_composite";
    String SHARE_NATAL_CARD = "share_natal_card";
    String SHARE_COMPOSITE_INVITE = "share_composite_invite";
    String SHARE_CELEBRITY_INVITE = "share_celebrity_invite";
    String SHARE_CELEBRITY_COMPOSITE = "share_celebrity_composite";

    // visit
    String PAGE_TODAY_TRANSIT = "page_today_transit";
    /**
     * PAGE_TODAY_TRANSIT and PAGE_TRANSIT are separate ids, so the two screens are counted apart.
     */
    String PAGE_TRANSIT = "page_transit";
    String PAGE_TOPIC = "page_topic";
    String PAGE_IM_PERSON = "page_im_person";
    String PAGE_IM_LIST = "page_im_list";
    String PAGE_IM_PERSON_DETAIL = "page_im_person_detail";
    String PAGE_FIND_FRIEND_PEOPLE_FILTER = "page_find_friend_people_filter";
    String PAGE_PERSON = "page_person";

    String PAGE_MOMENT = "page_moment";

    String PAGE_NOTICE = "page_notice";
    String PAGE_NATAL = "page_natal";
    String PAGE_PERSON_VOTE = "page_person_vote";
    String PAGE_WAVE_TOPIC = "page_wave_topic";
    String PAGE_COMPOSITE = "page_composite";

    /**
     * The three live page ids share the page_live prefix, and PAGE_LIVE is "page_live" alone,
     * which is itself a prefix of the others.
     */
    String PAGE_LIVE_TRENDS = "page_live_trends";

    String PAGE_LIVE_FOLLOW = "page_live_follow";
    String PAGE_LIVE_BLACKHOLE = "page_live_blackhole";
    String PAGE_LIVE = "page_live";

    // counter
    String COUNTER_STRAIGHT = "counter_straight";
    /**
     * COUNTER_IM_MSG and COUNTER_IM_SYNASTRY_MSG below are separate ids, so synastry messages are
     * not counted under the plain message id.
     */
    String COUNTER_COMPOSITE = "counter_composite";
    String COUNTER_LIKE_MOMENT = "counter_like_moment";
    String COUNTER_LIKE_COMMENT = "counter_like_comment";
    String COUNTER_LIKE_PERSON = "counter_like_person";
    String COUNTER_IM_MSG = "counter_im_msg";
    String COUNTER_FIND_FRIEND_PEOPLE_API = "counter_find_friend_people_api";

    String COUNTER_HOME_DESTINY = "counter_home_destiny";
    String COUNTER_VOTE = "counter_vote";
    String COUNTER_GIFT = "counter_gift";

    String COUNTER_LIVE_GIFT = "counter_live_gift";
    String COUNTER_REDPACKET = "counter_redpacket";

    String COUNTER_IM_SYNASTRY_MSG = "counter_im_synastry_msg";

    // content
    String CONTENT_MOOD_CARD = "content_mood_card";
    /**
     * Content ids cover each kind of user-created item; CONTENT_REPLY and CONTENT_REPLY_WAVE are
     * different ids.
     */
    String CONTENT_VOTE = "content_vote";
    String CONTENT_NORMAL_MOMENT = "content_normal_moment";
    String CONTENT_COMMENT = "content_comment";
    String CONTENT_REPLY = "content_reply";
    String CONTENT_REQUEST_WAVE = "content_request_wave";
    String CONTENT_REPLY_WAVE = "content_reply_wave";


}
