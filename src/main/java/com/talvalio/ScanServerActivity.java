/*
 * Builds a portrait QR scanning screen entirely in code and routes decoded results from two
 * sources into one result dialog. The view tree stacks a camera preview, a scan overlay, a top bar
 * with back and album buttons, a hint banner and a hidden loading box. Live scans reach
 * scanCallback. The album path goes from the gallery (request 11) to QRPicCropActivity (request
 * 12), then to a background decode of the cropped file. Every size is scaled from a 750x1334
 * design canvas using the screen size that initParams stores, so initParams must run before
 * createContentView.
 */
package com.talvalio;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.QRPicCropActivity;
import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.m;
import cn.bertsir.zbar.view.ScanView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.QrCodeInfoDialog;

import java.io.File;

import org.cocos2dx.lib.R;

/**
 * Acts as the click listener for the back and album buttons and as the pinch listener that drives
 * camera zoom.
 */
public class ScanServerActivity extends BaseNActivity implements View.OnClickListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Pixel size of the screen, measured in initParams; all of the scale helpers below divide by
     * the design size and multiply by these.
     */
    private int screenWidth;
    private int screenHeight;

    private AppCompatActivity activity;
    private ImageView backButton;
    private AppCompatTextView albumButton;
    private LinearLayout loadingLayout;
    /**
     * 因为是动态创建的view所以对控件尺寸的适配需要特殊处理
     */
    private float designWidth = 750f;
    /**
     * The design canvas is portrait (750 wide, 1334 high), which matches initParams forcing
     * portrait orientation.
     */
    private float designHeight = 1334f;

    /**
     * Maps a design width to pixels and truncates the result. For example, 30 on a 1080-pixel-wide
     * screen gives 30/750*1080 = 43.2, so 43. A null argument would throw when it is unboxed.
     */
    private int scaleWidth(Float size) {
        return (int) ((size / designWidth) * screenWidth);
    }

    /**
     * Keeps the fractional part because GradientDrawable accepts a float radius. For example, 10
     * on a 1920-pixel-high screen gives 10/1334*1920 ≈ 14.39.
     */
    private Float scaleRadius(Float size) {
//        这里按随设备的屏幕高度计算
        return (size / designHeight) * screenHeight;
    }

    /**
     * Maps a design height to pixels and truncates the result. For example, 88 on a
     * 1920-pixel-high screen gives 126.66, so 126. It is also used for widths of square items so
     * they stay square.
     */
    private int scaleHeight(Float size) {
        return (int) ((size / designHeight) * screenHeight);
    }

    /**
     * Created in initView and fed every unconsumed touch from onTouchEvent.
     */
    private ScaleGestureDetector scaleDetector;

    //零件布局
    private CameraPreview cameraPreview;
    private ScanView scanView;

    /**
     * Created in initView and released in onDestroy; it plays the beep when a live scan succeeds.
     */
    private SoundPool soundPool;

    /**
     * Children added later draw on top, so the order here is preview, then overlay, then top bar,
     * banner and loading box. This lets the controls and the loading box cover the camera.
     */
    @Override
    public View createContentView() {
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(Color.TRANSPARENT);

        cameraPreview = new CameraPreview(activity);
        RelativeLayout.LayoutParams cameraPreviewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cameraPreview.setLayoutParams(cameraPreviewLayoutParams);
        container.addView(cameraPreview);

        scanView = new ScanView(activity);
        RelativeLayout.LayoutParams scanViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanView.setLayoutParams(scanViewLayoutParams);
        container.addView(scanView);

        LinearLayout topBar = new LinearLayout(activity);
        // A RelativeLayout BELOW rule needs a view id, so the bar gets one here for the hint
        // banner to refer to.
        topBar.setId(topBar.hashCode());
        topBar.setOrientation(LinearLayout.VERTICAL);
        topBar.setBackgroundColor(0xff25252f);
        topBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(topBar);

        View statusBarPlaceholder = new View(activity);
        // An empty view as tall as the status bar pushes the nav row below the status bar area.
        LinearLayout.LayoutParams placeholderLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);
        statusBarPlaceholder.setLayoutParams(placeholderLayoutParams);
        topBar.addView(statusBarPlaceholder);

        RelativeLayout nav = new RelativeLayout(activity);
        nav.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleHeight(88f)));
        topBar.addView(nav);

        backButton = new ImageView(activity);
        // Both sides use scaleHeight, so the tap target is a square 88 design units high.
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(scaleHeight(88f), scaleHeight(88f));
        backButton.setLayoutParams(backLayoutParams);
        backButton.setScaleType(ImageView.ScaleType.FIT_START);
        backButton.setImageResource(R.drawable.iv_back_n);
        backButton.setPadding(scaleWidth(30f), scaleHeight(26f), 0, scaleHeight(26f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            backButton.setPaddingRelative(scaleWidth(30f), scaleHeight(26f), 0, scaleHeight(26f));
        }
        nav.addView(backButton);

        AppCompatTextView title = new AppCompatTextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(34f));
        title.setText(activity.getString(R.string.cameralayout_tab_title));
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Equal 120-unit padding on each side keeps the text centred and leaves room for the
        // buttons at both ends of the nav row.
        title.setPadding(scaleWidth(120f), 0, scaleWidth(120f), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            title.setPaddingRelative(scaleWidth(120f), 0, scaleWidth(120f), 0);
        }
        nav.addView(title);

        albumButton = new AppCompatTextView(activity);
        albumButton.setTextColor(Color.WHITE);
        albumButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28f));
        albumButton.setText(activity.getString(R.string.photo_album));
        albumButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams albumLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_END is added on API 17 and later so the button
        // also sits on the end side in right-to-left layouts.
        albumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            albumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        }
        albumButton.setLayoutParams(albumLayoutParams);
        albumButton.setPadding(scaleWidth(30f), 0, scaleWidth(30f), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            albumButton.setPaddingRelative(scaleWidth(30f), 0, scaleWidth(30f), 0);
        }
        nav.addView(albumButton);

        AppCompatTextView howTo = new AppCompatTextView(activity);
        howTo.setTextColor(Color.WHITE);
        howTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36f));
        howTo.setText(activity.getString(R.string.scan_server_hint));
        howTo.setGravity(Gravity.CENTER);
        howTo.setBackgroundColor(0xff4990e2);
        // Placed directly under the top bar using the id set on topBar above.
        RelativeLayout.LayoutParams howToLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleHeight(100f));
        howToLayoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
        howTo.setLayoutParams(howToLayoutParams);
        container.addView(howTo);

        loadingLayout = new LinearLayout(activity);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        // Being clickable, the box consumes taps while it is visible, so they do not reach the
        // views beneath it.
        loadingLayout.setFocusable(true);
        loadingLayout.setClickable(true);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(scaleHeight(260f),
                scaleHeight(260f));
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        GradientDrawable loadingDrawable = new GradientDrawable();
        loadingDrawable.setCornerRadius(scaleRadius(10f));
        loadingDrawable.setColor(0xc1333333);
        loadingLayout.setBackground(loadingDrawable);
        container.addView(loadingLayout);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(false);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_loading));
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(scaleHeight(80f), scaleHeight(80f)));
        loadingLayout.addView(progressBar);

        AppCompatTextView loadingText = new AppCompatTextView(activity);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24f));
        loadingText.setText(activity.getString(R.string.loading));
        loadingText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = scaleHeight(19f);
        loadingText.setLayoutParams(textLayoutParams);
        loadingLayout.addView(loadingText);

        // Starts hidden; scanImageFile shows it and hideLoading hides it again.
        loadingLayout.setVisibility(View.GONE);

        return container;
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; the whole view tree comes from createContentView.
        return 0;
    }

    /**
     * 初始化屏幕参数与扫码配置
     */
    @Override
    public void initParams() {
        // activity and the screen size must be set here first, because createContentView and the
        // scale helpers read them.
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        //屏幕点亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If the screen is landscape, portrait is requested, so the layout matches its portrait
        // design canvas.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // These Symbol fields are static, so the settings hold for the whole process and stay
        // after this screen closes.
        Symbol.scanType = 1;
        Symbol.scanFormat = 13;

        Symbol.doubleEngine = true;

        // The library measures the screen with its own helper and stores the result separately
        // from screenWidth and screenHeight above.
        Symbol.screenWidth = cn.bertsir.zbar.utils.b.i().k(this);
        Symbol.screenHeight = cn.bertsir.zbar.utils.b.i().j(this);
    }

    @Override
    public void initData() {
        // scanView is only assigned in createContentView, so the call is skipped if the view tree
        // does not exist yet.
        if (scanView != null)
            scanView.f();
    }

    /**
     * 添加点击事件监听
     */
    @Override
    public void initListener() {
        // Needs the buttons that createContentView creates, otherwise this throws a
        // NullPointerException.
        backButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }

    /**
     * 对于界面中小物件的个别布局进行初始化操作
     */
    @Override
    public void initView() {
        // SoundPool.Builder and AudioAttributes need API 21; older devices use the deprecated
        // constructor with the same stream type and the same limit of 10 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes aa = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build();
            soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(aa).build();
        } else soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

        // Loading is asynchronous. The live scan callback later plays sound ID 1, which relies on
        // this being the pool's first load.
        soundPool.load(activity, QrConfig.getDing_path(), 1);

        scanView.setType(1);
        scanView.setCornerColor(0xff5489ff);
        scanView.setLineSpeed(3000);
        scanView.setLineColor(0xff5499ff);

        // This activity is the listener, so onScaleBegin, onScale and onScaleEnd below receive the
        // pinch events.
        scaleDetector = new ScaleGestureDetector(activity, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. 11 is the gallery pick and 12 is the crop. super is
        // still called for every code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data != null)
                        cropPickedImage(data.getData());
                    break;
                case 12:
                    // The crop result's Intent is ignored; the image is read from the fixed temp
                    // path that cropPickedImage handed to the crop screen.
                    final String qrPicStr = getCropTempPath();
                    scanImageFile(qrPicStr);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // When the throttle check returns true, the click is dropped before either button is
        // handled.
        if (CommonUtils.isThrottledA(300)) {
            return;
        }

        if (view == backButton) {
            finish();
        } else if (view == albumButton) {
            openGalleryPicker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flash is turned off before cameraPreview.f() is called, and the sound pool is
        // released last.
        cameraPreview.setFlash(false);
        cameraPreview.f();

        soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which calls cameraPreview.d() and scanView.e() in the reverse
        // roles.
        cameraPreview.f();

        scanView.d();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The callback is set again before d() on every resume, so results after a pause still
        // reach scanCallback.
        cameraPreview.setScanCallback(scanCallback);
        cameraPreview.d();

        scanView.e();
    }

    /**
     * Handles live camera results: it beeps, turns the flash off and shows the same dialog that
     * album scans use.
     */
    private m scanCallback = new m() {
        @Override
        public void a(ScanResult rawResult) {
            // Plays sound ID 1 at full left and right volume with no loop and normal rate.
            soundPool.play(1, 1, 1, 0, 0, 1);
            cameraPreview.setFlash(false);
            showResultDialog(rawResult);
        }
    };

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves the event unhandled, so the detector keeps accumulating the span.
        // Each factor is then relative to the gesture start, for example 1.1, then 1.2, then 1.3
        // as the fingers spread, and not a per-step ratio.
        float scaleFactor = detector.getScaleFactor();
        cameraPreview.setZoom(scaleFactor);
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that no child view consumed goes to the pinch detector, and the event is
        // always reported as handled.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Deletes only an existing regular file and logs whether the deletion succeeded. Callers use
     * it only after a successful decode, so a failed scan leaves the crop file on disk.
     */
    private void deleteTempFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            boolean delResult = file.delete();
            Log.i("Scan", "Scan Del:" + delResult);
        }
    }

    /**
     * The loading box is shown on the UI thread before the worker starts. The f decode and the
     * g and d fallbacks all run on the worker, so the outer catch covers them.
     */
    private void scanImageFile(String path) {
        // Shown on the calling thread before the worker exists, so it is visible while all three
        // decoders run.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With an empty path the worker only posts the album toast and never decodes
                    // anything.
                    if (TextUtils.isEmpty(path)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.album));
                            }
                        });
                    } else {
                        // Each decoder runs only if the ones before it returned empty. For
                        // example, if f gives "" and g gives "abc", then scan is "abc", d is never
                        // called and scan1 stays null.
                        final String rawResult = cn.bertsir.zbar.utils.b.i().f(path);
                        final String scan = TextUtils.isEmpty(rawResult) ? cn.bertsir.zbar.utils.b.i().g(path) : null;
                        final String scan1 = TextUtils.isEmpty(rawResult) && TextUtils.isEmpty(scan) ? cn.bertsir.zbar.utils.b.i().d(path) : null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(rawResult)) {
                                    //如果图片中的二维码数据已解析完成
                                    hideLoading();
                                    ScanResult result = new ScanResult();
                                    result.setContent(rawResult);
                                    // Results from f and g are marked type 1, while a result found
                                    // only by d is marked type 2.
                                    result.setType(1);
                                    deleteTempFile(getCropTempPath());
                                    showResultDialog(result);
                                } else {
                                    if (!TextUtils.isEmpty(scan)) {
                                        hideLoading();
                                        ScanResult result = new ScanResult();
                                        result.setContent(scan);
                                        result.setType(1);
                                        deleteTempFile(getCropTempPath());
                                        showResultDialog(result);
                                    } else {
                                        // This catch covers failures on the UI thread, such as
                                        // deleting the file or building the dialog, which the
                                        // worker's outer catch cannot reach.
                                        try {
                                            if (!TextUtils.isEmpty(scan1)) {
                                                hideLoading();
                                                ScanResult result = new ScanResult();
                                                result.setContent(scan1);
                                                result.setType(2);
                                                deleteTempFile(getCropTempPath());
                                                showResultDialog(result);
                                            } else {
                                                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.unable_scan));
                                                hideLoading();
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showShortToastWithAppContext(activity.getString(R.string.unable_load_pictures));
                                            hideLoading();
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // This is reached when the f, g or d decode throws on the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToastWithAppContext(activity.getString(R.string.unable_load_pictures));
                            hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Public and wrapped in a try, so any exception from changing the visibility is printed and
     * swallowed instead of thrown.
     */
    public void hideLoading() {
        try {
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null URI is ignored silently. If no file path can be derived, a plain toast is shown and
     * no crop starts.
     */
    private void cropPickedImage(Uri uri) {
        if (uri != null) {
            String picPath = cn.bertsir.zbar.utils.a.b(this, uri);

            if (!TextUtils.isEmpty(picPath)) {
                Intent intent = new Intent(this, QRPicCropActivity.class);
                intent.putExtra("mPicUrl", picPath);
                // A width-to-height ratio of 1.0 asks for a square crop, which is written to the
                // same temp path that scanImageFile later reads.
                intent.putExtra("whScale", 1.0f);
                intent.putExtra("TempPath", getCropTempPath());
                startActivityForResult(intent, 12);
            } else {
                ToastUtils.showPlainToast("图片加载失败");
            }
        }
    }

    private void showResultDialog(ScanResult result) {
        // The dialog cannot be cancelled, and confirming it finishes the whole scan screen instead
        // of resuming scanning.
        QrCodeInfoDialog qrCodeInfoDialog = new QrCodeInfoDialog(this, result.getContent());
        qrCodeInfoDialog.setCancelable(false);
        qrCodeInfoDialog.setSureListener(new QrCodeInfoDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }

        });
        qrCodeInfoDialog.display();
    }

    /**
     * 获取裁剪后图片的临时保存路径
     */
    private String getCropTempPath() {
        // The file name is appended with no separator, so the root path must already end with one.
        // The same fixed name is written by the crop screen, read by scanImageFile and removed by
        // deleteTempFile.
        String path = FileUtil.getExternalRootPath(this);
        return path + "qrCropTemp.jpg";
    }

    private void openGalleryPicker() {
        // The chooser sends the picked image's URI back through onActivityResult with request code
        // 11.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_img)), 11);
    }
}
