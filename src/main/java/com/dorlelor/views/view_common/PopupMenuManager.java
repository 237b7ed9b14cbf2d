/*
 * Builds a horizontal row of text items inside a PopupWindow placed over an anchor view, and
 * remembers the last popup it showed. getInstance hands out one manager per Context; for an
 * Activity, the manager is dropped when that activity is destroyed. Callers set up the manager's
 * shared builder and then call show(). show() adds one TextView per item, records the popup as
 * current with the next id, and clears the click listeners. Tapping an item dismisses the popup
 * before any listener runs.
 */
package com.dorlelor.views.view_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A row of menu items (copy, report, save...) shown in a PopupWindow at the touch point over a
 * long-pressed view; one per context, which keeps the popup it showed last.
 */
public class PopupMenuManager {
    /**
     * Keyed by Context. Reads and writes happen under the class lock: getInstance is static
     * synchronized, and removal synchronizes on the class.
     */
    private static final Map<Context, PopupMenuManager> INSTANCES = new WeakHashMap<>();

    public interface OnItemClickListener {
        /** position: the anchor's position; itemIndex: the item's index in setItems. */
        void onItemClick(View itemView, int position, int itemIndex, String label);
    }

    /**
     * Gets the same four arguments as OnItemClickListener; when both are set, the item listener
     * runs first.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View itemView, int position, int itemIndex, String label);
    }

    /**
     * Pairs a shown PopupWindow with the id show() gave it; ids count up from 1 for each manager.
     */
    public static class PopupEntry {
        final PopupWindow window;
        final int id;

        PopupEntry(PopupWindow window, int id) {
            this.window = window;
            this.id = id;
        }

        public boolean isShowing() {
            return window.isShowing();
        }

        public PopupWindow getPopupWindow() {
            return window;
        }

        public int getId() {
            return id;
        }
    }

    public static class MenuPopup extends PopupEntry {
        MenuPopup(PopupWindow window, int id) {
            super(window, id);
        }

        public PopupWindow getWindow() {
            return window;
        }
    }

    private final Context context;
    private MenuPopup current;
    /**
     * Counts show() calls; each new popup takes the incremented count as its id, so the first gets
     * 1.
     */
    private int shown;
    /**
     * There is one builder per manager, so every caller sharing this Context shares its items,
     * anchor, location and colors until they are set again.
     */
    public final Builder builder = new Builder();

    protected PopupMenuManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the manager already mapped to this Context, or creates and maps one; only the
     * creating call registers the destroy hook.
     */
    public static synchronized PopupMenuManager getInstance(Context context) {
        PopupMenuManager m = INSTANCES.get(context);
        if (m == null) {
            m = new PopupMenuManager(context);
            INSTANCES.put(context, m);
            if (context instanceof Activity) removeOnDestroy((Activity) context);
        }
        return m;
    }

    private static void removeOnDestroy(final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The callbacks are application-wide, so every activity's destruction arrives
                // here; only the activity this hook was made for is handled.
                if (a != activity) return;
                // Same lock as the static synchronized getInstance, so removal cannot interleave
                // with a lookup.
                synchronized (PopupMenuManager.class) {
                    INSTANCES.remove(a);
                }
                // Unregisters itself, so the hook runs once.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    public static PopupMenuManager get(Context context) {
        return getInstance(context);
    }

    public MenuPopup getCurrentPopup() {
        return current;
    }

    public void dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) window.dismiss();
    }

    /**
     * Acts only on the latest popup: an id from an earlier show() no longer matches once another
     * popup has been shown.
     */
    public void dismissById(int id) {
        if (current != null && current.id == id) dismiss(current.window);
    }

    public class Builder {
        private String[] items = new String[0];
        private View anchor;
        private int position, x, y, radius;
        /**
         * Defaults are a dark grey background, white text and centred text; a radius of 0 gives
         * square corners.
         */
        private int backgroundColor = 0xff333333, textColor = Color.WHITE, gravity = Gravity.CENTER;
        private OnItemClickListener itemListener;
        private OnMenuItemClickListener menuListener;

        public Builder setItems(String[] items) {
            // Null becomes an empty array, so show() then builds an empty row.
            this.items = items == null ? new String[0] : items;
            return this;
        }

        /**
         * position plays no part in placement; it is passed back to the listeners unchanged.
         */
        public Builder setAnchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        /**
         * x and y go to showAtLocation with TOP|START gravity; setTouchPosition and setOffset set
         * the same two values.
         */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setTouchPosition(int x, int y) {
            return setLocation(x, y);
        }

        public Builder setOffset(int x, int y) {
            return setLocation(x, y);
        }

        /**
         * Writes the same field as setBackgroundColor, so the later of the two calls wins.
         */
        public Builder setArrowColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setCornerRadius(int radius) {
            return setRadius(radius);
        }

        public Builder setDimColor(int color) {
            return this;
        }

        public Builder setShadowColor(int color) {
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            // Only 1 gives centred text; any other value gives start alignment, including
            // Gravity.CENTER's own value of 17.
            this.gravity = gravity == 1 ? Gravity.CENTER : Gravity.START;
            return this;
        }

        public Builder setAlignment(int alignment) {
            return setTextGravity(alignment);
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            itemListener = listener;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            menuListener = listener;
            return this;
        }

        /**
         * Builds a new window on every call; the previous popup is not dismissed here, only
         * replaced as current.
         */
        public MenuPopup show() {
            LinearLayout row = new LinearLayout(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            bg.setCornerRadius(radius);
            row.setBackground(bg);
            final PopupWindow window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Listeners and position are copied into finals, so this popup's item clicks keep them
            // after the builder is changed or cleared below.
            final OnItemClickListener il = itemListener;
            final OnMenuItemClickListener ml = menuListener;
            final int pos = position;
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                final TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(textColor);
                item.setGravity(gravity);
                // Padding is in raw pixels, so it does not scale with screen density.
                item.setPadding(30, 20, 30, 20);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        if (il != null) il.onItemClick(v, pos, index, item.getText().toString());
                        if (ml != null) ml.onMenuItemClick(v, pos, index, item.getText().toString());
                    }
                });
                row.addView(item);
            }
            // Becomes current even when no anchor is set and nothing is shown.
            current = new MenuPopup(window, ++shown);
            if (anchor != null) window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
            // A later show() has no listeners unless they are set again, while items, anchor and
            // colors stay.
            itemListener = null;
            menuListener = null;
            return current;
        }
    }
}
