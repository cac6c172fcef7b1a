/*
 * A two-button confirm view that sits inside an AlertDialog. The constructor inflates the layout
 * and looks up the title, description and button views. A bind call then sets the texts and
 * attaches the dialog and a ConfirmListener, and afterwards show, click and dismiss events are
 * passed to that listener. Before any bind call the dialog field is null, so a button click
 * dismisses nothing.
 */
package com.belvono.starcity.util.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;

public class DialogConfirmView extends FrameLayout implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    protected TextView titleView, descView, confirmView, cancelView;
    protected AlertDialog dialog;
    protected ConfirmListener callback;

    /**
     * Inflation must come first, because initViews looks up children of the inflated layout.
     */
    public DialogConfirmView(@android.support.annotation.NonNull Context context) {
        super(context);
        inflateLayout(context);
        initViews();
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        confirmView = (TextView) findViewById(R.id.btn_confirm);
        cancelView = (TextView) findViewById(R.id.btn_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    protected void inflateLayout(Context context) {
        inflate(context, R.layout.view_dialog_confirm, this);
    }

    /**
     * With a listener the order is beforeClick, then onConfirm or onCancel by button id, then
     * afterClick. The dialog is dismissed after that whether or not a listener is set, which in
     * turn fires onDismiss.
     */
    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.beforeClick();
            switch (v.getId()) {
                case R.id.btn_confirm: {
                    callback.onConfirm();
                    break;
                }
                case R.id.btn_cancel: {
                    callback.onCancel();
                    break;
                }
            }
            callback.afterClick();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A null title keeps the layout's text. Registering this view as the show and dismiss listener
     * is what routes those events to the callback.
     */
    public void bindDialog(AlertDialog dialog, String title, ConfirmListener callback) {
        if (title != null) {
            titleView.setText(title);
        }
        this.callback = callback;
        this.dialog = dialog;
        if (this.dialog != null) {
            this.dialog.setOnShowListener(this);
            this.dialog.setOnDismissListener(this);
        }
    }

    /**
     * A null or empty button text keeps the layout's default, while the title only needs to be
     * non-null to replace it.
     */
    public void bindDialogWithButtons(AlertDialog dialog, String title, String confirmText, String cancelText, ConfirmListener callback) {
        if (title != null) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        this.callback = callback;
        this.dialog = dialog;
        if (this.dialog != null) {
            this.dialog.setOnShowListener(this);
            this.dialog.setOnDismissListener(this);
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDialogShow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDialogDismiss();
        }
    }
}
