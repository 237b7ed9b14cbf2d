/*
 * Resizes an activity's content view while the soft keyboard is open so the content fits the
 * visible area. attach builds an instance and keeps no reference to it; the instance is reachable
 * only through the global layout listener it registers on the first child of android.R.id.content.
 * On every layout it refreshes contentHeight from ScreenUtils and then recomputes that child's
 * height.
 */
package com.dorlelor.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {
	private FrameLayout.LayoutParams contentParams;
	private int contentHeight;
	private int statusBarOffset;
	private int lastVisibleHeight;
	private View contentView;

	public static void attach(Activity activity) {
		new SoftInputAdjuster(activity);
	}

	private SoftInputAdjuster(final Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		this.statusBarOffset = ScreenUtils.statusBarHeight(activity);
		ScreenUtils.init(activity);
		this.contentView = content.getChildAt(0);
		this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						SoftInputAdjuster.this.contentHeight = ScreenUtils.contentHeight(activity);
						adjustLayout();
					}
				});
		this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
	}

	private int getVisibleHeight() {
		Rect rect = new Rect();
		this.contentView.getWindowVisibleDisplayFrame(rect);
		return rect.bottom - rect.top;
	}

	private void adjustLayout() {
		int visibleHeight = getVisibleHeight();
		// Work happens only when the visible height has changed, since requestLayout below
		// triggers another layout pass. lastVisibleHeight starts at 0, so the first nonzero height
		// always adjusts.
		if (visibleHeight != lastVisibleHeight) {
			int rootHeight = this.contentView.getRootView().getHeight();
			int keyboardHeight = rootHeight - visibleHeight;
            // A gap larger than a quarter of the root counts as a keyboard: a root of 1920 and a
            // visible height of 1000 give 920 > 480, so on KitKat and later the height becomes
            // 1000 plus statusBarOffset.
            boolean isKeyboardShowing = keyboardHeight > rootHeight / 4;
            if (isKeyboardShowing) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.contentParams.height = (rootHeight - keyboardHeight + statusBarOffset);
                } else {
                    this.contentParams.height = rootHeight - keyboardHeight;
                }
			} else {
				this.contentParams.height = contentHeight;
			}
			this.contentView.requestLayout();
			lastVisibleHeight = visibleHeight;
		}
	}
}
