/*
 * Receives the storage-permission outcome for a save chosen in MessageMenuListener. Method a
 * toasts a permission message, and method b posts a SavePictureTask to the chat activity's UI
 * thread.
 */
package com.talvalio.conversation;

import com.dorlelor.util2.ToastUtils;
import com.qw.soul.permission.bean.a;
import com.qw.soul.permission.d.b;

import org.cocos2dx.lib.R;

class MenuPermissionCallback implements b {
    final MessageMenuListener listener;

    MenuPermissionCallback(MessageMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(a[] permissionBeans) {
        ToastUtils.showPlainToast(listener.chatActivity.activity.getString(R.string.permission_no_need_storage));
    }

    @Override
    public void b(a[] permissionBeans) {
        listener.chatActivity.runOnUiThread(new SavePictureTask(MenuPermissionCallback.this));
    }
}
