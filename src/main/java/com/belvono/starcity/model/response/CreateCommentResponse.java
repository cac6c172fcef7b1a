/*
 * Reply returned after creating a comment.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Comment;

public class CreateCommentResponse extends ServerResponse {
    public Comment Comment;

    /**
     * True only with a zero ErrorCode and a non-null Comment.
     */
    public boolean createSuccess() {
        return ErrorCode == 0 && Comment != null;
    }

}
