/*
 * Carries a special error code, its message and a user-facing text, and shows that text in a
 * notice dialog.
 */
package com.belvono.starcity.model;

import android.content.Context;

import com.belvono.starcity.util.ui.DialogHelper;

/**
 * 服务端特殊异常
 */
public class SpecialError {

    // 特殊异常码
    private int SErrCode;

    // 特殊异常信息
    private String SErrMsg;

    // 需要向用户展示的信息
    private String SMsgForUser;

    public SpecialError(int sErrCode, String sErrMsg, String sMsgForUser) {
        SErrCode = sErrCode;
        SErrMsg = sErrMsg;
        SMsgForUser = sMsgForUser;
    }

    /**
     * Only SMsgForUser is shown; the code and message do not reach the dialog.
     */
    public void handleError(Context activity){
        // 向用户展示提示信息
        DialogHelper.showNoticeDialog(activity,SMsgForUser);
    }
}
