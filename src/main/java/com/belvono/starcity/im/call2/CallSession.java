package com.belvono.starcity.im.call2;

import com.belvono.starcity.im.call2.callstate.CallController;
import com.belvono.starcity.im.callstate.CallStateListener;

/**
 * The shared call session that SessionHelper.getSession() hands out (a call2.CallManager), as the
 * floating call window sees it: the call controls plus its call state listeners.
 */
public interface CallSession extends CallController {

    void addCallListener(CallStateListener listener);

    void removeCallListener(CallStateListener listener);
}
