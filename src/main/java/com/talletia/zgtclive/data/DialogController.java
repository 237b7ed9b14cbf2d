/*
 * Shows a CommonDialog with a title, two text lines and confirm and cancel labels, and relays its
 * outcome to one DialogCallback. show() builds a new dialog on each call and keeps it so dismiss()
 * can close it. The callback is read only when an event fires, so setCallback may be called before
 * or after show(), and both the confirm and submit paths of the dialog end in onSubmit.
 */
package com.talletia.zgtclive.data;

import android.content.Context;

import com.talletia.zgtclive.views.CommonDialog;

public class DialogController {
    private Context context;
    private DialogCallback callback;
    private CommonDialog dialog;

    public DialogController(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Clearing the reference makes a repeated dismiss() do nothing.
            this.dialog = null;
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show(String title, String one, String two, String sure, String cancel, boolean outsideCanceled) {
        this.dialog = new CommonDialog(this.context);
        this.dialog.setCancelable(outsideCanceled);
        this.dialog.setTitle(title);
        this.dialog.setOneText(one);
        this.dialog.setTwoText(two);
        this.dialog.setSureText(sure);
        this.dialog.setCancelText(cancel);
        this.dialog.setActionListener(new CommonDialog.ActionListener() {
            @Override
            public void onConfirm(String s) {
                if (callback != null)
                    callback.onSubmit(s);
            }

            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onCancel();
            }
        });
        this.dialog.setSubmitListener(new CommonDialog.SubmitListener() {
            @Override
            public void onSubmit(String s) {
                if (callback != null)
                    callback.onSubmit(s);
            }
        });
        this.dialog.showDialog();
    }

    /**
     * Receives the dialog's outcome: the confirmed or submitted string, or a cancel.
     */
    public interface DialogCallback {
        void onSubmit(String s);

        void onCancel();
    }
}
