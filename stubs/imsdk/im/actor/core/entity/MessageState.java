// Part of the stand-in for the IM SDK: delivery state of a message.
package im.actor.core.entity;

public enum MessageState {
    PENDING, SENT, ERROR, UNKNOWN
}
