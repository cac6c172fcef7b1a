/*
 * A page of notices with Total, NextStart and IsLastPage for paging, where each getter returns its
 * field as stored.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Notice;

import java.util.List;

public class NoticeListResponse extends ServerResponse {

    private List<Notice> Notices;
    private int Total;
    private int NextStart;
    private boolean IsLastPage;

    public int getTotal() {
        return Total;
    }

    public int getNextStart() {
        return NextStart;
    }

    public boolean isLastPage() {
        return IsLastPage;
    }

    public List<Notice> getNotices() {
        return Notices;
    }

}
