/*
 * Target-kind codes for likes; article and moment match CommentConstant's values.
 */
package com.belvono.starcity.model.constant;

public interface LikeConstant {
    int ToArticle = 1;
    int ToMoment = 2;
    int ToComment = 3;
    int ToReply = 4;
}
