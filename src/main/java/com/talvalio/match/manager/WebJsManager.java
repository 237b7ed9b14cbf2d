/*
 * Bridges a WebView page and native code in both directions. postMessage, exposed to JavaScript,
 * parses a JSON message holding a method and a params map with Gson. It matches the method against
 * a fixed set of names and calls one private handler. That handler reads its values from the map,
 * fills in defaults and forwards them to the single WebJsListener. In the other direction, the
 * get... methods build javascript: URL strings that call page functions prefixed wdmhtml_; this
 * class only builds them and never runs them.
 */
package com.talvalio.match.manager;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.talvalio.match.model.JSPostModel;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 在这个里面去解析通用的WebJS协议
 */
public class WebJsManager implements Serializable {
    private final String TAG = "WebJsManager";

    /**
     * Each callback matches one incoming method name; a message with an unknown name reaches none
     * of them.
     */
    public interface WebJsListener {
        void onMoviePickerRequested(long min, long max);

        void onImagePickerRequested(double width, double height);

        void onFinishPage();

        void onShareRequested();

        void onNavigationBarRight(String type, String shareImage, String shareTitle, String shareDes, String shareContent);

        void onMatchDetailRequested(String matchId);

        void onWebViewJump(String url);
    }

    /**
     * May be null; handlers then still parse their parameters but call nothing.
     */
    private WebJsListener webJsManagerListener;
    private final String methodTag = "";

    private final String pushMoviePicker = "pushMoviePicker";//跳转到选择视频页面。
    private final String pushMoviePickerParmsMin = "min";//选择的视频最小时长
    private final String pushMoviePickerParmsMax = "max";//选择的视频最大时长

    private final String pushImagePicker = "pushImagePicker";// 跳转到选择视频封面
    private final String pushImagePickerParmsWidth = "width";//选择的封面width
    private final String pushImagePickerParmsHeight = "height";//选择的封面height

    private final String navigationBarRightBtn = "navigationBarRightBtn";//导航栏右侧按钮
    private final String navigationBarRightParmsBtns = "btns";//搜索、分享．
    public final String navigationBarRightParmsBtnsSearch = "search";//搜索
    public final String navigationBarRightParmsBtnsShare = "share";//分享
    private final String navigationBarRightParmsThumb = "thumb";//分享的图片
    private final String navigationBarRightParmsTitle = "title";//分享的标题
    private final String navigationBarRightParmsDes = "des";//分享的描述
    private final String navigationBarRightParmsContent = "content";//分享的内容


    private final String showShareView = "showShareView";//分享
    private final String matchDetailCtr = "matchDetailCtr";//查看大赛详情
    private final String matchDetailCtrParamsId = "id";//查看大赛详情的ID

    private final String webViewJumpNativeView2 = "webViewJumpNativeView2";//跳转到原生页面
    private final String webViewJumpNativeView2ParamsUrl = "url";//跳转的链接

    private final String finishCurPage = "finishCurPage";//结束当前页面.

    /**
     * Every outgoing string starts with these two parts, giving e.g.
     * "javascript:wdmhtml_movieCompressingState('0')".
     */
    private final String jsCmmHead = "javascript:";
    private final String jsCmmSpcTag = "wdmhtml_";

    /**
     * One Gson instance is reused for every incoming message.
     */
    Gson gson;

    public WebJsManager() {
        gson = new Gson();
    }

    private void finishCurPage() {
        if (webJsManagerListener != null) {
            webJsManagerListener.onFinishPage();
        }
    }

    /**
     * The id must arrive as a JSON string. Gson stores a numeric id as a Double, so the String
     * cast throws, and postMessage catches and logs the exception. An absent or empty id calls
     * nothing.
     */
    private void matchDetailCtr(Map<String, Object> myMap) {
        String matchId = "";
        if (null != myMap && myMap.size() > 0) {
            if (myMap.containsKey(matchDetailCtrParamsId)) matchId = (String) myMap.get(matchDetailCtrParamsId);
        }
        if (webJsManagerListener != null && !TextUtils.isEmpty(matchId)) {
            webJsManagerListener.onMatchDetailRequested(matchId);
        }
    }

    private void navigationBarRightBtn(Map<String, Object> myMap) {
        String type = "";
        String shareImage = "";
        String shareTitle = "";
        String shareDes = "";
        String shareContent = "";

        // Each matching btns entry appends its word to type. For example, ["search","share"] gives
        // "searchshare" and ["share","search"] gives "sharesearch". A repeated entry repeats the
        // word, and other entries are skipped. The listener is called even for a null or empty
        // map, with all five values "".
        if (null != myMap && myMap.size() > 0) {
            if (myMap.containsKey(navigationBarRightParmsBtns)) {
                // Gson fills an Object-typed map with ArrayList for JSON arrays, which this cast
                // relies on. The element type is only checked when list.get(i) is read as a
                // String.
                List<String> list = (ArrayList<String>) myMap.get(navigationBarRightParmsBtns);
                if (list != null) {
                    Logger.info(TAG, "listsize" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        String sharejs = list.get(i);
                        if (CommonUtils.isEqualOrBothEmpty(sharejs, navigationBarRightParmsBtnsSearch)) {
                            type += navigationBarRightParmsBtnsSearch;
                        }
                        if (CommonUtils.isEqualOrBothEmpty(sharejs, navigationBarRightParmsBtnsShare)) {
                            type += navigationBarRightParmsBtnsShare;
                        }
                    }
                } else {
                    Logger.info(TAG, "listsize null");
                }
            }

            // A key that is present with a JSON null value yields null here, not "".
            if (myMap.containsKey(navigationBarRightParmsThumb)) {
                shareImage = (String) myMap.get(navigationBarRightParmsThumb);
            }
            if (myMap.containsKey(navigationBarRightParmsTitle)) {
                shareTitle = (String) myMap.get(navigationBarRightParmsTitle);
            }

            if (myMap.containsKey(navigationBarRightParmsDes)) {
                shareDes = (String) myMap.get(navigationBarRightParmsDes);
            }
            if (myMap.containsKey(navigationBarRightParmsContent)) {
                shareContent = (String) myMap.get(navigationBarRightParmsContent);
            }
        }
        Logger.info(TAG, "type=" + type + "shareImage=" + shareImage + ",shareTitle=" + shareTitle + ",shareDes=" + shareDes + ",shareContent=" + shareContent);
        if (webJsManagerListener != null) {
            webJsManagerListener.onNavigationBarRight(type, shareImage, shareTitle, shareDes, shareContent);
        }
    }

    private void pushImagePickerMethod(Map<String, Object> myMap) {
        double width = 100;
        double height = 100;
        // The 100 by 100 defaults apply per missing key, e.g. {"width":300} gives
        // onImagePickerRequested(300.0, 100.0). The values must be JSON numbers, which Gson stores
        // as Double; a string value throws on the cast. A null or empty map only logs.
        if (null != myMap && myMap.size() > 0) {
            if (myMap.containsKey(pushImagePickerParmsWidth)) {
                width = (double) myMap.get(pushImagePickerParmsWidth);
            }
            if (myMap.containsKey(pushImagePickerParmsHeight)) {
                height = (double) myMap.get(pushImagePickerParmsHeight);
            }
            if (webJsManagerListener != null) {
                webJsManagerListener.onImagePickerRequested(width, height);
            }
        } else {
            Log.e(TAG, "pushImagePickerMethod 说好的参数呢？？？");
        }
    }

    private void pushMoviePickerMethod(Map<String, Object> myMap) {
        long min = 0;
        long max = 360;
        // The defaults 0 and 360 apply per missing key, and present values are rounded with
        // Math.round, e.g. min 2.5 gives 3 and max 59.4 gives 59. A null or empty map only logs.
        if (null != myMap && myMap.size() > 0) {
            if (myMap.containsKey(pushMoviePickerParmsMin)) {
                min = Math.round((double) myMap.get(pushMoviePickerParmsMin));
            }
            if (myMap.containsKey(pushMoviePickerParmsMax)) {
                max = Math.round((double) myMap.get(pushMoviePickerParmsMax));
            }
            if (webJsManagerListener != null) {
                webJsManagerListener.onMoviePickerRequested(min, max);
            }
        } else {
            Log.e(TAG, "pushMoviePicker 说好的参数呢？？？");
        }
    }

    private void showShareView() {
        if (webJsManagerListener != null) {
            webJsManagerListener.onShareRequested();
        }
    }

    private void webViewJumpNativeView2(Map<String, Object> myMap) {
        String url = "";
        if (null != myMap && myMap.size() > 0) {
            if (myMap.containsKey(webViewJumpNativeView2ParamsUrl)) {
                url = (String) myMap.get(webViewJumpNativeView2ParamsUrl);
            }
        }
        Logger.info(TAG, "url===" + url);
        // Only a non-empty url is forwarded.
        if (webJsManagerListener != null && !TextUtils.isEmpty(url)) {
            webJsManagerListener.onWebViewJump(url);
        }
    }

    /**
     * 图片选择完成
     */
    public String getImagePickerDidFinishPickering(String imgUrl) {
        // Each argument sits inside single quotes, so the page receives strings:
        // getImageUploadingState(1, "a.png") gives
        // "javascript:wdmhtml_imageUploadingState('1','a.png')".
        return jsCmmHead + jsCmmSpcTag + "imagePickerDidFinishPickering" + "('" + imgUrl + "')";
    }

    /**
     * 图片上传状态
     */
    public String getImageUploadingState(int code, String imgUrl) {
        return jsCmmHead + jsCmmSpcTag + "imageUploadingState" + "('" + code + "','" + imgUrl + "')";
    }

    /**
     * 音频的压缩进度.
     */
    public String getMovieCompressingProgress(double current, double total) {
        // Doubles use Java's default text form, e.g. (5.0, 10.0) gives "('5.0','10.0')".
        return jsCmmHead + jsCmmSpcTag + "movieCompressingProgress" + "('" + current + "','" + total + "')";
    }

    /**
     * 音频的压缩状态
     */
    public String getMovieCompressingState(int code) {
        return jsCmmHead + jsCmmSpcTag + "movieCompressingState" + "('" + code + "')";
    }

    /**
     * 音频选择完成
     */
    public String getMoviePickerDidFinishPickingMovie(String vodId) {
        return jsCmmHead + jsCmmSpcTag + "moviePickerDidFinishPickingMovie" + "('" + vodId + "')";
    }


    /**
     * 获取音频的上传进度.
     */
    public String getMovieUploadingProgress(double current, double total) {
        return jsCmmHead + jsCmmSpcTag + "movieUploadingProgress" + "('" + current + "','" + total + "')";
    }

    /**
     * 获取音频的上传状态
     */
    public String getMovieUploadingState(int code, String vodId) {
        return jsCmmHead + jsCmmSpcTag + "movieUploadingState" + "('" + code + "','" + vodId + "')";
    }

    //JsInterface----------------------------------------------------------------
    @JavascriptInterface
    public void postMessage(String msg) {
        // WebView calls this on its own background thread, not the main thread, so every listener
        // callback below runs on that thread too. Failures in parsing or in a handler, such as a
        // ClassCastException, are caught below and only logged.
        Logger.info("title=" + msg.toString());
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSPostModel jsPostModel = gson.fromJson(msg, JSPostModel.class);
                Logger.info("title=" + jsPostModel.toString());
                if (jsPostModel != null) {
                    String curMethod = jsPostModel.getMethod();
                    Map<String, Object> myMap = jsPostModel.getParams();

                    // Names are checked in this order and the first match wins; an unknown method
                    // is logged with its name and ignored.
                    if (CommonUtils.isEqualOrBothEmpty(pushMoviePicker, curMethod)) {
                        pushMoviePickerMethod(myMap);

                    } else if (CommonUtils.isEqualOrBothEmpty(pushImagePicker, curMethod)) {
                        pushImagePickerMethod(myMap);
                    } else if (CommonUtils.isEqualOrBothEmpty(navigationBarRightBtn, curMethod)) {
                        navigationBarRightBtn(myMap);
                    } else if (CommonUtils.isEqualOrBothEmpty(showShareView, curMethod)) {
                        showShareView();
                    } else if (CommonUtils.isEqualOrBothEmpty(matchDetailCtr, curMethod)) {
                        matchDetailCtr(myMap);
                    } else if (CommonUtils.isEqualOrBothEmpty(webViewJumpNativeView2, curMethod)) {
                        webViewJumpNativeView2(myMap);
                    } else if (CommonUtils.isEqualOrBothEmpty(finishCurPage, curMethod)) {
                        finishCurPage();
                    } else {
                        Log.e(TAG, curMethod + "这是什么鬼，我怎么不知道");
                    }
                } else {
                    Log.e(TAG, "JS传值为空");
                }
            } else {
                // An empty message is logged and not parsed.
                Log.e(TAG, "JS传值,不能解析。？？？！！！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "JS传值异常");
        }
    }

    /**
     * The listener can be set or replaced at any time; the next message uses the current one.
     */
    public void setWebJsManagerListener(WebJsListener webJsManagerListener) {
        this.webJsManagerListener = webJsManagerListener;
    }

    /**
     * Takes no arguments and builds "javascript:wdmhtml_navigationBarSearchClick()".
     */
    public String getNavigationBarSearchClick() {
        return jsCmmHead + jsCmmSpcTag + "navigationBarSearchClick" + "()";
    }
}
