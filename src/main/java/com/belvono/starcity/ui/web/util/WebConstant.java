/*
 * Shared constants for the web screens: template type ids, server base URLs, handler and action
 * names, the deep link scheme, and the paths of the bundled fate and vote pages. They sit in an
 * interface so that classes implementing it, such as WebStringUtil, use them without
 * qualification.
 */
package com.belvono.starcity.ui.web.util;

/**
 * 常量类
 */
public interface WebConstant {

    int TYPE_TEMPLATE_FATE = 1;
    int TYPE_TEMPLATE_VOTE = 2;

    String API_BASE_URL = "http://app.example/api/";
    String BASE_HOST = "http://app.example/";

    String SHOW_FATE_BOTTOM_BAR = "invokeFateBottomBar";
    String HANDLER_GET_VOTE_REPORT = "getVoteReport";
    String HANDLER_ENTER_FATE_TYPE = "enterFatePage";
    String HANDLER_GET_HORO_CHART = "getHoroChart";

    int FATE_ENTRY_REGIST = 1;
    int FATE_ENTRY_USER = 2;


    String SHOW_VOTE_ALERT = "showVoteAlert";
    String SHOW_VOTE_COMPLETE_ALERT = "showVoteCompleteAlert";
    String FATE_COMPOSITE_WECHAT = "compositeWechat";
    String SHARE_PAGE = "sharePage";
    String SHARE_PREPARE_PAGE = "prepareSharePage";

    String SCHEME_DEEP_LINK = "starcity://";
    String ARTICLE_DELETE_BACK = "starcity://app.example/back";

    String UTF_8 = "UTF-8";
    String HTML_MEDIA_TYPE = "text/html; charset=UTF-8";
    String HTML_FATE_NAME = "fate.html";
    String HTML_VOTE_NAME = "vote.html";

    String ASSET_WEB_FOLDER = "web/";
    String ANDROID_ASSET = "file:///android_asset/";
    String ANDROID_ASSET_WEB = ANDROID_ASSET + ASSET_WEB_FOLDER;
    String HTML_ASSET_WEB_FATE = ASSET_WEB_FOLDER + HTML_FATE_NAME;
    String HTML_ASSET_WEB_VOTE = ASSET_WEB_FOLDER + HTML_VOTE_NAME;
}
