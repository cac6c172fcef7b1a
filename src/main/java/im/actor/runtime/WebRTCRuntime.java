package im.actor.runtime;

import com.google.j2objc.annotations.ObjectiveCName;

import im.actor.runtime.promise.Promise;
import im.actor.runtime.webrtc.WebRTCIceServer;
import im.actor.runtime.webrtc.WebRTCMediaStream;
import im.actor.runtime.webrtc.WebRTCPeerConnection;
import im.actor.runtime.webrtc.WebRTCSettings;

import org.jetbrains.annotations.NotNull;

/**
 * Platform WebRTC contract. Media and peer connections are delivered through promises, so callers
 * must handle failure through the promise. Call supportsPreConnections before pre-allocating a
 * connection, because not every runtime can do it.
 */
public interface WebRTCRuntime {

    /**
     * Checking availability of pre-allocating connections
     *
     * @return true if ready to make pre-allocation
     */
    @ObjectiveCName("supportsPreConnections")
    boolean supportsPreConnections();

    /**
     * Get user media
     *
     * @param isAudioEnabled is audio enabled
     * @param isVideoEnabled is video enabled
     * @return promise with user media reference
     */
    @ObjectiveCName("getUserMediaWithIsAudioEnabled:withIsVideoEnabled:")
    @NotNull
    Promise<WebRTCMediaStream> getUserMedia(boolean isAudioEnabled, boolean isVideoEnabled);

    /**
     * Create peer connection
     *
     * @param iceServers Ice Servers
     * @param settings   connection settings
     * @return promise with peer connection
     */
    @ObjectiveCName("createPeerConnectionWithServers:withSettings:")
    @NotNull
    Promise<WebRTCPeerConnection> createPeerConnection(WebRTCIceServer[] iceServers, WebRTCSettings settings);
}
