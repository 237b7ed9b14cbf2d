/*
 * Holds the fragment, kind and position of a tapped training row; a toasts the storage message,
 * and b posts an OpenTrainRunnable to the main thread.
 */
package com.talvalio.book.fragment;

import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;

import org.cocos2dx.lib.R;

class StoragePermissionCallback implements com.qw.soul.permission.d.b {
    final BookDetailFragment fragment;
    final int kind;
    final int position;

    StoragePermissionCallback(BookDetailFragment fragment, int kind, int position) {
        this.fragment = fragment;
        this.kind = kind;
        this.position = position;
    }

    @Override
    public void a(com.qw.soul.permission.bean.a[] refusedPermissions) {
        // Reads fragment.context, which onAttach sets, to look up the string.
        String noNeed = fragment.context.getString(R.string.permission_no_need_storage);
        ToastUtils.showPlainToast(noNeed);
    }

    @Override
    public void b(com.qw.soul.permission.bean.a[] grantPermissions) {
        MiscUtils.runOnMainThread(new OpenTrainRunnable(this));
    }
}
