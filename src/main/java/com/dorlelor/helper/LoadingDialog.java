/*
 * Wraps one indeterminate spinner ProgressDialog that callers show with a message and then
 * dismiss. showMessage always allows cancelling, while showMessageCancelable lets the caller
 * choose.
 */
package com.dorlelor.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Reuses the same dialog, so a second call just replaces the message and the cancel setting.
     */
    public void showMessageCancelable(String message, boolean cancelable) {
        if (dialog != null) {
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }
}
