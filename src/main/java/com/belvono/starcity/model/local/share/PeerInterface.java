/*
 * Contract for a peer object that exposes an int id, a name, an avatar URL and a long salt value.
 */
package com.belvono.starcity.model.local.share;

public interface PeerInterface {

    int getId();

    String getName();

    String getAvatarURL();

    long getAccessSalt();
}
