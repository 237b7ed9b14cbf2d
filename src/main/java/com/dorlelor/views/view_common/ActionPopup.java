/*
 * Wraps the per-context PopupMenuManager and exposes, under local type names, its builder, the
 * popup currently shown and dismissal by id. of fetches the manager for the context, and current
 * wraps the manager's MenuPopup in a ShownPopup built from the same window and id.
 */
package com.dorlelor.views.view_common;

import android.content.Context;

/** PopupMenuManager's item popup under the names the comment screens use. */
public class ActionPopup {
    public interface OnItemClickListener extends PopupMenuManager.OnItemClickListener {
    }

    public static class ShownPopup extends PopupMenuManager.MenuPopup {
        ShownPopup(PopupMenuManager.MenuPopup popup) {
            super(popup.window, popup.id);
        }
    }

    private final PopupMenuManager manager;
    public final PopupMenuManager.Builder builder;

    private ActionPopup(PopupMenuManager manager) {
        this.manager = manager;
        this.builder = manager.builder;
    }

    public static ActionPopup of(Context context) {
        return new ActionPopup(PopupMenuManager.getInstance(context));
    }

    public ShownPopup current() {
        PopupMenuManager.MenuPopup p = manager.getCurrentPopup();
        // Returns null when no popup is shown; otherwise a new wrapper on each call.
        return p == null ? null : new ShownPopup(p);
    }

    public void dismissById(int id) {
        manager.dismissById(id);
    }
}
