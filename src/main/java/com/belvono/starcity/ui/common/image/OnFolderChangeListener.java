/*
 * Callback fired when another folder is chosen, passing its string key.
 */
package com.belvono.starcity.ui.common.image;

public interface OnFolderChangeListener {

    void onFolderChanged(String key);
}
