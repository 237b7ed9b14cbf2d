/*
 * Shows an OptionDialog with a title, two options and two buttons, and forwards its outcomes to a
 * single MessageDialogListener. Both the sure button and picking an option arrive as onConfirm
 * with the option string, so the listener cannot tell them apart; cancel arrives as onCancel.
 */
package com.dorlelor.helper;

import android.content.Context;

import com.dorlelor.views.view_dialog.OptionDialog;

public class MessageDialog {
    private Context context;
    private OptionDialog dialog;
    private MessageDialogListener listener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A new OptionDialog is built on each call, replacing the stored one. text1 is the title,
     * text2 and text3 are the options, btnText1 is the sure button and btnText2 is the cancel
     * button.
     */
    public void show(String text1, String text2, String text3, String btnText1, String btnText2, boolean cancelable) {
        dialog = new OptionDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setTitle(text1);
        dialog.setOptionOne(text2);
        dialog.setOptionTwo(text3);
        dialog.setSureText(btnText1);
        dialog.setCancelText(btnText2);
        dialog.setConfirmListener(new OptionDialog.OnConfirmListener() {
            @Override
            public void onSure(String option) {
                // The listener field is read when the button is pressed, so calling setListener
                // after show still takes effect.
                if (listener != null) {
                    listener.onConfirm(option);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setOptionListener(new OptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(String option) {
                if (listener != null) {
                    listener.onConfirm(option);
                }
            }
        });
        dialog.showFullScreen();
    }

    public interface MessageDialogListener {
        void onConfirm(String option);
        void onCancel();
    }
}
