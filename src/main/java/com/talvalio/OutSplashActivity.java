/*
 * Receives a launch intent that carries a data URI and copies its query parameters into static
 * AppGlobals fields. It then restarts the app at SplashAcitivity in a fresh task and closes
 * itself. All of this runs in initViews; the other base-class hooks do nothing.
 */
package com.talvalio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util2.Logger;

import java.util.List;

public class OutSplashActivity extends BaseNActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_out_splash;
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initViews() {
        // The result of the foreground check is only written to the log.
        ForegroundState fgs= checkForeground();
        Logger.info("ZGTCAPP当前不是启动界面,结束掉他"+fgs);

        // Without a URI the AppGlobals fields keep their earlier values, since the empty-string
        // defaults are never stored.
        Uri uri = getIntent().getData();
        Logger.error("outJump","outJump uri:"+uri);
        String uri_user_id = "";
        String uri_type_id = "";
        String uri_way = "";
        String uri_id = "";
        String uri_index = "";
        String uri_url = "";
        if (uri != null) {
            uri_user_id = uri.getQueryParameter("user_id");
            uri_type_id = uri.getQueryParameter("type_id");
            uri_way = uri.getQueryParameter("way");
            uri_id = uri.getQueryParameter("id");
            uri_index = uri.getQueryParameter("index");
            uri_url = uri.getQueryParameter("url");

            Logger.info("APP", "out_user_id" + uri_user_id);
            // Each parameter goes to the field on its own line, for example type_id into userName
            // and url into userToken; a parameter absent from the URI stores null.
            AppGlobals.userId = uri_user_id;
            AppGlobals.userName = uri_type_id;
            AppGlobals.userAvatar = uri_way;
            AppGlobals.userPhone = uri_id;
            AppGlobals.userRole = uri_index;
            AppGlobals.userToken = uri_url;

        }
        Intent intent = new Intent(this, SplashAcitivity.class);
        // NEW_TASK with CLEAR_TASK clears the task the splash screen starts in, so it opens with
        // no earlier activities beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    private ForegroundState checkForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ForegroundState fgs= new ForegroundState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ActivityManager.RunningAppProcessInfo appProcess = activityManager.getRunningAppProcesses().get(0);
            if (appProcess != null && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String packageName = appProcess.processName;
            }
        }else{
            List<ActivityManager.RunningTaskInfo> tasks =
                    activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo =
                    tasks.get(0);
            String packageName = runningTaskInfo.topActivity.getPackageName();
            String mName=runningTaskInfo.topActivity.getClassName();
        }
        return fgs;
    }
    public static class ForegroundState{

    }
}
