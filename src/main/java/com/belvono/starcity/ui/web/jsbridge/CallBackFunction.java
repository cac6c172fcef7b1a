/*
 * Single-method callback that receives a string of data.
 */
package com.belvono.starcity.ui.web.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
