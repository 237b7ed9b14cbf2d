/*
 * Shows a square QR code image for a class or campus whose title and id arrive in the launching
 * intent. readIntent stores screen-derived sizes and the extras. initViews builds the title bar
 * and sizes the image. bindListeners hooks the back arrow and a QrCodeManager callback, and
 * loadData asks that manager for a code. The image is filled only when the callback reports a
 * non-empty path. The manager is created in initViews, so bindListeners, loadData and onDestroy
 * all depend on initViews having run first.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.manager_common.QrCodeManager;

import org.cocos2dx.lib.R;

//分享二维码
public class QRCodeActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    /**
     * Starts as empty text, but any intent overwrites it with the title extra, so it can become
     * null. loadData and onDestroy compare it against two string resources to pick the code type.
     */
    private String title = "";
    private String targetId;//班级或校区id

    private QrCodeManager qrManager;

    private LinearLayout llContent;
    private LinearLayout llTitleRoot;
    private View statusBarView;
    private RelativeLayout rlTitleRoot;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView qrImage;

    private int screenWidth;
    private int screenHeight;
    private int qrSize;//二维码大小
    private int qrTopMargin; //二维码距离顶部距离

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void readIntent() {
        screenWidth = AppGlobals.screenWidth;
        screenHeight = AppGlobals.screenHeight;
        // Multiplying before dividing keeps integer precision: a 1082-pixel-wide screen gives
        // 3*1082/4 = 811, where 1082/4*3 would give 810. On a 1920-pixel-tall screen the image
        // sits 320 pixels down.
        qrSize = 3 * screenWidth / 4;
        qrTopMargin = screenHeight / 6;

        // Kept so the anonymous callback built in bindListeners can reach the activity for string
        // lookups and image loading.
        context = this;
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("title");//班级或校区名称
            targetId = intent.getStringExtra("mId");//班级或校区id
        }
    }

    @Override
    public void loadData() {
        // The request type is chosen by matching the title against two string resources. A title
        // that matches neither sends no request, and the image keeps its initial content.
        if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_class6), title)) {
            qrManager.requestQrCode("join_class", String.valueOf(targetId));
        } else if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_campus6), title)) {
            qrManager.requestQrCode("join_campus", String.valueOf(targetId));
        }
    }

    @Override
    public void bindListeners() {
        ivLeft.setOnClickListener(this);
        qrManager.setCallback(new QrCodeManager.QrCodeCallback() {
            @Override
            public void onSuccess(String strImagePath) {
                if (!TextUtils.isEmpty(strImagePath)) {
                    // The load size is qrImage's width at the moment the callback fires. Empty
                    // paths are ignored, so a failed or blank result leaves the view unchanged.
                    ImageLoader2.loadUrlNoCache(context, qrImage, strImagePath, qrImage.getWidth(), R.drawable.zhanwei_fang);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void initViews() {
        qrManager = new QrCodeManager();

        llContent = findViewById(R.id.ll_content);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        qrImage = findViewById(R.id.qr_image);

        // Reads title, so readIntent must have run before initViews.
        String strName = title + context.getString(R.string.basetxt_qr_code9);
        UserInfoUtils.bindUserCard(tvLeft, null,
                ivLeft, R.drawable.fanhuijiantou, tvTitle,
                strName, tvRight, null, ivRight, 0,
                statusBarView, AppGlobals.statusBarHeight);

        CommonUtils.setLinearLayoutParams(qrImage, qrSize, qrSize, 10000, qrTopMargin);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The screen closes only when CommonUtils.isThrottledA(500) returns false.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != qrManager) {
            // Uses the same title matching as loadData, so the teardown call matches the kind of
            // code that was requested. The outer null check covers a destroy that happens before
            // initViews created the manager.
            if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_class6), title)) {
                qrManager.getJoinClassQrCode();
            } else if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_campus6), title)) {
                qrManager.getJoinSchoolQrCode();
            }
        }
        super.onDestroy();
    }
}
