/*
 * Carries a red packet id with a scene id and scene type, then passes the packet id to the
 * inherited signatureRequest.
 */
package com.belvono.starcity.model.request;

/**
 * 拆红包 request
 */
public class CollectRedPackageRequest extends SignatureRequest {
    private int RedPacketID;
    private int SceneId;
    private int SceneType;

    public CollectRedPackageRequest(int redPacketID, int sceneId, int sceneType) {
        RedPacketID = redPacketID;
        SceneId = sceneId;
        SceneType = sceneType;

        // Runs after all three fields are assigned, so RedPacketID already holds the constructor
        // argument when it is passed on.
        signatureRequest(RedPacketID);
    }
}
