/*
 * Declares a Dialog subclass with negative and positive click hooks and a protected constructor.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;

public class ControlDialog extends Dialog {

    public void onNegativeClick() {
        throw null;
    }

    public void onPositiveClick() {
        throw null;
    }

    protected ControlDialog() {
        super(null);
    }

}
