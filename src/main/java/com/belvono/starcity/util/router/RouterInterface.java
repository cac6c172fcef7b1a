/*
 * Shared string keys for intent extras, plus int codes that tell request or content types apart
 * between screens. Interface fields are implicitly public static final, and these are compile-time
 * constants, so callers get the values inlined and must be rebuilt after a change.
 */
package com.belvono.starcity.util.router;

/**
 * Description: 路由跳转的参数
 */

public interface RouterInterface {
    // Guide intent value
    int REGIST_WECHAT = 4001;
    /**
     * 4001 to 4003 are distinct, so a receiver reading REGIST_TYPE can switch on them; a new code
     * must not reuse one.
     */
    int REGIST_WEIBO = 4002;
    int REGIST_QQ = 4003;
    String REGIST_TYPE = "regist_type";

    /**
     * Every key string in this interface is currently distinct. Keep it so, or two extras would
     * overwrite each other in one Bundle.
     */
    String AUTH_ID = "auth_id";
    String AUTH_NAME = "auth_name";
    String AUTH_AVATAR_URL = "auth_avatar_url";
    String EXTRA_USER_INFO = "extra_user";
    String COUNTRY_CODE =  "country_code";

    String TRANSIT_INFO = "transit_info";
    String LIVE_AREA = "live_area";
    String BIRTH_AREA = "birth_area";

    String CITY_FRAGMENT = "city";
    String PROVINCE_FRAGMENT = "province";
    String AREA_REQUEST_CLASS = "area_request_class";
    String LOCATION_REQUEST_CLASS = "location_request_class";
    String BIRTHDATE_REQUEST_CLASS = "birthdate_request_class";
    String COUNTRY_CODE_REQUEST_CLASS = "country_code_request_class";

    String CROP_X = "crop_x";
    String CROP_Y = "crop_y";

    String EXTRA_TOPIC_ID = "topic_id";
    String EXTRA_MOMENT_ID = "moment_id";
    String EXTRA_MOMENT = "moment";
    String EXTRA_TOPIC_INFO = "topic_info";
    String EXTRA_COLLECTION_ID = "extra_collection_id";
    /**
     * Codes here span 2000 to 2004. DISCOVER_COLLECTION is listed after 2001 but holds 2000, so
     * check the values rather than the order when adding one.
     */
    int TOPIC_COLLECTION = 2001;
    int DISCOVER_COLLECTION = 2000;
    int HOME_ARTICLE = 2002;
    int HOME_VOTE = 2003;
    int HOME_FATE_USER = 2004;

    String EXTRA_CHAT_PEER = "chat_peer";
    String EXTRA_PUBLISH_TEXT = "is_text";
    String EXTRA_EDIT_CONTENT = "edit_content";
    String EXTRA_EDIT_TYPE = "edit_type";
    /**
     * The key for EXTRA_RESIDENT_ID is user_id, while EXTRA_USER_ID is extra_user_id, so a value
     * put under one is not found under the other.
     */
    String EXTRA_RESIDENT_ID = "user_id";
    String EXTRA_RESIDENT_TYPE = "user_type";
    String EXTRA_RESIDENT_GENDER = "user_gender";
    String EXTRA_TRANSIT = "transit";
    String EXTRA_AREA_TYPE = "area_type";
    String EXTRA_ARTICLE_ID = "extra_article_id";
    String EDITED_BIRTH_DATE = "edited_birth_date";
    String EXTRA_ARTICLE_URL = "extra_article_url";
    String EXTRA_WEB_URL = "extra_web_url";
    String EXTRA_SHARE_OBJECT = "share_object";
    String EXTRA_MOMENT_LOCATION = "moment_location";
    String EXTRA_LOCATION = "location";
    String EXTRA_LOCATION_PLACE = "location_place";
    String EXTRA_TOPIC = "topic";
    String EXTRA_COMMENT = "comment";
    String EXTRA_COMMENT_ID = "comment_id";
    /**
     * EXTRA_PREVIEW_POSITION and INTENT_PREVIEW_POSITION are different strings, so sender and
     * receiver must use the same constant.
     */
    String EXTRA_PREVIEW_POSITION = "extra_preview_position";
    String EXTRA_IMAGE_PREVIEW_LIST = "extra_image_list";
    String EXTRA_USER_ID = "extra_user_id";
    String EXTRA_CHAT_COMPOSE = "compose";
    String EXTRA_BIRTH_DATE = "birth_date";
    String EXTRA_SELECT_IMAGE = "extra_select_image";

    /**
     * IMAGE_REQUEST_CROP and IMAGE_CROP_RESULT are separate strings, one for the request and one
     * for the result, and cannot stand in for each other.
     */
    String IMAGE_SELECT_COUNT = "image_select_count";
    String IMAGE_CROP_RESULT="image_crop_result";
    String IMAGE_REQUEST_CROP="image_request_crop";
    String IMAGE_REQUEST_CLASS = "image_request_class";
    String INTENT_NOTICE_TYPE = "notice_type";
    String INTENT_TEMPLATE_TYPE = "template_type";
    String INTENT_VOTE_ARTICLE_ID = "vote_article_id";
    String INTENT_FATE_TYPE = "fate_type";
    String INTENT_PREVIEW_PHOTO = "preview_photo";
    String INTENT_PREVIEW_PHOTO_LIST = "preview_photo_list";
    String INTENT_PREVIEW_POSITION = "preview_position";
    String INTENT_PREVIEW_PUBLISH_PHOTO="preview_publish_photo";
    String INTENT_TYPE_MATCH = "type_match";
}
