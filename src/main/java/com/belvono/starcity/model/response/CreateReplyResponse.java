/*
 * Reply returned after creating a reply.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Reply;

public class CreateReplyResponse extends ServerResponse {
    public Reply Reply;

    /**
     * True only with a zero ErrorCode and a non-null Reply.
     */
    public boolean createSuccess() {
        return ErrorCode == 0 && Reply != null;
    }
}
