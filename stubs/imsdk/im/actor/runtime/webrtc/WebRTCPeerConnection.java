// Part of the stand-in for the IM SDK: WebRTC type named by WebRTCRuntime; calls here go through Agora.
package im.actor.runtime.webrtc;

public interface WebRTCPeerConnection {
}
