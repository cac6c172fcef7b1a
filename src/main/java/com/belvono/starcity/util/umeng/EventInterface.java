/*
 * Defines the string keys used as analytics event and page ids. Every value is lowercase and
 * starts with counter_, share_, page_ or content_. The string values, not the field names, are
 * what any receiving call gets.
 */
package com.belvono.starcity.util.umeng;

/**
 * Fields declared in an interface are implicitly public static final, so callers read them as
 * constants without an instance.
 */
public interface EventInterface {

	/**
	 * Changing any value here changes the id that callers pass on, even when the field name stays
	 * the same.
	 */
	String COUNTER_STRAIGHT = "counter_straight";

	String COUNTER_COMPOSITE = "counter_composite";

	String SHARE_COMPOSITE = "share_composite";

	String SHARE_STAR_WECHAT = "share_star_wechat";

	String SHARE_COMPOSITE_WECHAT = "share_composite_wechat";

	// ==============  page  ===================

	String PAGE_TRANSIT = "page_transit";

    /**
     * Page ids pair naturally with page start and end calls, and the same string should be used at
     * both ends.
     */
    String PAGE_NATAL = "page_natal";

    String PAGE_TOPIC = "page_topic";

    String PAGE_MOMENT = "page_moment";

    String PAGE_IM_LIST = "page_im_list";

	String PAGE_IM_PERSON = "page_im_person";

	String PAGE_TODAY_TRANSIT = "page_today_transit";

	// ===============  share  ===================

	String SHARE_TODAY_TRANSIT = "share_today_transit";

	String PAGE_NEAR_MOMENT = "page_near_moment";

    String PAGE_NEAR_PEOPLE = "page_near_people";

    String PAGE_NEAR_PEOPLE_FILTER = "page_near_people_filter";

    String PAGE_PERSON = "page_person";

	// ===============  share  ===================

	String SHARE_TRANSIT = "share_transit";

	String SHARE_NATAL = "share_natal";

	// ============== content ====================

	String CONTENT_COMMENT = "content_comment";

	String CONTENT_REPLY = "content_reply";

	String CONTENT_VOTE = "content_vote";

	/**
	 * Despite sitting under the content heading, this value carries the share_ prefix.
	 */
	String SHARE_VOTE = "share_vote";

	// ============== counter =====================

	String COUNTER_LIKE_COMMENT = "counter_like_comment";

	String COUNTER_LIKE_MOMENT = "counter_like_moment";

	String COUNTER_LIKE_PERSON = "counter_like_person";

	String CONTENT_MOOD_CARD = "content_mood_card";

	String SHARE_MOOD_CARD = "share_mood_card";

	// ============== counter =====================

	String COUNTER_NEAR_PEOPLE_API = "counter_near_people_api";

	/**
	 * The values in this group follow the same lowercase prefixed form as the rest.
	 */
	String COUNTER_IM_MSG = "counter_im_msg";

	String CONTENT_NORMAL_MOMENT = "content_normal_moment";

	String PAGE_NOTICE = "page_notice";

}
