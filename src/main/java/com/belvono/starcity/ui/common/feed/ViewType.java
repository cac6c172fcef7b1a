/*
 * Integer codes that tag each kind of feed item: content kinds use 101 to 107, the banner uses
 * 201, and 99 and 100 sit apart.
 */
package com.belvono.starcity.ui.common.feed;

public interface ViewType {

    int INVALID_TYPE = 99;

    int UNDEFINE = 100;

    int MOMENT_VIEW_NORMAL = 101;

    int MOMENT_VIEW_TRANSIT = 102;

    int MOMENT_VIEW_VOTE = 103;

    int VOTE_VIEW_NORMAL = 104;

    int TOPIC_VIEW_NORMAL = 105;

    int USER_VIEW_NORMAL = 106;

    int TOPIC_VIEW_COLLECTION = 107;

    int BANNER_VIEW_NORMAL = 201;

}
