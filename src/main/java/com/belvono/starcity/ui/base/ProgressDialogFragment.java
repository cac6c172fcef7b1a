/*
 * Gives fragments one reusable progress dialog: the first show creates it, later shows update its
 * title and message and show it again, and dismiss cancels it while keeping the instance for
 * reuse.
 */
package com.belvono.starcity.ui.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.belvono.starcity.util.AppLogger;

public class ProgressDialogFragment extends Fragment {
    protected ProgressDialog progressDialog;

    protected void showProgress(String title, String message) {
        try {
            if (this.progressDialog == null) {
                AppLogger.logDebug("progress", "show init");
                // Indeterminate and not cancelable by the user, so it stays up until
                // dismissProgress is called.
                progressDialog = ProgressDialog.show(getActivity(), title, message, true, false);
            } else {
                AppLogger.logDebug("progress", "show second");
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (Exception ex) {
            // Any failure while showing is printed and swallowed, so callers never see it.
            ex.printStackTrace();
        }
    }

    protected void dismissProgress() {
        try {
            if (this.progressDialog != null) {
                AppLogger.logDebug("progress", "dismiss");
                // The field is not cleared, so the next showProgress takes the reuse branch.
                progressDialog.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
