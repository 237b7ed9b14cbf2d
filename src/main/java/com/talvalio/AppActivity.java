/*
 * Hosts the Cocos2d-x game view and serves three calls that the script side makes through the
 * native bridge listener registered in onCreate: quit, share and HTTP. A share shows a
 * half-transparent overlay, loads the avatar as a circle, draws a 720x1080 card on a worker thread
 * and saves it as a PNG. Only after the save does the main thread set sharePath, and that is what
 * enables the two share buttons. An HTTP call is sent as a Volley POST on a worker thread; its
 * body is Base64-encoded and assigned to a GameConstant property through the JavaScript bridge on
 * the GL thread. Lifecycle and result callbacks are passed on to SDKWrapper, and some also go to
 * the analytics agent when it is initialised.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.GlideRequestFactory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cocos.analytics.CAAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.WDMCocos2dNativeBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.R;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    private LinearLayout momentsButton;
    private LinearLayout wechatButton;
    private RelativeLayout shareLayer;
    private Activity activity;

    /**
     * Path of the saved share image. It is cleared to null when a share starts and set on the main
     * thread only after the PNG is written, so the share buttons ignore taps until the current
     * image exists.
     */
    String sharePath;

    /**
     * Digit images indexed by digit value; a score of 305 draws entries 3, 0 and 5.
     */
    private int[] gameDigitIds = {
            R.drawable.game_0,
            R.drawable.game_1,
            R.drawable.game_2,
            R.drawable.game_3,
            R.drawable.game_4,
            R.drawable.game_5,
            R.drawable.game_6,
            R.drawable.game_7,
            R.drawable.game_8,
            R.drawable.game_9,
    };

    /**
     * Built with the field initialisers on the main thread, so runnables posted from the worker
     * threads run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Adds the share overlay over the game in mFrameLayout at full size, starts it hidden and
     * wires its taps. The two buttons are found through the activity's view tree, so the lookups
     * rely on addView having run first. mFrameLayout must already exist, which is why onCreate
     * calls this after super.onCreate.
     */
    private void setupShareOverlay() {

        shareLayer = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_common_share, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(shareLayer, layoutParams);
        shareLayer.setBackgroundColor(0x80000000);

        shareLayer.setVisibility(View.GONE);
        momentsButton = (LinearLayout) findViewById(R.id.ll_share_pengyouquan);
        wechatButton = (LinearLayout) findViewById(R.id.ll_share_weixin);

        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when CommonUtils.isThrottledA(500) returns false and the image is
                // saved; while sharePath is null a tap does nothing and the overlay stays open.
                if (!CommonUtils.isThrottledA(500) && sharePath != null) {
                    shareLayer.setVisibility(View.GONE);
                    ActivityLauncher.openShare(activity,
                            "share_pengyouquan_photo",
                            "", "", "",
                            sharePath,
                            0);
                }

            }
        });

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the other button; only the share key passed to openShare differs.
                if (!CommonUtils.isThrottledA(500) && sharePath != null) {
                    shareLayer.setVisibility(View.GONE);
                    ActivityLauncher.openShare(activity,
                            "share_weixin_photo",
                            "", "", "",
                            sharePath,
                            0);
                }

            }
        });

        // A tap on the overlay that the buttons do not handle hides it without sharing.
        shareLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLayer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts a share on the main thread: it drops any earlier sharePath so the buttons wait for
     * the new image, shows the overlay, then preloads the image URL from UserPrefs at 120x120 with
     * a circle crop. Both Glide callbacks call buildShareImage, one with the bitmap and one with
     * null, so the card is drawn even when the avatar fails to load.
     */
    private void loadShareImage(String json) {
        sharePath = null;
        if (shareLayer != null) {
            shareLayer.setVisibility(View.VISIBLE);
        }
        String avatar = UserPrefs.getInstance().getHeadImg();
        GlideRequestFactory.with(BaseApplication.appContext)
                .asBitmap()
                .circleCrop()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        buildShareImage(null, json);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        buildShareImage(resource, json);
                        return false;
                    }

                })

                .load(avatar)
                .preload(120, 120)
        ;
    }

    /**
     * Decodes the resource and stretches the whole bitmap into the box at (x, y) of the given
     * size, ignoring its aspect ratio; a resource that fails to decode draws nothing. Each call
     * decodes again and runs on the worker thread of buildShareImage.
     */
    private void drawScaledBitmap(Canvas canvas, int drawable, float x, float y, float width, float height, Paint paint) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);
        if (bitmap != null) {
            RectF destRect = new RectF();
            destRect.set(x, y, x + width, y + height);
            canvas.drawBitmap(bitmap, null, destRect, paint);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.isRecycled();
            }
        }
    }

    /**
     * Draws and saves the share card on a new thread. The JSON must hold isHorseGame, levelTxt,
     * cord, perfectNum, greatNum and coolNum. A missing key, bad JSON or a failed save shows the
     * failure toast and hides the overlay on the main thread, leaving sharePath null. Success only
     * sets sharePath; the overlay stays open for the user to pick a button.
     */
    private void buildShareImage(Bitmap avatarBitmap, String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject(json);

                    int width = 720, height = 1080;
                    Bitmap shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(shareBitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(new Rect(0, 0, width, height), paint);
                    float y = 0;
                    // Background art covers the top 876 px at full width; the white strip below
                    // holds the footer text and code image.
                    drawScaledBitmap(canvas, R.drawable.fenxiangtu, 0, y, 720, 876, paint);

                    RectF destRect = new RectF();
                    // The 120 px avatar box is centred: 300 + 120/2 = 360 = 720/2. With a null
                    // avatar the box shows the background.
                    destRect.set(300, 175, 300 + 120, 175 + 120);
                    if (avatarBitmap != null) {
                        canvas.drawBitmap(avatarBitmap, null, destRect, paint);
                        if (!avatarBitmap.isRecycled()) {
                            avatarBitmap.isRecycled();
                        }
                    }

                    Paint namePaint = createTextPaint(0xFF9D5002, 34);
                    namePaint.setTextAlign(Paint.Align.CENTER);
                    // When isCampusTeacher() is true the nickname is shown, otherwise getName().
                    String name = UserPrefs.getInstance().isCampusTeacher() ? UserPrefs.getInstance().getNickName() : UserPrefs.getInstance().getName();
                    canvas.drawText(name, width / 2, 350, namePaint);


                    // An isHorseGame of 0 picks the first title and any other value picks the
                    // second.
                    String gameName = jsonObject.getInt("isHorseGame") == 0 ? "寻龙音雄" : "节奏王者";
                    String txtGain = "我在  【" + gameName + "】  ";
                    String levelName = jsonObject.getString("levelTxt");
                    String txtLevel = levelName;
                    String txt = txtGain + "  获得" + txtLevel;
                    Paint paint1 = createTextPaint(0xFF9D5002, 28);
                    Paint paint2 = createTextPaint(0xFFE3961F, 28);
                    paint2.setFakeBoldText(true);

                    // 整行居中，等级文字用加粗的颜色单独绘制
                    float left = (width - paint1.measureText(txt)) / 2f;
                    float x = left;
                    canvas.drawText(txtGain, x, 408, paint1);
                    // x moves by each piece's measured width so the next piece starts where the
                    // last ended; with left at 110 and a 200 px gain text, the level text starts
                    // at 310.
                    x += paint1.measureText(txtGain);
                    canvas.drawText(txtLevel, x, 408, paint2);
                    x += paint1.measureText(txtLevel);
                    canvas.drawText("  获得", x, 408, paint1);

                    String scoreTxt = "" + jsonObject.getInt("cord");
                    int len = scoreTxt.length();

                    // 分数每位数字一张图片，末尾再加一张"分"图片，整体居中
                    char[] charArray = scoreTxt.toCharArray();
                    // One 60 px slot per digit plus one for the suffix image: a 3-digit score
                    // spans 4 × 60 = 240 px and starts at (720 − 240) / 2 = 240.
                    float lScore = (len + 1) * 60;
                    x = (width - lScore) / 2f;
                    float y1 = 449;
                    for (int i = 0; i < charArray.length; i++) {
                        // Turns the character into its digit to index gameDigitIds; the '-' of a
                        // negative score makes parseInt throw, which ends in the failure toast.
                        int unit = Integer.parseInt(String.valueOf(charArray[i]));
                        drawScaledBitmap(canvas, gameDigitIds[unit], x + i * 60, y1, 60, 70, paint);
                    }
                    drawScaledBitmap(canvas, R.drawable.game_f, x + len * 60, y1, 60, 70, paint);

                    Paint paint3 = createTextPaint(0xFF9D5002, 42);
                    paint3.setFakeBoldText(true);
                    paint3.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("等你来战!", width / 2, 595, paint3);

                    Paint numberPaint = createTextPaint(0xFF9D5002, 42);
                    numberPaint.setFakeBoldText(true);
                    numberPaint.setTextAlign(Paint.Align.CENTER);
                    String perfectNum = "" + jsonObject.getInt("perfectNum");
                    drawScaledBitmap(canvas, R.drawable.perfect_zong, 108, 695, 124, 39, paint);
                    // Each count is centred just above its label image: 170 = 108 + 124/2, 360 =
                    // 311 + 98/2, and 557 is 523 + 69/2 rounded down.
                    canvas.drawText(perfectNum, 170, 683, numberPaint);

                    String greatNum = "" + jsonObject.getInt("greatNum");
                    drawScaledBitmap(canvas, R.drawable.great_zong, 311, 695, 98, 38, paint);
                    canvas.drawText(greatNum, 360, 683, numberPaint);

                    String coolNum = "" + jsonObject.getInt("coolNum");
                    drawScaledBitmap(canvas, R.drawable.cool_zong, 523, 692, 69, 32, paint);
                    canvas.drawText(coolNum, 557, 683, numberPaint);

                    Paint shopNamePaint = createTextPaint(0xFF333333, 36);
                    shopNamePaint.setFakeBoldText(true);
                    shopNamePaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("王者英雄", 30, 948, shopNamePaint);

                    Paint gamePtPaint = createTextPaint(0xFF666666, 28);
                    gamePtPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("好玩的识音、节奏游戏", 30, 986, gamePtPaint);

                    Paint codePaint = createTextPaint(0xFF999999, 24);
                    codePaint.setFakeBoldText(true);
                    codePaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("长按识别小程序码进入游戏", 30f, 1030, codePaint);

                    // The 161 px square ends at x 673 and y 1062, inside the 720x1080 card.
                    drawScaledBitmap(canvas, R.drawable.funte_game_wx_qc, 512f, 901, 161, 161, paint);


                    String bitmapPath = FileUtil.createFolderPath("funotegameCache", false) + File.separator + "share.png";
                    boolean success = FileUtil.saveBitmapToFile(shareBitmap, bitmapPath, 100);
                    if (success) {
                        // sharePath is written on the main thread, the same thread whose button
                        // listeners read it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sharePath = bitmapPath;
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToastWithAppContext("分享失败");
                                if (shareLayer != null) {
                                    shareLayer.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        shareBitmap.recycle();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToastWithAppContext("分享失败");
                            if (shareLayer != null) {
                                shareLayer.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private Paint createTextPaint(int color, float textSize) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * Splits an a=1&b=2 string into a map. A pair that does not split into exactly two parts is
     * dropped, so 'a=1&flag&c=&b=x=y' yields only a → 1. A repeated key keeps its last value, and
     * values are not URL-decoded. The stored token is added only when the string has at least one
     * '=' and no token key, so a string without '=' returns an empty map.
     */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> queryMap = new HashMap<>(0);
        if (query.contains("=")) {
            String[] params = query.split("&");
            for (int i = 0; i < params.length; i++) {
                String[] keyValuePair = params[i].split("=");
                if (keyValuePair.length == 2) {
                    queryMap.put(keyValuePair[0], keyValuePair[1]);
                }
            }
            if (!queryMap.containsKey("token")) {
                queryMap.put("token", UserPrefs.getInstance().getToken());
            }
        }
        return queryMap;
    }

    private void quitGame() {
        finish();
    }

    /**
     * Runs on its own thread because future.get() blocks until Volley delivers. From the JSON it
     * takes url, content (turned into POST form fields by parseQueryParams) and method (the
     * GameConstant property to set). Any exception, including a request error thrown from
     * future.get(), is only printed, so no value reaches the script.
     */
    private void requestHttpFromJs(String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.optString("url");
                    String content = jsonObject.optString("content");
                    final Map<String, String> paramsMap = parseQueryParams(content);
                    final String funcName = jsonObject.optString("method");


                    RequestFuture<String> future = RequestFuture.newFuture();
                    RequestQueue mQueue = RequestManager.getInstance().getSecondaryQueue();
                    Logger.info("AA", "url=" + url + "map" + paramsMap.keySet().toString());

                    // future is both the response listener and the error listener, so future.get()
                    // returns the body or throws the request error; getParams supplies the form
                    // fields.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            url, future, future) {
                        @Override
                        protected Map<String, String> getParams() {
                            return paramsMap;
                        }
                    };
                    mQueue.add(stringRequest);

                    String result = future.get();
                    // NO_WRAP yields one line of Base64, whose characters never include a quote or
                    // backslash, so it fits inside the double-quoted literal built in
                    // setGameConstant.
                    final String base64Text = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);


                    // floor(random × 100) is 0–99, so the wait is 1000–1099 ms before the result
                    // is posted.
                    long delay = (long) (Math.floor(Math.random() * (100.0)) + (1000));
                    Log.i("AA", "时间延时" + delay + "url=" + url + "结果" + result + "Base64" + base64Text);
                    Thread.sleep(delay);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setGameConstant(funcName, base64Text);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Runs a JavaScript assignment on the GL thread; funcName 'score' with value 'xyz' evaluates
     * GameConstant.score="xyz". funcName becomes part of both the format pattern and the script,
     * so it must be a plain property name without '%'.
     */
    private void setGameConstant(final String funcName, final String value) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {

                String function = String.format("GameConstant." + funcName + "=\"%s\"", value);
                Log.i("AA", "结果" + function);
                Cocos2dxJavascriptJavaBridge.evalString(function);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A gametype extra of 1 sets the static CLICK_GAME_NAME flag; any other value, or no extra,
     * clears it. The overlay is built before the bridge listener is registered, so a share call
     * from the game finds shareLayer set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        int gameType = getIntent().getIntExtra("gametype", 0);
        if (gameType == 1) {
            WDMCocos2dNativeBridge.CLICK_GAME_NAME = true;
        } else {
            WDMCocos2dNativeBridge.CLICK_GAME_NAME = false;
        }
        setupShareOverlay();

        SDKWrapper.getInstance().init(this);

        CAAgent.enableDebug(false);

        WDMCocos2dNativeBridge.setWDMCocos2dNativeBridgeListener(new WDMCocos2dNativeBridge.WDMCocos2dNativeBridgeListener() {
            @Override
            public void quitGameView() {
                quitGame();
            }

            @Override
            public void shareGame(final String json) {
                // Posted to the main-thread handler because loadShareImage changes view
                // visibility.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadShareImage(json);
                    }
                });
            }

            @Override
            public void toHttpFromJs(String json) {
                requestHttpFromJs(json);
            }
        });
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView);

        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so bridge calls after destruction no longer reach this
        // activity.
        WDMCocos2dNativeBridge.setWDMCocos2dNativeBridgeListener(null);
        SDKWrapper.getInstance().onDestroy();
        if (CAAgent.isInited()) {
            CAAgent.onDestroy();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        if (CAAgent.isInited()) {
            CAAgent.onPause(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        if (CAAgent.isInited()) {
            CAAgent.onResume(this);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
}
