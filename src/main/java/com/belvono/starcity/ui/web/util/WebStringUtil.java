/*
 * Builds web URLs from WebConstant; an article id "42" gives BASE_HOST followed by "article/42".
 */
package com.belvono.starcity.ui.web.util;

/**
 * 常量拼接工具类
 */
public class WebStringUtil implements WebConstant {

    public static String getArticleWebUrl(String articleId) {
        return BASE_HOST + "article/" + articleId;
    }

}
