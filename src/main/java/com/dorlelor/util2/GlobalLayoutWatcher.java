/*
 * Detects the soft keyboard showing and hiding. On every global layout pass it compares the root
 * view's height with the window's visible frame and tells each registered listener when the state
 * changes. The constructor registers with the view's tree observer at once; the optional flag sets
 * the starting state.
 */
package com.dorlelor.util2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private boolean keyboardVisible;
    private final View view;
    private final List<KeyboardListener> listeners = new LinkedList<>();

    public GlobalLayoutWatcher(View view) {
        this(view, false);
    }

    public GlobalLayoutWatcher(View view, boolean keyboardVisible) {
        this.view = view;
        this.keyboardVisible = keyboardVisible;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // The gap is taken as the keyboard height and passed to listeners: a root of 1920 with a
        // visible frame of 1100 gives 820.
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
        // Only a change of state sends a notice, and a gap of exactly 100 px changes neither
        // state, so repeated layouts with the keyboard open send one shown event.
        if (!keyboardVisible && heightDiff > 100) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int keyboardHeightInPx) {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeightInPx);
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeightInPx);

        void onKeyboardHidden();
    }
}
