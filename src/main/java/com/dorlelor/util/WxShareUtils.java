/*
 * Sends WeChat share and login requests through one IWXAPI, registered when the single lazily
 * created instance is built. A web share without a usable http or https image URL uses the bundled
 * logo as its thumbnail and calls shareWebpage at once. Otherwise ThumbLoader fetches the image on
 * a new thread, stores it in thumb and reaches shareWebpage through ThumbCallback. thumb is shared
 * state that each share overwrites, and shareWebpage sends whatever it holds at that moment.
 */
package com.dorlelor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlelor.R;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.BitmapUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
    Context context;
    private static WxShareUtils instance;
    private IWXAPI wxApi ;
    /**
     * Read by shareWebpage and written by shareWeb, sharePhoto and ThumbLoader; package-visible so
     * ThumbLoader can set it.
     */
    Bitmap thumb ;

    private WxShareUtils(Context context) {
        this.context=context;
        register();
    }

    /**
     * The Context from the first call is kept; later arguments are ignored.
     */
    public static WxShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareUtils(context);
        }
        return instance;
    }

    private void register() {
        // The app id comes straight from the loaded app config, without the app_id_wx preference
        // that WxPayUtils consults.
        wxApi = WXAPIFactory.createWXAPI(context, AppConfigHolder.getInstance().getAppConfig().getWxAppId(), true);
        wxApi.registerApp(AppConfigHolder.getInstance().getAppConfig().getWxAppId());
        Logger.info("msgWeixinUtils", "registerApp");
    }

    /**
     * 微信分享连接。。。
     *
     * @param webpageUrl   分享链接
     * @param isShareFirnd true 分享到好友（带描述），false 分享到朋友圈
     * @param title        分享标题
     * @param description  分享内容
     */
    final void shareWebpage(String webpageUrl, boolean isShareFirnd, String title, String description) {
        // Long text is cut rather than rejected: a 1200-character title is sent as its first 500
        // characters, and a description over 1000 as its first 1000; null or empty values pass
        // through.
        if (!TextUtils.isEmpty(title) && title.length() > 500) {
            title = title.substring(0, 500);
        }
        if (!TextUtils.isEmpty(description) && description.length() > 1000) {
            description = description.substring(0, 1000);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (isShareFirnd) {
            msg.title = title;
            msg.description = description;
        } else {
            msg.title = title;
        }
        msg.thumbData = MiscUtils.bitmapToPngBytes(thumb, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time serves as this request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isShareFirnd ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        Logger.error("TAG", "微信分享：" + description+webpageUrl);
    }

    /**
     * 微信登录
     */
    public void loginWx(String transaction) {
        Logger.info("tag", "微信登录");
        //判断是否有客户端
        if (wxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "WeTalvaLio_WeChat_Login";
            // The caller's transaction string is carried on the request unchanged.
            req.transaction = transaction;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showFailToast("您还没有安装微信客户端");
        }
    }
    /**
     * 打开微信分享
     *
     * @param isShareFriend ：true 分享到好友  false 分享到朋友圈
     * @param webUrl        ：这是一个连接
     * @param title         ：这是分享时标题
     * @param description   ：这是描述内容
     * @param imgUrl        ：缩略图的网络地址
     */
    public void shareWeb(boolean isShareFriend, String webUrl, String title, String description, String imgUrl) {
        try {
            if (wxApi.isWXAppInstalled()) {
                Logger.error("TAG", "微信分享！share2Wx(Context context, boolean isShareFriend)：" + isShareFriend);
                // A null or empty page URL is sent as an empty string rather than null.
                if (TextUtils.isEmpty(webUrl)) webUrl = "";
                Logger.error("TAG", "微信分享图片地址：" + imgUrl);
                Logger.error("TAG", "微信分享  webpageUrl：" + webUrl);
                // Only absolute http or https URLs are fetched; any other value, such as a local
                // path, falls back to the logo. A null imgUrl throws here and ends in the catch
                // below, so nothing is shared.
                if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                    imgUrl = "";
                }
                if (TextUtils.isEmpty(imgUrl)) {
                     thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_yuanjiao);
                    shareWebpage(webUrl, isShareFriend, title, description);
                } else {
                    ThumbLoader thumbLoader = new ThumbLoader(this, imgUrl, webUrl, isShareFriend, title, description);
                    // The Glide load blocks, so it runs on its own thread; shareWebpage is called
                    // later from ThumbCallback, after this method has returned.
                    new Thread(thumbLoader).start();
                }
            } else {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("TAG", "微信分享  Exception：" + e.getMessage());
        }
    }

    /**
     * 打开微信拍照分享
     *
     * @param imgUrl        ：本地图片路径
     * @param isShareFriend ：true 分享到好友  false 分享到朋友圈
     */
    public void sharePhoto(String imgUrl, boolean isShareFriend) {
        try {
            Logger.error("TAG", "拍照分享 share2WxPhoto");
            if (wxApi.isWXAppInstalled()) {
                // The local file, decoded and shrunk, becomes the thumbnail; whenever the result
                // is null, the bundled logo is used instead.
                thumb = BitmapFactory.decodeFile(imgUrl);
                thumb = BitmapUtil.compressToSize(thumb, 30d);

                if (thumb == null)
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_yuanjiao);

                WXImageObject imgFile = new WXImageObject();
                // The full image is sent by file path; only the thumbnail travels as bytes.
                imgFile.setImagePath(imgUrl);
                Logger.error("TAG", imgUrl);
                WXMediaMessage msg = new WXMediaMessage(imgFile);

                msg.thumbData = MiscUtils.bitmapToPngBytes(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The img prefix keeps photo transactions apart from the plain timestamp that
                // shareWebpage uses.
                req.transaction = "img" + String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);

            } else {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
