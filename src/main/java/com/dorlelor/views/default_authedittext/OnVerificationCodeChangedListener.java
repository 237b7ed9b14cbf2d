package com.dorlelor.views.default_authedittext;

/**
 * Told about each change of a VerificationCodeEditText and once all its digits are entered.
 */
public interface OnVerificationCodeChangedListener {

    void onInputChanged(CharSequence s, int start, int before, int count);

    void onInputCompleted(CharSequence s);
}
