/*
 * Carries the activity, the media kind and the host activity for one permission request. b posts a
 * PickMediaRunnable on the UI thread, which reads these fields to open the matching picker; a
 * shows the storage permission toast from a string resource.
 */
package com.talvalio.match;

import android.app.Activity;

import com.dorlelor.util2.ToastUtils;
import com.qw.soul.permission.bean.a;
import com.qw.soul.permission.d.b;

import org.cocos2dx.lib.R;

/**
 * 存储权限申请结果：授权后打开相册选择图片或视频
 */
class StoragePermissionCallback implements b{
    final JoinMatchActivity outer;
    final boolean isVideo;
    final Activity hostActivity;
    StoragePermissionCallback(final JoinMatchActivity outer, final boolean isVideo, Activity activity){
        this.outer = outer;
        this.isVideo = isVideo;
        hostActivity = activity;
    }
    @Override
    public void b(a[] permissionBeans) {
        outer.runOnUiThread(new PickMediaRunnable(this));
    }
    @Override
    public void a(a[] permissionBeans) {
        ToastUtils.showPlainToast(hostActivity.getString(R.string.permission_no_need_storage));
    }
}
