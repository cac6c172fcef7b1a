/*
 * A page of comments with IsLastPage, NextStart and a Total count for paging.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Comment;

import java.util.List;

public class CommentListResponse extends ServerResponse {
    public List<Comment> Comments;
    public boolean IsLastPage;
    public int NextStart;
    public int Total;
}
