/*
 * Declares a Dialog subclass with a positive click hook and protected constructor.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;

public class SimpleDialog extends Dialog {
    public void onPositiveClick() {
        throw null;
    }

    protected SimpleDialog() {
        super(null);
    }
}
