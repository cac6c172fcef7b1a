package com.belvono.starcity.im.call2.callstate;

import com.belvono.starcity.im.callstate.CallManager;

/**
 * The call controls that call2.CallManager implements, under the name its declaration uses; the
 * members are those of im.callstate.CallManager.
 */
public interface CallController extends CallManager {
}
