/*
 * Shows fixed Chinese-language error toasts. showErrorByCode maps numeric error codes to messages;
 * code 5 opens a limit dialog instead of a toast.
 */
package com.belvono.starcity.util;

import android.content.Context;

import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

public class ErrorToasts {

    public static void showSystemError(Context context) {
        ToastUtils.showToastAsync(context, "系统异常，请稍后重试！");
    }

    public static void showNetworkError(Context context) {
        ToastUtils.showToastAsync(context, "网络异常，请稍后重试！");
    }

    /**
     * Codes 2, 3, 4 and 6 have their own messages. Code 1 and any unmapped code show the
     * network-error text. Code 5 shows the dialog and returns without a toast.
     */
    public static void showErrorByCode(Context context, int errorCode) {
        String errorText = null;
        if (errorCode == 1) {
            errorText = "网络异常，请稍后重试！";
        } else if (errorCode == 2) {
            errorText = "已经喜欢过,请勿重复操作";
        } else if (errorCode == 3) {
            errorText = "操作失败，你已被对方拉黑";
        } else if (errorCode == 4) {
            errorText = "操作失败，对方已被你加入黑名单";
        } else if (errorCode == 5) {
            DialogHelper.showLimitDialog(context);
            return;
        } else if (errorCode == 6) {
            errorText = "操作失败，对方喜欢已达上限";
        }

        if (errorText == null) {
            errorText = "网络异常，请稍后重试！";
        }

        ToastUtils.showToastAsync(context, errorText);
    }

}
