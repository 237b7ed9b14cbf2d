/*
 * Hides or shows the soft keyboard through the InputMethodManager system service, aimed at either
 * a given EditText or the activity's currently focused view.
 */
package com.dorlelor.util2;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
	public static void hideSoftInput(EditText etMsg, Context context) {
		InputMethodManager inputManager;
		inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
		}

	}

	public static void hideSoftInputFromActivity(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hiding goes ahead only when an input method is active and a focused view with a window
		// token exists; otherwise the call does nothing.
		if (inputManager.isActive()) {
			if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken()!=null) {
				inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public static void showSoftInput(EditText et, Context context) {
		InputMethodManager inputManager;
		inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			// SHOW_FORCED keeps the keyboard up until it is closed explicitly; hideSoftInput
			// passes flag 0, which closes it.
			inputManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
