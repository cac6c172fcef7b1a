// Part of the stand-in for the IM SDK: kind of group.
package im.actor.core.entity;

public enum GroupType {
    GROUP, CHANNEL
}
