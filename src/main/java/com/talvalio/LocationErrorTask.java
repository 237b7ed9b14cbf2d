/*
 * Runnable that shows a notice dialog, with title, body and cancel text from string resources,
 * telling the user their location could not be obtained. It reaches the activity through the
 * callback's handler and is posted to the main thread.
 */
package com.talvalio;

import org.cocos2dx.lib.R;

import com.dorlelor.views.view_dialog.CommonDialog2;

class LocationErrorTask implements Runnable{
   final PermissionCallback callback;
   LocationErrorTask(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialog2 dialog = new CommonDialog2(callback.handler.activity, "" + callback.handler.activity.getString(R.string.basetxt_dtitle_tag1));
        String contentText = callback.handler.activity.getString(R.string.basetxt_cannot_get_location);
        String mCancelText = callback.handler.activity.getString(R.string.basetxt_oh_i_see812);
        dialog.setContentText(contentText);
        dialog.setCancelText(mCancelText);
        dialog.showWithSize();
    }
}
