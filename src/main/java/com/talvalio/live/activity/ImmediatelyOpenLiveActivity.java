/*
 * Shows a saved live forecast passed in through the intent and lets the user start it or go to the
 * start-live screen instead. initData reads the serialized DataBean and converts a 6dp corner
 * radius. loadData fills in the name, the relative pre-time and the cover with rounded top
 * corners. The open button requests camera, storage and audio permissions before handing the
 * forecast's id and cover to Navigator. The cancel button opens ActivityLauncher.openLive. Either
 * path finishes this activity once it navigates.
 */
package com.talvalio.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.navigation.Navigator;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 类说明 ：立即直播
 */

public class ImmediatelyOpenLiveActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Used by loadData, and by the open button only after its null check.
     */
    private StartLiveMyForetell.DataBean foretellData;
    private LinearLayout titleRootLayout;
    private RelativeLayout contentLayout;
    private ImageView coverImage;
    private TextView preTimeText, nameText;
    private TextView cancelButton, openButton;
    /**
     * Pixel radius produced by dp2px.
     */
    private int cornerRadius;
    private Context context;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_immediately_open_live;
    }

    @Override
    public void initData() {
        context = this;
        ScreenUtils.initWindow(this);
        cornerRadius = DensityUtil.dp2px(context, 6f);
        Intent intent = getIntent();
        if (intent != null) {
            // This is null when the extra is missing. loadData then leaves the views empty and the open
            // button does nothing.
            foretellData = (StartLiveMyForetell.DataBean) intent.getSerializableExtra("immediatelyOpenLive");
        }
    }

    @Override
    public void loadData() {
        if (foretellData != null){
            String name = foretellData.getName();
            // A null or empty name is shown as an empty string.
            nameText.setText(TextUtils.isEmpty(name) ? "" : name);
            // The raw pre_time is turned into relative text before it is shown.
            String preTime = CommonUtils.formatRelativeDate(foretellData.getPre_time());
            preTimeText.setText(preTime);
            String coverUrl = foretellData.getCover_url();
            // Only the top corners are rounded, using the 6dp radius converted in initData. The
            // placeholder shows until the cover loads.
            ImageLoader2.loadUrlCenterRounded(context,coverImage,coverUrl,cornerRadius, RoundedCornersTransformation.CornerType.TOP,coverImage.getWidth(),R.drawable.zhanwei_juxing);
        }
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleRootLayout = findViewById(R.id.ll_start_have_prediction);
        contentLayout = findViewById(R.id.rl_c);
        coverImage = findViewById(R.id.iv_cover);
        nameText = findViewById(R.id.tv_name);
        preTimeText = findViewById(R.id.tv_pre_time);
        cancelButton = findViewById(R.id.tv_start_new);
        openButton = findViewById(R.id.tv_open);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClickA(500)){
            return;
        }
        // Leaves this forecast for the general start-live screen and closes this one, so the back
        // stack does not return here.
        if (v == cancelButton) {
            ActivityLauncher.openLive(context, "ImmediateOpenLive", 0);
            finish();
        }else if (v == openButton){
            // Without forecast data there is no id to start from, so the tap is ignored.
            if (foretellData == null){
                return;
            }
            //判断摄像头权限
            com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), new com.qw.soul.permission.d.b() {
                @Override
                public void a(com.qw.soul.permission.bean.a[] refusedPermissions) {
                    // The activity stays open and nothing navigates when permissions are refused.
                    ToastUtils.showPlainToast("缺少摄像头权限或麦克风权限");
                    com.qw.soul.permission.c_2.l().n();
                }

                @Override
                public void b(com.qw.soul.permission.bean.a[] permissionBeans) {
                    // foretellData was checked before the request. Its id, the fixed value 3 and
                    // its cover URL go to Navigator, and then this screen closes.
                    Navigator.startWithPermission(context, foretellData.getId(), 3, foretellData.getCover_url());
                    finish();
                }
            });
        }
    }
}
