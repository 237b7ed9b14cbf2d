/*
 * Interface for a screen to switch edit mode on or off and to report that editing has ended.
 */
package com.talvalio.mine.view;

public interface EditModeCallback {
    void setEditMode(boolean mode);
    void onEditFinished();
}
