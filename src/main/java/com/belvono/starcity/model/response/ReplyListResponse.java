/*
 * A page of replies with IsLastPage, NextStart and Total for paging.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Reply;

import java.util.List;

public class ReplyListResponse extends ServerResponse {
    public List<Reply> Replies;
    public boolean IsLastPage;
    public int NextStart;
    public int Total;
}
