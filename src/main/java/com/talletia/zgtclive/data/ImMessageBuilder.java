/*
 * Builds and parses the JSON strings carried in custom IM elements. Every builder fills a
 * ZgTcLiveMessage with a type code, version 830, a user and a content message, then serialises it
 * with one shared Gson. All builders except buildUserChatMessage take the user from
 * LiveRoomManager.getCurrentUser. parseMessage turns received JSON back into a ZgTcLiveMessage,
 * and extractCustomMessage pulls the text of the first custom element out of an SDK message.
 */
package com.talletia.zgtclive.data;

import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.tracking.UserPrefs;

import java.util.Random;

public class ImMessageBuilder { //消息构造者

    static {
        new Random();
    }

    /**
     * Single Gson instance shared by every builder and by parseMessage.
     */
    private static Gson gson = new Gson();

    /**
     * 构建文本消息
     */
    public static String buildTextMessage(String text) {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = LiveRoomManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        // Each builder sets its own type: 13 here, 3 for a gift, 1 for entering the room, 4 for a
        // notice, 9 for a welcome and 2 for chat.
        message.setType(13);
        message.setVersion(830);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    /**
     * 构建礼物消息
     */
    public static String buildGiftMessage(ZgTcNewGiftListBean.DataBean giftData, int giftNum, int type) {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = LiveRoomManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        // The gift bean is taken from the new ContentBean and filled in place. Numbers are stored
        // as strings, so giftNum 5 and type 1 become "5" and "1".
        ZgTcLiveMessage.ContentBean.GiftBean gift = content.getGift();
        gift.setContinueSend(type + "");
        gift.setGift_id(giftData.getId() + "");
        gift.setGift_name(giftData.getName());
        gift.setGift_number(giftNum + "");
        gift.setGift_icon(giftData.getThumbimg());
        content.setGift(gift);
        // The text is the localized prefix string followed by the gift name.
        content.setMsg(AppContext.AppContext.getResources().getString(R.string.basetxt_send_one812) + giftData.getName() + "");
        message.setType(3);
        message.setVersion(830);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    /**
     * 构建进入房间消息
     */
    public static String buildEnterRoomMessage() {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = LiveRoomManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        // A statusText containing {xx} has it replaced by the user's name, so "{xx} joined" for
        // user "u1" becomes "u1 joined". A statusText without {xx} is sent as it is, and an empty
        // statusText falls back to a fixed resource string.
        if (!TextUtils.isEmpty(LiveRoomManager.getInstance().statusText)) {
            String msg = LiveRoomManager.getInstance().statusText;
            if (CommonUtils.containsText("{xx}", msg)) {
                msg = msg.replace("{xx}", user.getName());
            } else {
                if (TextUtils.isEmpty(msg)) {
                    msg = user.getName() + AppContext.AppContext.getResources().getString(R.string.basetxt_into_thve_room1816);
                }
            }
            content.setMsg("" + msg);
        } else {
            content.setMsg(AppContext.AppContext.getResources().getString(R.string.basetxt_access_ng_room3215));
        }
        message.setType(1);
        message.setVersion(830);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    /**
     * 构建Notice消息
     */
    public static String buildNoticeMessage() {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = LiveRoomManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(AppContext.AppContext.getResources().getString(R.string.basetxt_point_te_point189));
        message.setType(4);
        message.setVersion(830);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    /**
     * 构建Welcome消息
     */
    public static String buildWelcomeMessage() {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = LiveRoomManager.getInstance().getCurrentUser();
        // The notice text from UserPrefs is used when present; otherwise a resource string is
        // used.
        String wel = UserPrefs.getNoticeSp();
        if (TextUtils.isEmpty(wel)) {
            wel = AppContext.AppContext.getResources().getString(R.string.basetxt_we_provmentary11593);
        }
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(wel);
        message.setType(9);
        message.setVersion(830);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    /**
     * 构建Chat消息
     */
    public static String buildChatMessage(String text) {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = LiveRoomManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        message.setType(2);
        message.setVersion(830);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    /**
     * Unlike buildChatMessage, the sender is built from the given name, uid and grade, so the
     * message can carry a user other than the current one.
     */
    public static String buildUserChatMessage(String text, String name, String uid, String grade) {
        ZgTcLiveMessage message = new ZgTcLiveMessage();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        message.setType(2);
        message.setVersion(830);
        ZgTcLiveMessage.UserBean user = new ZgTcLiveMessage.UserBean();
        user.setName(name);
        user.setUid(uid);
        user.setGrade(grade);
        message.setUser(user);
        message.setContent(content);
        return gson.toJson(message);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 解析消息体
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 对收到的消息解码JSON到object
     */
    public static ZgTcLiveMessage parseMessage(String message) {
        // Null or empty input returns null. Malformed JSON is not caught here, so Gson's exception
        // reaches the caller.
        if (!TextUtils.isEmpty(message)) {
            return gson.fromJson(message, ZgTcLiveMessage.class);
        } else {
            return null;
        }
    }

    /**
     * Returns the first custom element decoded as UTF-8 and ignores any later ones. It returns
     * null when there is no custom element or when decoding fails.
     */
    public static String extractCustomMessage(TIMMessage message) {
        try {
            for (int i = 0; i < message.getElementCount(); ++i) {
                TIMElem elem = message.getElement(i);

                //获取当前元素的类型
                TIMElemType elemType = elem.getType();
                Logger.info("ZgTcLiveIMMessageManager", "elem type: " + elemType.name());
                if (elemType == TIMElemType.Custom) {
                    TIMCustomElem e = (TIMCustomElem) elem;
                    String data = new String(e.getData(), "utf-8");
                    Logger.info("ZgTcLiveIMMessageManager", "elem str: " + data);
                    return data;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
