/*
 * One comment with a page of its replies, plus IsLastPage and NextStart for loading further pages
 * of replies.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;

import java.util.List;

public class CommentDetailResponse extends ServerResponse {
    public Comment Comment;
    public List<Reply> Replies;
    public boolean IsLastPage;
    public int NextStart;
}
