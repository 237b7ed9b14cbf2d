/*
 * Shows one chat image full screen with zoom support, and lets the user save it to storage.
 * initData reads the image URL and screen size from the intent and display; initViews then loads a
 * remote image through Glide, or decodes a local file directly. Saving asks for storage permission
 * and hands the URL to ChatPicSaveService. A broadcast receiver, registered while the activity is
 * resumed, hides the progress indicator and reports whether the save succeeded.
 */
package com.talvalio.conversation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.GlideRequestFactory;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvalio.conversation.view.ZoomImageView;
import com.talvalio.services.ChatPicSaveService;
import com.qw.soul.permission.c_2;

import org.cocos2dx.lib.R;

/**
 * 聊天大图显示
 */
public class ShowImageViewActivity extends BaseNActivity {
    private Context context;
    RelativeLayout rootLayout;
    private ZoomImageView zoomImageView;
    private LinearLayout loadingLayout;

    /**
     * Either an http(s) URL or a local file path; initViews picks the loading path from its
     * prefix.
     */
    private String picUrl;
    private ImageView saveButton;
    /**
     * Used as the decode bounds for local files; remote images are sized by width only.
     */
    private int screenWidth;
    private int screenHeight;

    private SaveStatusReceiver saveStatusReceiver;

    @Override
    public void initData() {
        context = this;
        // 获取屏幕的宽度和高度
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(context);

        Intent intent = getIntent();
        if (intent != null) {
            // Read in initData so it is already set when initViews branches on it.
            picUrl = intent.getStringExtra("picUrl");
        }
        // Hides the status bar so the image can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListeners() {
        // A single tap anywhere on the image closes the viewer.
        zoomImageView.setSingleTapListener(new ZoomImageView.OnSingleTapListener() {

            @Override
            public void onSingleTap() {
                ShowImageViewActivity.this.finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for write-storage permission before saving. One callback saves the image
                // and the other shows the missing-storage-permission toast.
                c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE), new com.qw.soul.permission.d.b() {
                    @Override
                    public void b(com.qw.soul.permission.bean.a[] permissions) {
                        // The save is posted to the UI thread because it shows a loading dialog
                        // and toasts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveImage(picUrl);
                            }
                        });
                    }

                    @Override
                    public void a(com.qw.soul.permission.bean.a[] permissions) {
                        ToastUtils.showPlainToast(context.getString(R.string.permission_no_need_storage));
                    }
                });


            }
        });
    }

    @Override
    public void initViews() {
        // Created once here, then registered in onResume and unregistered in onPause.
        saveStatusReceiver = new SaveStatusReceiver();

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        loadingLayout = (LinearLayout) findViewById(R.id.rl_loading);
        // The loading view stays up until the image is set or the load fails or is cleared; each
        // callback below hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        saveButton = (ImageView) findViewById(R.id.iv_save);

        Logger.info("tag", "展示大图 picUrl：" + picUrl);
        if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {

            // 载入网络图片
            CustomViewTarget target = new CustomViewTarget<View, Bitmap>(zoomImageView) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    zoomImageView.setImageBitmap(resource);
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                protected void onResourceCleared(Drawable placeholder) {
                    loadingLayout.setVisibility(View.GONE);
                }
            };

            // The URL already starts with http(s), so buildImageUrl only adds the resize query at
            // the screen width; for example, a width of 1080 requests w_1080 as PNG.
            GlideRequestFactory.with(this)
                    .asBitmap()
                    .load(buildImageUrl(context, picUrl, screenWidth))
                    .into(target);
        } else {
            // 载入本地图片
            Bitmap bitmap = FileUtil.decodeSampledBitmap(picUrl, screenWidth, screenHeight);
            zoomImageView.setImageBitmap(bitmap);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty or null input unchanged. Otherwise a relative path gets a fixed CDN base,
     * and a resize-and-PNG query is added.
     */
    public static String buildImageUrl(Context context, String imgUrl, int reqWidth) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!(imgUrl.startsWith("http://") || imgUrl.startsWith("https://"))) {
                imgUrl = "http://cdn.media.example/" + imgUrl;
            }
            // Fallback width: a width of 0 on a 1080-pixel screen becomes 540, which gives
            // "…?x-oss-process=image/resize,w_540/format,png". If the half-width also comes out as
            // 0 or less, 200 is used.
            if (reqWidth <= 0) {
                reqWidth = ScreenUtils.getScreenWidth(context) / 2;
                if (reqWidth <= 0) {
                    reqWidth = 200;
                }
            }
            imgUrl += ("?x-oss-process=image/resize,w_" + reqWidth + "/format,png");
        }
        return imgUrl;
    }

    private void saveImage(String picUrl) {
        showLoading(getString(R.string.basetxt_photo_download1418));
        // If the service is already running, the URL is queued on the existing instance; otherwise
        // the service is started with the URL as the "picUrl" extra.
        if (ChatPicSaveService.getInstance() != null) {
            ToastUtils.showShortToastInDebug(getString(R.string.basetxt_the_doopened3521));
            ChatPicSaveService.getInstance().enqueueKeyword(picUrl);
        } else {
            Intent intent = new Intent(context, ChatPicSaveService.class);
            intent.putExtra("picUrl", picUrl);
            context.startService(intent);
        }
    }

    // 保存图片状态广播接收
    class SaveStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            ShowImageViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            // A missing extra defaults to false, so it is reported as a failed
                            // save.
                            boolean saveStatus = intent.getBooleanExtra("saveStatus", false);
                            // The action is checked against the configured save-status action, so
                            // only that broadcast dismisses the loading view.
                            if (CommonUtils.isEqualOrBothEmpty(action, AppConfigHolder.getManager().getConfig().getSaveStatusAction())) {
                                dismissLoading();
                                if (saveStatus) {
                                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_success1212));
                                } else {
                                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_failure1212));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the zoom view's image when the activity is destroyed.
        zoomImageView.recycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so status broadcasts are only handled while
        // the screen is in the foreground.
        this.context.unregisterReceiver(saveStatusReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // The filter is built from the configured action each time, and it matches the check
        // inside SaveStatusReceiver.
        intentFilter.addAction(AppConfigHolder.getManager().getConfig().getSaveStatusAction());
        this.context.registerReceiver(saveStatusReceiver, intentFilter);
    }
}
