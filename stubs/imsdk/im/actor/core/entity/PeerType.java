// Part of the stand-in for the IM SDK: kind of conversation.
package im.actor.core.entity;

public enum PeerType {
    PRIVATE, GROUP
}
