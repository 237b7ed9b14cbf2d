/*
 * Lets the user crop an image and hands the saved file path back to the caller. The intent
 * supplies the source path and whether the crop is square; the image is decoded to fit the screen
 * size and shown in a zoomable view under a cover at ratio 1 or 2.27. Confirm crops on a worker
 * thread while a progress dialog is shown, and the processing flag rejects overlapping crops. The
 * result goes back with code 200 and extra "picUrl", or is not set at all when there is no path.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.views.view_common.picture_cropping.PicCropCover;
import com.dorlelor.views.view_common.ZgTcZoomImageView;

import org.cocos2dx.lib.R;

public class ZgTcPicEditActivity extends Activity {

    /**
     * Read from the "peaUrl" extra; stays null when there is no intent.
     */
    private String sourceUrl;
    /**
     * Both bounds come from AppGlobals' screen size and limit the decoded bitmap.
     */
    private int targetWidth;
    private int targetHeight;
    /**
     * Written on the worker thread, then read in the UI-thread runnable that finishes the
     * activity.
     */
    private String resultUrl;
    /**
     * Set on the UI thread before the worker starts and cleared in the worker's finally block, on
     * success and on failure alike.
     */
    private boolean processing;
    private RelativeLayout container;
    private ZgTcZoomImageView zoomImage;
    private PicCropCover coverView;
    private ProgressDialog progressDialog;
    private ImageView backButton;
    private TextView confirmButton;
    /**
     * Defaults to true when the extra is absent, but keeps the field default false when there is
     * no intent at all.
     */
    private boolean isSquare;


    /**
     * Posts to the UI thread, so the worker may call it; it does nothing when the dialog is not
     * showing.
     */
    private void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void finishWithResult(String path) {
        // A null or empty path skips setResult, so the caller receives the Activity default
        // RESULT_CANCELED; otherwise the launching intent is reused as the result data.
        if (!TextUtils.isEmpty(path)) {
            Intent data = getIntent();
            data.putExtra("picUrl", path);
            setResult(200, data);
        }
        finish();
    }

    /**
     * Must run before initViews, which reads isSquare, and before loadBitmap, which reads
     * sourceUrl and the target size.
     */
    private void readIntentExtras() {
        targetWidth = AppGlobals.screenWidth;
        targetHeight = AppGlobals.screenHeight;
        Intent data = getIntent();
        if (data != null) {
            sourceUrl = data.getStringExtra("peaUrl");
            isSquare = data.getBooleanExtra("isSquare", true);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult("");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within the 500 ms throttle are ignored.
                if (CommonUtils.isThrottledA(500)) return;
                cropAndReturn();
            }
        });
    }

    private void initViews() {
        container = findViewById(R.id.container);
        zoomImage = findViewById(R.id.zoom_image);
        coverView = findViewById(R.id.cover_view);
        backButton = findViewById(R.id.back_button);
        confirmButton = findViewById(R.id.confirm_button);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.basetxt_the_picture_3024));
        progressDialog.setCancelable(false);
        // The 2.27 here must match the ratio passed to cropAndSaveRatio, so the visible frame and
        // the saved crop agree.
        if (isSquare) {
            coverView.setScale(1f);
        } else {
            coverView.setScale(2.27f);
        }
    }

    private void loadBitmap(String path) {
        // A null result from the decoder is still handed to the view.
        Bitmap bitmap = FileUtil.decodeSampledBitmap(path, targetWidth, targetHeight);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
        }

        zoomImage.setImageBitmap(bitmap);
    }

    private void cropAndReturn() {
        // A second confirm while a crop is running only shows a toast that reuses the progress
        // message.
        if (processing) {
            Toast.makeText(this, getString(R.string.basetxt_the_picture_3024), Toast.LENGTH_SHORT).show();
            return;
        }
        processing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // showProgress posts to the UI thread because this code runs on the worker.
                    showProgress();
                    if (isSquare) {
                        resultUrl = zoomImage.cropAndSave(true);
                    } else {
                        resultUrl = zoomImage.cropAndSaveRatio(true,2.27f);
                    }

                    // finishWithResult touches the activity, so it is posted back to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();

                            finishWithResult(resultUrl);
                        }
                    });
                } catch (Exception e) {
                    // On failure the progress dialog is hidden and the activity stays open; once
                    // the finally block clears processing, another confirm can retry.
                    hideProgress();
                    e.printStackTrace();
                } finally {
                    processing = false;
                }
            }
        }).start();
    }

    private void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgtc_pic_edit);

        // The order matters: the extras feed initViews and loadBitmap, and listeners are bound
        // only after the views exist.
        readIntentExtras();
        initViews();
        loadBitmap(sourceUrl);
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image the zoom view holds once the activity is destroyed.
        zoomImage.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and finishes with no result, just like the back button.
            finishWithResult("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
