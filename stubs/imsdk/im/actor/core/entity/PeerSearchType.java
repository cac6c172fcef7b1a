// Part of the stand-in for the IM SDK: what a peer search looks for.
package im.actor.core.entity;

public enum PeerSearchType {
    GROUPS, CONTACTS, PUBLIC
}
