package com.talvalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A user's tap: it reaches only a control that is shown with a size on screen (or in a view that
 * scrolls to it) and shows a word or a shape, where performClick() alone would reach any control.
 */
public final class Finger {
    private Finger() {
    }

    /** Lays the screen out, checks the control can be seen and tapped, then clicks it. */
    public static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(control);
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no size (" + control.getWidth() + "x" + control.getHeight() + ")",
                control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " shows nothing", shows(control));
        assertTrue(name + " lies off the screen", control.getGlobalVisibleRect(new Rect()) || scrolls(control));
        control.performClick();
    }

    /** The control's id name, or its class where it has no id. */
    static String name(View control) {
        return control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId())
                : control.getClass().getSimpleName();
    }

    /** Inside a list or scroll view, which a finger scrolls to bring it on screen. */
    static boolean scrolls(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
                    || ((View) p).canScrollHorizontally(1) || ((View) p).canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** A word, an image, a background or a child that shows one. */
    private static boolean shows(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (paints(view.getBackground())) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (Drawable d : text.getCompoundDrawables()) {
                if (paints(d)) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ImageView) {
            return paints(((ImageView) view).getDrawable());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // a custom view that draws itself
        return view.getClass() != View.class;
    }

    private static boolean paints(Drawable drawable) {
        return drawable != null && !(drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getAlpha() == 0);
    }
}
