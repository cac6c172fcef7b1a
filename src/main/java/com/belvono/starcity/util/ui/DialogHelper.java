/*
 * Builds the app's alert dialogs: item pickers, a permission prompt that leads to the app's
 * settings page, discard-edit, copy-link, real-name verification, plain message, confirm and
 * notice dialogs, plus preset confirm dialogs for feedback, level upgrade and recharge. Button
 * handlers are small listener classes in this package. They keep the context they need and call
 * back into the package-private static methods here, so each button's action lives in this class.
 * The empty static handlers back negative buttons whose only effect is the AlertDialog's default
 * dismissal. Several builders return early for a null or finishing activity, so no dialog is
 * attached to an activity that is going away.
 */
package com.belvono.starcity.util.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.widget.LinearLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

public class DialogHelper {

    /**
     * Receives the text of the tapped row from showChoiceDialog.
     */
    public interface ItemSelectedCallback {
        void onItemSelected(String item);
    }

    /**
     * Shows a plain list dialog, and the listener receives the tapped row's index as which. The
     * window is sized after show(), once the dialog has a window: width Screen.dp(300), height
     * wrapping the content. A null window skips the sizing.
     */
    public static void showItemsDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(items, listener);
        AlertDialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(Screen.dp(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Works like showItemsDialog but reports the tapped string instead of its index.
     * ItemClickListener keeps the same items array and looks up items[which], so for items
     * {"A","B"} tapping the second row delivers "B".
     */
    public static void showChoiceDialog(Context context, final String[] items, final ItemSelectedCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(items, ItemClickListener.create(callback, items));
        AlertDialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(Screen.dp(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    static void dispatchItemClick(ItemSelectedCallback callback, String[] items,
                                         DialogInterface dialog, int which) {
        // which is a position in items, so the array must be the one the dialog was built with.
        // callback must not be null.
        callback.onItemSelected(items[which]);
    }

    /**
     * android 6.0 权限弹窗
     */
    public static void showPermissionDialog(Activity activity, final String permission) {
        // Runtime permission prompts exist only from Android 6.0 (API 23), so earlier versions get
        // no dialog. A null or finishing activity also gets none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity == null || activity.isFinishing()) {
            return;
        }

        String permText = "";
        // Switching on a String throws NullPointerException when permission is null. Only the
        // camera, audio-recording and external-storage-read permissions get a label. Any other
        // permission leaves permText empty, so the message is shown without a permission name.
        switch (permission) {
            case Manifest.permission.CAMERA:
                permText = "照相";
                break;
            case Manifest.permission.RECORD_AUDIO:
                permText = "录音";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permText = "读取存储";
                break;
            default:
                break;
        }

        // Uses the support-library AlertDialog with its default theme, unlike the list and confirm
        // dialogs, which use the framework builder with THEME_HOLO_LIGHT. The positive button
        // opens the app's settings page, and the negative one does nothing beyond the default
        // dismissal.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage("缺少" + permText + "权限，去设置开启权限？")
                .setPositiveButton("好", OpenSettingsClickListener.create(activity))
                .setNegativeButton("取消", PermissionCancelListener.getInstance())
                .show();
    }

    static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package:<package name> URI, which tells the application details settings
            // screen which app to show.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Empty, because the permission dialog's cancel button needs no action beyond the dialog
     * closing.
     */
    static void onPermissionCancel(DialogInterface dialog, int which) {
    }

    //
    // discard finish activity dialog
    //

    public static void showDiscardDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage("确定要放弃编辑吗?")
                .setPositiveButton("好", FinishActivityClickListener.create(activity))
                .setNegativeButton("取消", DiscardCancelListener.getInstance())
                .show();
    }

    /**
     * Finishes the activity, then sets the transition. 0 means no enter animation for the activity
     * underneath, and R.anim.slide_out_from_right plays on the closing one.
     * overridePendingTransition must follow finish() to apply to this transition.
     */
    static void finishActivity(Activity activity, DialogInterface dialog, int which) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_from_right);
    }

    static void onDiscardCancel(DialogInterface dialog, int which) {
    }

    //
    // copy link dialog
    //

    public static void showCopyLinkDialog(Context context, String link) {
        // An Activity context is required, because isFinishing() exists only on Activity. Any
        // other context type, such as an application context, skips the dialog without notice.
        if (context == null || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }

        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage("链接存在风险，请复制到外部浏览")
                .setPositiveButton("复制", CopyLinkClickListener.create(context, link))
                .setNegativeButton("取消", CopyCancelListener.getInstance())
                .show();
    }

    /**
     * Copies the link whatever button index arrives. dialog and which are not read.
     */
    static void copyLink(Context context, String link, DialogInterface dialog, int which) {
        UiTextUtils.copyToClipboard(context, link, "url");
    }

    static void onCopyCancel(DialogInterface dialog, int which) {
    }

    //
    // show realname dialog
    //

    public static void showWithdrawDialog(Context context) {
        if (context == null || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }

        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage("提取现金需要进行实名认证，是否现在提交认证")
                .setPositiveButton("去认证", VerifyClickListener.create(context))
                .setNegativeButton("稍后", LaterClickListener.getInstance())
                .show();
    }

    /**
     * Starts the real-name verification screen built by ActivityRouter. Contexts reaching here are
     * Activities, because showWithdrawDialog only builds the dialog for them.
     */
    static void openRoute(Context context, DialogInterface dialog, int which) {
        context.startActivity(ActivityRouter.getRealNameIntent(context));
    }

    static void onLaterClick(DialogInterface dialog, int which) {
    }

    //
    // show simple message
    //

    public static void showMessageDialog(Activity activity, String title, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", DismissClickListener.getInstance())
                .show();
    }

    /**
     * Used for the single OK button of showMessageDialog.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //
    // show confirm dialog
    //

    public static void showConfirmDialog(Context context, String message, ConfirmListener listener) {
        // Null button texts are passed on unchanged to DialogConfirmView.bindDialogWithButtons.
        showConfirmDialogWithButtons(context, message, null, null, true, listener);
    }

    public static void showConfirmDialogNonCancelable(Context context, String message,
                                                      ConfirmListener callback) {
        // Same as showConfirmDialog, except that touching outside the dialog does not cancel it.
        showConfirmDialogWithButtons(context, message, null, null, false, callback);
    }

    /**
     * The DialogConfirmView is bound to the not-yet-shown dialog and then set as its content.
     * isCancelable only reaches setCanceledOnTouchOutside, so it governs outside touches, not the
     * back key.
     */
    public static void showConfirmDialogWithButtons(Context context, String message,
                                                    String buttonText, String negativeButtonText,
                                                    boolean isCancelable,
                                                    ConfirmListener listener) {
        try {
            DialogConfirmView confirmView = new DialogConfirmView(context);
            AlertDialog alertDialog = new AlertDialog.Builder(
                    context, AlertDialog.THEME_HOLO_LIGHT).create();
            confirmView.bindDialogWithButtons(alertDialog, message, buttonText, negativeButtonText,
                    listener);
            alertDialog.setView(confirmView);
            alertDialog.setCanceledOnTouchOutside(isCancelable);

            // Sizing happens after show(), as in showItemsDialog.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setLayout(Screen.dp(300), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            // Any exception while building or showing is only printed. The caller gets no signal
            // and no dialog appears.
            e.printStackTrace();
        }
    }

    //
    // show common notice dialog
    //

    public static void showNoticeDialog(Context context, String message) {
        try {
            DialogNoticeView noticeView = new DialogNoticeView(context);
            AlertDialog alertDialog = new AlertDialog.Builder(
                    context, AlertDialog.THEME_HOLO_LIGHT).create();
            // No listener is passed to bindDialog here.
            noticeView.bindDialog(alertDialog, message, null);
            alertDialog.setView(noticeView);
            alertDialog.show();

            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setLayout(Screen.dp(300), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //
    // show feedback dialog
    //

    public static void showFeedbackDialog(final Context context) {
        // A confirm dialog with explicit button labels. The confirm action starts the feedback
        // screen from ActivityRouter using the captured context.
        DialogHelper.showConfirmDialogWithButtons(context, "您可在意见反馈处给我们留言",
                "好", "不了", true,
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = ActivityRouter.getFeedbackIntent(context);
                        context.startActivity(intent);
                    }
                });
    }

    //
    // show higher level dialog
    //

    public static void showLimitDialog(final Context context) {
        // Same pattern, routing to the user-level screen. The \n in the message splits it onto two
        // lines.
        DialogHelper.showConfirmDialogWithButtons(context, "您的喜欢人数已达上限，\n升级可获得更多喜欢名额哦",
                "查看等级特权", "取消", true,
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = ActivityRouter.getReactUserLevelIntent(context);
                        context.startActivity(intent);
                    }
                });
    }

    //
    // show recharge dialog
    //

    public static void showRechargeDialog(final Context context) {
        if (context == null) {
            return;
        }

        String msg = "波波币余额不足，立即充值？";
        // Non-cancelable, so touching outside does not dismiss it. Confirming opens the wallet
        // screen from ActivityRouter.
        showConfirmDialogNonCancelable(context, msg, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                Intent intent = ActivityRouter.getMyWalletIntent(context);
                context.startActivity(intent);
            }
        });
    }
}
