/*
 * Static helpers that build and show AlertDialogs. The menu helpers fix the dialog width at 300 dp
 * after showing it, while the confirmation, link and warning helpers first check that their
 * activity exists and is not finishing, showing nothing otherwise.
 */
package com.belvono.starcity.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class DialogUtil {

    public static void showMenuDialog(Context context, final String[] menuItem, DialogInterface.OnClickListener onItemClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setItems(menuItem, onItemClickListener)
                .create();
        dialog.show();
        // Width set to 300 dp; height wraps the item list.
        dialog.getWindow().setLayout(Screen.dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showMenuDialog(Context context, final String[] menuItem, DialogItemClickListener onItemClickListener){
        AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setItems(menuItem, (dialog1, which) -> {
                    onItemClickListener.onItemClick(menuItem[which]);
                })
                .create();
        dialog.show();
        dialog.getWindow().setLayout(Screen.dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a discard-editing confirmation; choosing the positive button finishes the activity.
     */
    public static void showCloseTipDialog(Activity context){
        if (context == null || context.isFinishing()) {
            return;
        }
        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage("确定要放弃编辑吗?")
                .setPositiveButton("好", (dialog, which) -> {
                    context.finish();
                    // No enter animation; the closing screen slides out to the right.
                    context.overridePendingTransition(0,R.anim.slide_out_from_right);
                })
                .setNegativeButton("取消", (dialogInterface, i) -> {
                })
                .show();
    }

    public static void showRejectedUrlDialog(Context context, String url){
        // Only an Activity context that is not finishing gets the dialog; any other context shows
        // nothing.
        if (context!= null && context instanceof  Activity && !((Activity) context).isFinishing()) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setMessage("链接存在风险，请复制到外部浏览")
                    .setPositiveButton("复制", (dialog, which) -> {
                        // Copies the URL under the label "url", which also shows the copied toast.
                        TextUtil.copyToClipboard(context,url, "url");
                    })
                    .setNegativeButton("取消", (dialogInterface, i) -> {

                    })
                    .show();
        }
    }

    public interface DialogItemClickListener{
        void onItemClick(String text);
    }

    public static void showWarnTips(Activity activity, String title, String msg){
        if (activity!= null && !activity.isFinishing()) {
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The single button only dismisses; nothing else happens on confirmation.
                        dialog.dismiss();
                    })
                    .show();
        }
    }
}
