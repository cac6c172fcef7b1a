/*
 * Collects the keys for Intent extras and activity result data, plus int constants for request
 * codes and for values stored under some keys. Senders and receivers use the same constant so the
 * string key matches on both sides; DeepLinkRouter implements the interface to write them
 * unqualified. String fields name a key, while int fields are values or request codes. Several
 * keys differ only by prefix, such as EXTRA_USER_ID and USER_ID, and are separate extras that
 * never alias each other.
 */
package com.belvono.starcity.util.router;

public interface IntentKeys {
    /**
     * LOCATION, MOMENT_LOCATION, LOCATION_PLACE and LIVE_AREA are four distinct keys; reading one
     * will not find data written under another.
     */
    String LOCATION = "location";

    String MOMENT_LOCATION = "moment_location";
    String MOMENT = "moment";
    String MOMENT_ID = "moment_id";
    String IS_TEXT = "is_text";

    String SHARE_LINK = "share_link";
    String SHARE_CONTENT = "share_content";

    String COMMENT = "comment";
    String COMMENT_ID = "comment_id";

    // birthdate
    String BIRTH_DATE = "birth_date";
    String EDITED_BIRTH_DATE = "edited_birth_date";
    String BIRTHDATE_REQUEST_CLASS = "birthdate_request_class";
    // country/province/city/area
    String AREA_TYPE = "area_type";
    String BIRTH_AREA = "birth_area";
    String AREA_REQUEST_CLASS = "area_request_class";
    // country code
    String COUNTRY_CODE = "country_code";
    String COUNTRY_CODE_REQUEST_CLASS = "country_code_request_class";

    // where the edit was started from
    String REGIST_TYPE = "regist_type";
    /**
     * Values for REGIST_TYPE sit in the 4001–4003 range, apart from the 2000–2004 request codes
     * below.
     */
    int REGIST_TYPE_FIRST_EDIT = 4001;
    int REGIST_TYPE_FROM_MY = 4002;
    int REGIST_TYPE_FROM_RESULT = 4003;

    String LOCATION_PLACE = "location_place";
    // location edit
    String LOCATION_REQUEST_CLASS = "location_request_class";
    String LIVE_AREA = "live_area";

    String NOTICE_TYPE = "notice_type";
    String NOTICE_NUM = "notice_num";

    String BACK_TO_GUIDE = "back_to_guide";

    String CHAT_PEER = "chat_peer";

    // location type
    int LOCATION_TYPE_COUNTRY = 2;
    /**
     * Location type values run 2, 3, 4 from country to city; they repeat numbers used by other
     * groups, which only matters if two groups share one key.
     */
    int LOCATION_TYPE_PROVINCE = 3;
    int LOCATION_TYPE_CITY = 4;

    // used as result of location edit
    String COUNTRY = "country";
    String PROVINCE = "province";
    String CITY = "city";
    String COUNTY = "county";

    /**
     * COUNTRY_MAP is its own key, separate from COUNTRY above.
     */
    String COUNTRY_MAP = "country_map";

    // preview image list
    String EXTRA_IMAGE_LIST = "extra_image_list";
    // selected position to preview large size image
    String EXTRA_PREVIEW_POSITION = "extra_preview_position";

    /**
     * EDIT_TYPE holds one of the EDIT_TYPE_* ints below.
     */
    String EDIT_TYPE = "edit_type";

    // edit type values
    int EDIT_TYPE_PHOTO_WALL = 7;
    int EDIT_TYPE_GIFT = 8;

    int EDIT_TYPE_QUERY_LIMIT = 10;
    int EDIT_TYPE_COUNTRY_CODE = 11;

    int EDIT_TYPE_TOPIC = 20;

    String EDIT_CONTENT = "edit_content";

    /**
     * SHARE_OBJECT differs from SHARE_LINK and SHARE_CONTENT above; each names a separate extra.
     */
    String SHARE_OBJECT = "share_object";

    String PREVIEW_PHOTO = "preview_photo";
    String PREVIEW_POSITION = "preview_position";
    String PREVIEW_PHOTO_LIST = "preview_photo_list";
    String PREVIEW_PUBLISH_PHOTO = "preview_publish_photo";
    String IMAGE_SELECT_LIVE_BACKGROUND = "image_select_live_background";

    // request code
    int REQUEST_CODE_SELECT_PHOTO = 2000;
    // whether to crop the selected photo
    String IMAGE_REQUEST_CROP = "image_request_crop";
    // photo compress width
    String CROP_X = "crop_x";
    // photo compress height
    String CROP_Y = "crop_y";
    /**
     * IMAGE_REQUEST_CLASS matches the other *_REQUEST_CLASS keys in naming but is its own key.
     */
    String IMAGE_REQUEST_CLASS = "image_request_class";

    // request code
    int REQUEST_CODE_CROP_IMAGE = 2001;

    // image crop result
    String IMAGE_CROP_RESULT = "image_crop_result";

    // select count
    String IMAGE_SELECT_COUNT = "image_select_count";

    // request code
    int REQUEST_CODE_COLLECTION = 2002;
    // from dialog
    String FROM_DIALOG = "from_dialog";
    // match preview type, gif or image
    String EXTRA_SELECT_GIF = "extra_select_gif";

    String TYPE_MATCH = "type_match";

    // request code
    int REQUEST_CODE_IMAGE_SELECT = 2003;
    // image select activity result data
    String EXTRA_SELECT_IMAGE = "extra_select_image";

    // request code
    int REQUEST_CODE_DEEP_LINK = 2004;

    String EXTRA_COLLECTION_ID = "extra_collection_id";

    String EXTRA_WEB_URL = "extra_web_url"; //webUrl

    String EXTRA_ARTICLE_ID = "extra_article_id"; //articleId
    String EXTRA_ARTICLE_URL = "extra_article_url";

    /**
     * DeepLinkRouter stores the int 2 under this key for vote links.
     */
    String TEMPLATE_TYPE = "template_type";
    String VOTE_ARTICLE_ID = "vote_article_id";

    /**
     * INTENT_SYNASTRY_LIVE_ID and EXTRA_LIVE_ID below are different keys for a live id; writer and
     * reader must use the same one.
     */
    String INTENT_SYNASTRY_LIVE_ID = "intent_synastry_live_id"; // liveId

    /**
     * EXTRA_USER_ID ("extra_user_id") and USER_ID ("user_id") are separate keys, as are EXTRA_USER
     * and USER_INFO.
     */
    String EXTRA_USER_ID = "extra_user_id";
    String EXTRA_USER = "extra_user";
    String EXTRA_USER_GENDER_DESC = "extra_user_gender_desc";
    String USER_ID = "user_id";
    String USER_TYPE = "user_type";
    String USER_GENDER = "user_gender";

    String TOPIC_ID = "topic_id";
    String TOPIC = "topic";
    String TOPIC_INFO = "topic_info";

    String TRANSIT = "transit";

    // fate type
    String TRANSIT_FORTUNE_TYPE = "transit_fortune_type";
    /**
     * Fortune type values 1 and 2 go under TRANSIT_FORTUNE_TYPE; FATE_TYPE below is a different
     * key with no values defined here.
     */
    int TRANSIT_FORTUNE_TYPE_ONE = 1;
    int TRANSIT_FORTUNE_TYPE_TWO = 2;
    String FATE_TYPE = "fate_type";

    String INTENT_SYNASTRY_HAS_CHANGE = "intent_synastry_has_change";

    String TRANSIT_INFO = "transit_info";

    /**
     * EXTRA_SHARE_MULTI_MODE and EXTRA_SELF_SHARE_MESSAGE are keys only; their value types are set
     * by whoever writes them.
     */
    String EXTRA_CHAT_PROFILE_ID = "extra_chat_profile_id";
    String EXTRA_SELF_SHARE_MESSAGE = "extra_self_share_message";
    String EXTRA_SHARE_MULTI_MODE = "extra_share_multi_mode";

    // LIVE CALL RELATED
    String EXTRA_CALL_PEER_ID = "extra_call_peer_id";
    /**
     * The three call keys travel together for one call screen.
     */
    String EXTRA_CALL_CHANNEL = "extra_call_channel";
    String EXTRA_CALL_BASE = "extra_call_base";

    //RED PACKAGE RELATED
    String EXTRA_RED_PACKAGE_ID = "extra_red_package_id";
    String EXTRA_RED_PACKAGE_PEER = "extra_red_package_peer";
    String EXTRA_RED_PACKAGE_WISH = "extra_red_package_wish";
    String EXTRA_RED_PACKAGE_NUM = "extra_red_package_num";
    String EXTRA_RED_PACKAGE_INFO = "extra_red_package_info";

    //Emoticon Info
    String EXTRA_EMOTICON_ID = "extra_emoticon_id";
    String EXTRA_EMOTICON_PACK = "extra_emoticon_pack";
    String EXTRA_EMOTICON_IMAGE_PATH = "extra_emoticon_image_path";

    // extra WAVE TYPE && LIST FILTER
    String EXTRA_WAVE_CONTENT = "extra_wave_content";
    String EXTRA_WAVE_AUDIO = "extra_wave_audio";
    String EXTRA_WAVE_IMAGE = "extra_wave_image";
    String EXTRA_WAVE_DETAIL_ID = "extra_wave_detail_id";
    String EXTRA_WAVE_REPLY_USER_ID = "extra_wave_reply_user_id";
    String EXTRA_WAVE_REPLY_WAVE_ID = "extra_wave_reply_wave_id";
    String EXTRA_WAVE_REPLY_WAVE_MODE = "extra_wave_reply_wave_mode";
    String EXTRA_WAVE_FILTER_REQUEST = "extra_wave_filter_request";
    String EXTRA_WAVE_FILTER_DATA = "extra_wave_filter_data";
    String EXTRA_WAVE_EMIT = "extra_wave_emit";
    String EXTRA_WAVE_TOPIC_SELECT = "extra_wave_topic_select";

    //LIVE ACTIVITY
    String EXTRA_LIVE_INFO = "extra_live_info";
    String EXTRA_LIVE_ROLE = "extra_live_role";
    String USER_INFO = "user_info";
    String EXTRA_LIVE_ID = "extra_live_id";
    /**
     * EXTRA_RANDOM_HOST_ID differs from EXTRA_LIVE_USER_ID, and EXTRA_LIVE_RANDOM is a separate
     * key.
     */
    String EXTRA_RANDOM_HOST_ID = "extra_random_host_id";
    String EXTRA_LIVE_USER_ID = "extra_live_user_id";
    String EXTRA_LIVE_CLOSE_INFO = "extra_live_close_info";
    String EXTRA_LIVE_RESUME = "extra_live_resume";
    String EXTRA_LIVE_RANDOM = "extra_live_random";

    //LEVEL ACTIVITY
    String EXTRA_LEVEL_LEVEL = "extra_level_level";
    /**
     * Level keys form one group read by the level screen.
     */
    String EXTRA_LEVEL_PAYLOAD = "extra_level_payload";
    String EXTRA_LEVEL_CONGRATULATIONS = "extra_level_congratulations";

    //DYNAMIC BACKGROUND CLASS
    String EXTRA_BACKGROUND_CLASS = "extra_background_class";

    //FEED BACK
    String EXTRA_FEEDBACK_LIVE = "extra_feedback_live";

    //LOGOUT
    String EXTRA_LOGOUT_FORCE = "extra_logout_force";
    /**
     * Force and normal logout use two different keys rather than one key with two values.
     */
    String EXTRA_LOGOUT_NORMAL = "extra_logout_normal";

    // auth result
    String AUTH_ID = "auth_id";
    String AUTH_AVATAR_URL = "auth_avatar_url";
    String AUTH_NAME = "auth_name";
}
