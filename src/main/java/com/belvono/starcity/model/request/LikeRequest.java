/*
 * The private constructor forces callers through two factories that fix Type: 2 for a moment and 3
 * for a comment.
 */
package com.belvono.starcity.model.request;

/**
 * 点赞 request
 */
public class LikeRequest {
    private int ReferId;
    private int Type;

    private LikeRequest(int referId, int type) {
        ReferId = referId;
        Type = type;
    }

    public static LikeRequest momentLikeRequest(int referId) {
        return new LikeRequest(referId, 2);
    }

    public static LikeRequest commentLikeRequest(int referId) {
        return new LikeRequest(referId, 3);
    }
}
