/*
 * Runs one user's IM session for a live room through the Tencent IM SDK. login either reuses or
 * replaces the SDK's current user, joinGroup enters the group set by setGroupId, and
 * sendCustomMessage and the message listener carry JSON strings out and in. Outcomes are reported
 * by posting numbered messages to LiveRoomManager, not by return values, so callers continue from
 * those messages. The id of the last joined group is kept in preferences, so a later joinGroup
 * first leaves a different remembered group instead of joining. The loggingIn flag stops a second
 * login from starting while one is in flight.
 */
package com.talletia.zgtclive.data;

import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.tracking.UserPrefs;

import java.util.List;

public class ImManager {
    /**
     * Room group id from setGroupId, read by joinGroup, quitGroup and loadGroupConversation; if it
     * is empty and no group is stored, joinGroup posts a delayed 10001 message instead of joining.
     */
    private String groupId;

    private static ImManager instance;

    private ImManager() {
    }

    /**
     * Created on the first call and reused afterwards, so groupId, the listener and loggingIn are
     * shared by every caller.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * The stored group id is cleared before quitting, so the next joinGroup finds no previous
     * group and goes straight to applyJoinGroup. 4113 is posted whether the quit fails or
     * succeeds, so callers continue the same way in both cases.
     */
    public void quitGroupForRelogin(String preGroup) {
        PreferenceHelper.getInstance(Navigator.appContext).put("jpLive_joined_live_room_ImGroupId", "");
        TIMGroupManager.getInstance().quitGroup(preGroup, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.error("ZgTcLiveIMManager", "toQuitGroupWithReLogin quit group failed. code: " + code + " errmsg: " + desc);
                LiveRoomManager.getInstance().sendEmptyMessage(4113);
            }

            @Override
            public void onSuccess() {
                Logger.error("ZgTcLiveIMManager", "toQuitGroupWithReLogin quit group succ");
                LiveRoomManager.getInstance().sendEmptyMessage(4113);
            }
        });
    }

    /**
     * Conversation used for sending; set by loadGroupConversation after a successful join and null
     * before that.
     */
    private TIMConversation groupConversation;

    /**
     * 登录腾讯云IM，当前已登录同一用户时直接复用
     */
    public void login(String sig) {
        // Calls are ignored while a login, or the logout it started, is still pending; every
        // branch below clears the flag, either directly or in an SDK callback.
        if (loggingIn) return;
        loggingIn = true;

        //1. 先判断是否需要登录IM服务
        String curUser = TIMManager.getInstance().getLoginUser();
        // A non-empty login user means an SDK session already exists. If the SDK user equals
        // UserPrefs.getUserIdForIndex(1), the listener is registered and 20155 is posted without a
        // new login; if it differs, logout runs and later posts 20144 with the same sig.
        if (!TextUtils.isEmpty(curUser)) {
            Logger.info("ZgTcLiveIMManager", "login save" + curUser + "curUser=" + UserPrefs.getUserIdForIndex(1));
            if (CommonUtils.isEqualOrBothEmpty(curUser, UserPrefs.getUserIdForIndex(1))) {
                registerMessageListener();
                loggingIn = false;
                LiveRoomManager.getInstance().sendEmptyMessage(20155);
            } else {
                // A different user holds the session. The flag stays set until logout's callback
                // clears it.
                logout(sig);
            }
        } else {
            // The status, connection, group and refresh listeners are installed only on this
            // fresh-login path, not when an existing session is reused.
            initUserConfig();
            Logger.printInfo("登录腾讯云IM" + UserPrefs.getUserIdForIndex(1));
            TIMManager.getInstance().login(
                    UserPrefs.getUserIdForIndex(1), sig, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.error("ZgTcLiveIMManager", "login failed. code: " + i + " errmsg: " + s);
                            loggingIn = false;
                            // The SDK error code and the same sig are posted with a 3000 ms delay,
                            // so the handler of 10004 receives both.
                            LiveRoomManager.getInstance().sendDelayedMessage(10000, 10004, i, sig, 3000L);
                        }
                        @Override
                        public void onSuccess() {//IM登录成功
                            Logger.info("ZgTcLiveIMManager", "login succ=" + UserPrefs.getUserIdForIndex(1));
                            registerMessageListener();
                            loggingIn = false;
                            LiveRoomManager.getInstance().sendEmptyMessage(20155);
                        }
                    });
        }
    }

    private TIMMessageListener messageListener;

    private void registerMessageListener() {//设置消息的监听器，收到新消息时，通过此监听器实现回调
        // The null check keeps repeated logins from adding a second listener, which would forward
        // each incoming message twice.
        if (messageListener == null) {
            messageListener = new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    // Only custom elements are forwarded: each one is decoded as UTF-8 and posted
                    // as 20001 with its string, and other element types are only logged. One
                    // message with two custom elements yields two 20001 posts.
                    if (list != null) {
                        try {
                            Logger.info("ZgTcLiveIMManager", "msglist" + list.size());
                            // Every message of each batch is read.
                            for (TIMMessage msg : list) {
                            for (int i = 0; i < msg.getElementCount(); ++i) {
                                TIMElem elem = msg.getElement(i);
                                //获取当前元素的类型
                                TIMElemType elemType = elem.getType();
                                Logger.info("ZgTcLiveIMManager", "elem type: " + elemType.name());
                                if (elemType == TIMElemType.Custom) {
                                    TIMCustomElem e = (TIMCustomElem) elem;
                                    String str = new String(e.getData(), "utf-8");
                                    Logger.info("ZgTcLiveIMManager", "elem str: " + str);
                                    LiveRoomManager.getInstance().sendMessageObj(20001, str);
                                }
                            }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning false leaves the messages available to any other listeners
                    // registered with the SDK.
                    return false;
                }
            };

            TIMManager.getInstance().addMessageListener(messageListener);

        }
    }

    /**
     * True from the start of login until its outcome is known; read only by login and cleared by
     * login's and logout's callbacks.
     */
    private boolean loggingIn;

    /**
     * Clears loggingIn whether or not logout succeeds. Only a non-empty signature posts 20144 for
     * a follow-up, so logout with an empty one ends there.
     */
    public void logout(String sig) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.info("ZgTcLiveIMManager", "注销用户失败" + s + "i=" + i);
                loggingIn = false;
                if (!TextUtils.isEmpty(sig)) {
                    LiveRoomManager.getInstance().sendMessageObj(20144, sig);
                }
            }

            @Override
            public void onSuccess() {
                Logger.info("ZgTcLiveIMManager", "注销用户");
                loggingIn = false;
                if (!TextUtils.isEmpty(sig)) {
                    LiveRoomManager.getInstance().sendMessageObj(20144, sig);
                }
            }
        });
    }

    /**
     * Each SDK event becomes a 10000 post with a sub-code: 10007 for force-offline, 10008 for an
     * expired signature, 10009 for a disconnect, and 10109 for connect, a group join tip and
     * refresh. Wi-Fi auth and conversation refreshes are only logged.
     */
    private void initUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig();
        Logger.error("ZgTcLiveIMManager", "onsetUserConfig");

        // 设置用户状态变更事件监听器
        userConfig.setUserStatusListener(new TIMUserStatusListener() {//用户状态变更
            @Override
            public void onForceOffline() {//被踢下线
                Logger.info("ZgTcLiveIMManager", "onForceOffline");
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10007, 0, "");
            }

            @Override
            public void onUserSigExpired() {//用户签名过期
                Logger.info("ZgTcLiveIMManager", "onUserSigExpired");
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10008, 0, "");
            }
        }).setConnectionListener(new TIMConnListener() {//连接状态监听器
            @Override
            public void onConnected() {
                Logger.info("ZgTcLiveIMManager", "onConnected");
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10109, 0, "");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Logger.info("ZgTcLiveIMManager", "onDisconnected" + "desc" + desc + "code=" + code);
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10009, 0, "");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Logger.info("ZgTcLiveIMManager", "onWifiNeedAuth" + name);

            }

        }).setGroupEventListener(new TIMGroupEventListener() {//群组事件监听器
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                Logger.info("ZgTcLiveIMManager", "onGroupTipsEvent, type: " + timGroupTipsElem.getTipsType());
                if (timGroupTipsElem.getTipsType() == TIMGroupTipsType.Join) {
                    LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10109, 0, "");
                }
            }
        }).setRefreshListener(new TIMRefreshListener() {//会话刷新监听器
            @Override
            public void onRefresh() {
                Logger.info("ZgTcLiveIMManager", "onRefresh");
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10109, 0, "");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> list) {
                Logger.info("ZgTcLiveIMManager", "onRefreshConversation, conversation size: " + list.size());
            }
        });


        // Read receipts are turned off before the config is handed to TIMManager.
        userConfig.enableReadReceipt(false);
        userConfig.disableAutoReport(false);
        //设置 IMSDK 配置对象
        TIMManager.getInstance().setUserConfig(userConfig);

    }

    //断开群聊
    public void quitGroup() {
        // Only a failure is posted (10003); a successful quit is just logged. Unlike
        // quitGroupForRelogin, the stored group id in preferences is left as it is.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.error("ZgTcLiveIMManager", "quit group failed. code: " + code + " errmsg: " + desc);
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10003, 0, "");
            }

            @Override
            public void onSuccess() {
                Logger.error("ZgTcLiveIMManager", "quit group succ");
            }
        });
    }

    //加入群聊
    public void joinGroup() {
        // Worked cases: stored "A" with groupId "B" quits A through quitGroupForRelogin and
        // returns without joining. Stored "B" or nothing, with groupId "B", applies to join B.
        // Nothing stored and groupId empty posts a delayed 10001 message with the live id.
        String preGroup = PreferenceHelper.getInstance(Navigator.appContext).getString("jpLive_joined_live_room_ImGroupId", "");
        Logger.error("ZgTcLiveIMManager", "preJoinedIMGroup:" + preGroup);
        if (!TextUtils.isEmpty(preGroup) && !CommonUtils.isEqualOrBothEmpty(preGroup, groupId)) {//如果之前加入了其它群组，则先退出该群组
            quitGroupForRelogin(preGroup);
            return;
        } else if (TextUtils.isEmpty(groupId)) {
            Logger.error("ZgTcLiveIMManager", "disconnected group id null");
            LiveRoomManager.getInstance().sendDelayedMessage(10000, 10001, LiveDataManager.getInstance().getLiveId(), "group id null", 3000L);
            return;
        }
        // On failure, 10001 is posted after 3000 ms. On success, the conversation is loaded first
        // so sendCustomMessage can use it, and the welcome JSON is posted locally as 20001, just
        // like a received message. groupId is stored only at this point, so a failed join leaves
        // no remembered group.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.error("ZgTcLiveIMManager", "disconnected:" + code + "   desc:" + desc + "   groupId:" + groupId);
                LiveRoomManager.getInstance().sendDelayedMessage(10000, 10001, LiveDataManager.getInstance().getLiveId(), "", 3000L);
            }

            @Override
            public void onSuccess() {
                Logger.info("ZgTcLiveIMManager", "join group:" + groupId);
                loadGroupConversation();
                String joinRoomMsg = ImMessageBuilder.buildWelcomeMessage();
                LiveRoomManager.getInstance().sendMessageObj(20001, joinRoomMsg);
                LiveRoomManager.getInstance().onJoinRoomSuccess();
                PreferenceHelper.getInstance(Navigator.appContext).put("jpLive_joined_live_room_ImGroupId", groupId);
            }
        });
    }

    private void loadGroupConversation() {//获取群组会话
        groupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
    }

    //发送自定义消息
    public void sendCustomMessage(final String message) {
        // Without a conversation this message is dropped; the conversation is loaded only for
        // later calls.
        if (groupConversation == null) {
            loadGroupConversation();
            return;
        }

        TIMMessage msg = new TIMMessage();
        //添加自定义消息
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // UTF-8 decoding of incoming elements.
        elem.setData(message.getBytes());
        elem.setDesc("this is one custom message");
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {//不等于0表示添加失败
            Logger.debug("ZgTcLiveIMManager", "addElement failed");
            return;
        }
        groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("ZgTcLiveIMManager", "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The sent message is echoed as 20002 with the custom payload read back from the
                // SDK's copy; that payload is null if no custom element is found.
                String content = ImMessageBuilder.extractCustomMessage(timMessage);
                Log.e("ZgTcLiveIMManager", "SendMsg ok" + content);
                LiveRoomManager.getInstance().sendMessageObj(20002, content);
            }
        });
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Posts 10110 and sets LiveDataManager's IM-ready flag; it neither logs in nor joins a group
     * by itself.
     */
    public void startIm() {
        Logger.info("ZgTcLiveIMManager", "onstartIM");
        String token = UserPrefs.getImToken();
        LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10110, 0, "");
        TextUtils.isEmpty(token);
        LiveDataManager.getInstance().setImReady(true);
    }

}
