/*
 * Acts as a short-lived relay that reads share details from the launching intent and hands them to
 * WxShareUtils. It shares either a web link with title, text and image, or a single image. The
 * shareType extra picks one of four branches, and each branch finishes the activity right after
 * its call. A shareType matching none of them leaves the activity open on its layout.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.WxShareUtils;
import com.dorlelor.util2.Logger;

import org.cocos2dx.lib.R;

public class ToShareActivity extends Activity {

    private String shareUrl;
    private String photoPath;
    private String shareTitle;
    private String shareText;
    private String shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The portrait request is made before super.onCreate and before the layout is inflated.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_toshare);
        Intent intent = getIntent();
        // Any extra that is absent is read as null and passed on unchanged to the share call.
        shareType = intent.getStringExtra("shareType");
        shareUrl = intent.getStringExtra("shareUrl");
        photoPath = intent.getStringExtra("photo");
        shareTitle = intent.getStringExtra("title");
        shareText = intent.getStringExtra("shareStr");
        Logger.error("TAG", photoPath + "---" + shareText);
        if (CommonUtils.isEqualOrBothEmpty(shareType, "share_pengyouquan")) {// 网页分享  网页地址  微信朋友圈
            // The first argument is false here and true in the share_weixin branch; the remaining
            // arguments are identical.
            WxShareUtils.getInstance(this).shareWeb(false, shareUrl, shareTitle, shareText, photoPath);
            finish();
        } else if (CommonUtils.isEqualOrBothEmpty(shareType, "share_weixin")) {// 网页分享  网页地址  微信好友
            WxShareUtils.getInstance(this).shareWeb(true, shareUrl, shareTitle, shareText, photoPath);
            finish();
        } else if (CommonUtils.isEqualOrBothEmpty(shareType, "share_pengyouquan_photo")) {// 分享图片   微信朋友圈
            Logger.error("TAG", "ToShareActivity share_pengyouquan_photo");
            // Only the image path is used in the photo branches; url, title and text are ignored.
            WxShareUtils.getInstance(this).sharePhoto(photoPath, false);
            finish();
        } else if (CommonUtils.isEqualOrBothEmpty(shareType, "share_weixin_photo")) {// 分享图片   微信好友
            Logger.error("TAG", "ToShareActivity share_weixin_photo");
            WxShareUtils.getInstance(this).sharePhoto(photoPath, true);
            finish();
        }
    }
}
