/*
 * Collects constants for the web layer: asset paths of bundled HTML pages, server URLs, URL
 * patterns, action names exchanged with page scripts, and mode numbers. Interface fields are
 * implicitly public static final, so implementers such as WebUrlUtils use them unqualified. URLs
 * built on SITE_BASE_URL follow a system property read at class initialization, while the other
 * server URLs are fixed literals.
 */
package com.belvono.starcity.ui.web.config;

public interface UrlConstants {

    String WEB_DIR = "web/";
    String VOTE_PAGE = "vote.html";
    String FATE_PAGE = "fate.html";
    String LIVE_COMPOSITE_PAGE = "live-composite.html";

    String ASSET_WEB_URL = "file:///android_asset/" + WEB_DIR;
    String VOTE_PAGE_PATH = WEB_DIR + VOTE_PAGE;
    String VOTE_URL_HTTPS = "https://webapp.example/vote/";
    String VOTE_URL_HTTP = "http://webapp.example/vote/";
    /**
     * The %d is filled with a numeric id through String.format.
     */
    String LIVE_URL_HTTPS = "https://webapp.example/live/%d/";
    /**
     * Fixed http address, unlike PRIVACY_API_URL below, which follows the configurable base.
     */
    String PRIVACY_URL = "http://webapp.example/privacy/";
    String SYNASTRY_URL = "http://webapp.example/synastry/";
    String LAUNCH_REPORT_URL = "http://webapp.example/launch_report/";

    String SIMPLE_COMPOSITE_PAGE = "simple-composite-report.html";

    int TYPE_DEFAULT = 1;

    String BACK_URL = "starcity://webapp.example/back";
    String FATE_PAGE_PATH = WEB_DIR + FATE_PAGE;
    String CLOSE_ACTION = "close";

    String SIMPLE_COMPOSITE_PAGE_PATH = WEB_DIR + SIMPLE_COMPOSITE_PAGE;

    String SHARE_PAGE_ACTION = "sharePage";

    String LIVE_COMPOSITE_PAGE_PATH = WEB_DIR + LIVE_COMPOSITE_PAGE;

    String LEAVE_PAGE_ACTION = "leavePage";
    String GET_HORO_CHART_ACTION = "getHoroChart";
    String MASK_SHARE_PAGE_ACTION = "maskSharePage";
    String GET_VOTE_REPORT_ACTION = "getVoteReport";
    String PREPARE_SHARE_PAGE_ACTION = "prepareSharePage";
    String GET_LIVE_COMPOSITE_ACTION = "getLiveComposite";
    String GET_SIMPLE_COMPOSITE_ACTION = "getSimpleComposite";
    String ENTER_FATE_PAGE_ACTION = "enterFatePage";
    String SIMPLE_COMPOSITE_INFO_LIST_ACTION = "SimpleCompositInfoList";
    String COMPOSITE_WECHAT_ACTION = "compositeWechat";

    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;

    /**
     * Equal to MODE_TWO, so these two modes cannot be told apart by value.
     */
    int MODE_FOUR = MODE_TWO;

    String HTML_CONTENT_TYPE = "text/html; charset=UTF-8";
    String APP_SCHEME = "starcity://";

    String LIVE_URL_PATTERN = ".*webapp\\.example/live/(\\d*)/";
    String VOTE_URL_PATTERN = ".*webapp\\.example/vote/(\\d*)/";

    // JS 回调方法列表
    String SHOW_VOTE_ALERT_ACTION = "showVoteAlert";
    String INVOKE_FATE_BOTTOM_BAR_ACTION = "invokeFateBottomBar";
    String SHOW_VOTE_COMPLETE_ALERT_ACTION = "showVoteCompleteAlert";
    String NATIVE_REQUEST_ACTION = "nativeRequest";
    String NATIVE_UPLOAD_ACTION = "nativeUpload";

    String CHARSET_UTF8 = "UTF-8";

    String HOST_URL = "http://webapp.example/";
    String ENV_ALPHA_TEST = "alphatest";
    String ENV_ALPHA_DEBUG = "alphadebug";

    String CELEBRITY_URL = "http://webapp.example/celebrity/";
    String ABOUT_URL = "http://webapp.example/about/";
    String ASSET_BASE_URL = "file:///android_asset/";

    /**
     * This field must stay above the fields built from it. The system property starcity.site.url
     * points the app at another server, such as the stand-in on this machine.
     */
    String SITE_BASE_URL = siteBaseUrl();
    /**
     * Reads the property on every call and falls back to the public https address when it is
     * unset.
     */
    static String siteBaseUrl(){
        return System.getProperty("starcity.site.url", "https://webapp.example/");
    }

    String API_BASE_URL = apiBaseUrl();
    static String apiBaseUrl(){
        return siteBaseUrl() + "api/";
    }

    /**
     * Fill %d with a numeric id before use.
     */
    String NATAL_ID_CARD_URL = SITE_BASE_URL + "natal/%d/id_card/";
    String MY_CARD_LIST_URL = SITE_BASE_URL + "retrograde_card/mercury/my_card_list";
    String GUARD_REQUEST_URL = SITE_BASE_URL + "retrograde_card/mercury/guard_request";
    String WITHDRAW_FAQ_URL = SITE_BASE_URL + "wechat/charge/withdraw/faq";
    String PRIVACY_API_URL = SITE_BASE_URL + "privacy/";
    String SYNASTRY_API_URL = SITE_BASE_URL + "synastry/";
    String CELEBRITY_API_URL = SITE_BASE_URL + "celebrity/";
    String ABOUT_API_URL = SITE_BASE_URL + "about/";
    String LAUNCH_REPORT_API_URL = SITE_BASE_URL + "launch_report/";

    String SYNASTRY_LANDING_URL = SITE_BASE_URL + "s_synastry/landing";
    String MAP_URL = SITE_BASE_URL + "map";
}
