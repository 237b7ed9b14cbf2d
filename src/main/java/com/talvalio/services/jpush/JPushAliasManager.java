/*
 * Keeps a push alias set to the stored user id, with a delayed retry. applyAlias sends the id
 * through JPushInterface.setAlias. onAliasResult logs a success. On error code 6002 or 6014 it
 * posts message 110 to aliasHandler, which after 60 seconds calls applyAlias with the application
 * context saved by attachContext on the shared instance.
 */
package com.talvalio.services.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;

public class JPushAliasManager {
    private static JPushAliasManager instance;

    private Context context;
    /**
     * Sent as the sequence on every setAlias call. Nothing here changes it, so all requests carry
     * the same number.
     */
    public static int aliasSequence = 1;

    private JPushAliasManager() {
    }

    public static JPushAliasManager getInstance() {
        if (instance == null) {
            synchronized (JPushAliasManager.class) {
                if (instance == null) {
                    instance = new JPushAliasManager();
                }
            }
        }
        return instance;
    }

    public void attachContext(Context context) {
        if (context != null && context != null) {
            // The application context is kept because aliasHandler may use it a minute after the
            // caller is gone.
            this.context = context.getApplicationContext();
        }
    }

    public void onAliasResult(Context context,final JPushMessage jPushMessage) {
        attachContext(context);
        if (jPushMessage.getErrorCode() == 0) {
            Logger.info("tags", "Set alias success  alias:" + jPushMessage.getAlias());
        } else {
            if (!MiscUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToastWithAppContext("请检查网络！");
            }
            if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
                // 60000 ms is 60 seconds. Only these two codes are retried, and each such failure
                // schedules one more attempt.
                aliasHandler.sendEmptyMessageDelayed(110, 60000);
            }
        }
    }

    private Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    if (JPushAliasManager.this.context != null) {
                        applyAlias(JPushAliasManager.this.context);
                    } else {
                        Logger.error("tags", "#unexcepted - context was null");
                    }
                    break;
            }
        }
    };

    public void applyAlias(Context context) {
        String userId = UserPrefs.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            JPushInterface.setAlias(context, aliasSequence, userId);
        }
    }
}
