/*
 * Runs a crop screen. It reads an image path and a width-to-height ratio from the launching
 * intent, decodes the image at about screen size into PicCropImage, and passes the ratio to
 * PicCropCover, which frames the crop area. The complete button runs PicCropImage.saveCrop on a
 * worker thread behind a modal progress dialog. When the save yields a path, it is returned under
 * the "picUrl" extra with result code 200. Closing, back, or an empty or null path finish the
 * activity without setting a result, so the caller gets the default canceled result.
 */
package com.dorlelor.views.view_common.picture_cropping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.ScreenUtils;

public class PicCropActivity extends Activity {
    private Context activity;
    private ProgressDialog progressDialog;
    private String picUrl;
    private String resultPath;
    /**
     * Guards startCrop against starting a second crop while one runs. It is set on the UI thread
     * and cleared in the worker's finally block.
     */
    private boolean isProcessing;

    private RelativeLayout rootLayout;
    private PicCropImage cropImage;
    private PicCropCover cropCover;
    private RelativeLayout titleLayout;
    private ImageView closeButton;
    private TextView titleView;
    private TextView completeButton;
    private float whScale = 1; //保存图宽高比
    private int outputWidth;
    private int outputHeight;

    /**************************************************初始化变量 start***********************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pic_crop);
        activity = this;
        // These bounds must be set before loadBitmap, which passes them as the target decode size.
        outputWidth = ScreenUtils.getScreenWidth(this);
        outputHeight = AppGlobals.screenHeight;
        // The order matters: readIntent supplies whScale, which initViews hands to the cover, and
        // initViews must find cropImage before loadBitmap gives it the decoded image.
        readIntent();
        initViews();
        loadBitmap(picUrl);
        bindListeners();
    }

    /**************************************************初始化变量 end***********************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cropImage.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the close button: an empty path finishes without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            picUrl = intent.getStringExtra("picUrl");
            // Defaults to 1 when the extra is absent; with no intent, the field keeps its initial
            // value of 1.
            whScale=intent.getFloatExtra("whScale",1);
        }
    }

    private void bindListeners() {
        //返回
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult("");
            }
        });
        //完成
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that CommonUtils.isFastClick(500) flags are ignored, which keeps a double
                // tap from starting two crops.
                if (!CommonUtils.isFastClick(500))
                    startCrop();
            }
        });
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_crop_root);
        cropImage = (PicCropImage) findViewById(R.id.crop_pci);
        cropCover = (PicCropCover) findViewById(R.id.crop_pcc);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_crop_title_root);
        closeButton = (ImageView) findViewById(R.id.tv_crop_close);
        titleView = (TextView) findViewById(R.id.tv_crop_title);
        completeButton = (TextView) findViewById(R.id.tv_crop_complete);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("图片正在处理中...");
        // The dialog cannot be canceled, so the user waits until the crop finishes or fails.
        progressDialog.setCancelable(false);
        cropCover.setScale(whScale);
    }


    private void loadBitmap(final String url) {
        //开始获取宽高的本地缓存bitmap
        Bitmap loadBitmap = FileUtil.decodeSampledBitmap(url, outputWidth, outputHeight);
        if (loadBitmap != null) {
            int w = loadBitmap.getWidth();
            int h = loadBitmap.getHeight();
        }
        cropImage.setImageBitmap(loadBitmap);
    }

    private void showProgress() {
        // Both progress helpers post to the UI thread because startCrop calls them from its worker
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    private void startCrop() {
        if (!isProcessing) {
            isProcessing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // On an exception the dialog is dismissed and the activity stays open, so the
                    // user can tap complete again once isProcessing is cleared.
                    try {
                        showProgress();
                        // A null path from saveCrop reaches finishWithResult, which then finishes
                        // without a result.
                        resultPath = cropImage.saveCrop(true, whScale);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                finishWithResult(resultPath);
                            }
                        });
                    } catch (Exception e) {
                        dismissProgress();
                        e.printStackTrace();
                    } finally {
                        isProcessing = false;
                    }
                }
            }).start();
        } else
            Toast.makeText(PicCropActivity.this, "图片正在处理中...", Toast.LENGTH_SHORT).show();

    }

    private void finishWithResult(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The launching intent is reused, so its other extras go back too, and "picUrl" now
            // holds the cropped file instead of the source.
            Intent intent = getIntent();
            intent.putExtra("picUrl", filePath);
            setResult(200, intent);
        }
        finish();
    }


}
