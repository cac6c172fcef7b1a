// Part of the stand-in for the IM SDK: kind of network the device is on.
package im.actor.core.network;

public enum NetworkState {
    UNKNOWN, NO_CONNECTION, MOBILE, WI_FI
}
