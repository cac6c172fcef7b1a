/*
 * Two integer codes for moment bars, one for lists and one for details.
 */
package com.belvono.starcity.ui.common.feed.moment;

public interface MomentBarType {

    int BAR_TYPE_MOMENT_LIST = 1;
    int BAR_TYPE_MOMENT_DETAIL = 2;

}
