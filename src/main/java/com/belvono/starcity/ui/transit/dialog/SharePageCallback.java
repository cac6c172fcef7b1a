/*
 * JS bridge handler registered under "sharePage": when the page calls it, the JSON share
 * description and the reply callback go to the fragment's handleShare, which decides whether to
 * capture a screenshot first.
 */
package com.belvono.starcity.ui.transit.dialog;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class SharePageCallback implements BridgeHandler {

    private final SimpleCompositeDialogFragment fragment;

    private SharePageCallback(SimpleCompositeDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static BridgeHandler of(SimpleCompositeDialogFragment fragment) {
        return new SharePageCallback(fragment);
    } @Override
    public void handle(String s, ResponseCallback responseCallback) {
        fragment.handleShare(s, responseCallback);
    }
}
