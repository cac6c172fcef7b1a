/*
 * One moment with a page of its comments, plus IsLastPage and NextStart for loading more.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;

import java.util.List;

public class MomentDetailResponse extends ServerResponse {
    public Moment Moment;
    public List<Comment> Comments;
    public boolean IsLastPage;
    public int NextStart;
}
