/*
 * Callback that receives a ShareObject whenever an update is pushed.
 */
package com.belvono.starcity.ui.share.object;

public interface TransitShareUpdateListener {
    void onUpdate(ShareObject shareObject);
}
