/*
 * Groups int reason codes; interface fields are implicitly public static final.
 */
package com.belvono.starcity.model.live;

public interface ReasonType {

    int Unknown = 0;

    int Busy = 1;

    int UserDecline = 2;

    int NotSupport = -1;
}
