/*
 * Coordinates one live-room screen through a shared singleton. It holds the bound root layout, the
 * stream player, the push or playback manager, and the IM helper. The start methods reset
 * per-session state, create missing helpers and begin playing or pushing. Messages are built and
 * passed to dispatchMessage, which forwards them to MessageHandler only when a user id is stored.
 * handleMessage and handleImStateMessage switch on the codes to update views, join groups, log in
 * and sort chat messages into the comment list, and most view branches are gated by hasRoom().
 * exitLive and finishLiveRoom tear the session down in a fixed order and leave hasRoom() false.
 */
package com.talletia.zgtclive.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.google.gson.Gson;
import com.talletia.zgtclive.adapter.CommentAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.tracking.LiveRemindTracker;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.views.ZgTcLiveEndLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import live.message.api.callback.LiveMessageListener;
import live.room.bridge.api.AccountNavigator;

/**
 * 直播管理类外界调用类
 */
public class LiveRoomManager {
    private static final String TAG = "ZgTcLiveRootManager";
    private static final String TAG2 = "tag";
    private static final String TAG4 = "ZgTcLiveIMManager";
    /**
     * Created when the class loads and returned by getInstance. Several methods reach state
     * through getInstance() rather than this, so they act on this shared object.
     */
    private static LiveRoomManager instance = new LiveRoomManager();
    /**
     * Set by attachRootLayout or bindRootLayout and nulled by both exits. The start methods,
     * onRoomInfoLoaded and most handleMessage branches dereference it. The mic methods cast it to
     * ZgTcLivePratiseRootLayout, so those paths need that subclass bound.
     */
    private ZgTcLiveRootLayout rootLayout;
    /**
     * Created lazily by the play and praise start methods and replaced in startMicLive. The exits
     * destroy it and set it to null, so any later use needs a fresh start first.
     */
    private LivePlayerManager playerHelper;
    /**
     * startPullLive stores a BaseLiveManager here, while startPushLive and startMicPush store a
     * LivePushManager. The start methods create one only when the field is null. The exits destroy
     * it but keep the reference. stopPullSession casts it to LivePushManager.
     */
    private BaseLiveManager playbackManager;
    /**
     * Filled lazily from ImManager.getInstance() by the start methods and connectChat. Some
     * callers null-check it and others assume it is set.
     */
    private ImManager chatHelper;
    /**
     * Written by setPushUrl and read by getPushUrl, for example when finishLiveRoom passes it on
     * with liveState 1. The streamKey parameters of the start methods shadow this field and do not
     * write it.
     */
    private String streamKey;//推流地址
    /**
     * Starts as an empty DataBean, so hasRoom() can be true as soon as a layout is bound. Both
     * exits null it, which makes hasRoom() false until onRoomInfoLoaded stores new data.
     */
    private WDMLiveRoomInfoModel.DataBean roomData = new WDMLiveRoomInfoModel.DataBean();
    /**
     * Receives every message that addCommentMessage adds. It is cleared by resetState and the
     * exits but never reassigned, so it is non-null after construction.
     */
    private ArrayList<ZgTcLiveMessage> messageList;
    /**
     * While the comment list is touched, this holds the highest last-visible position reported,
     * and it is 0 otherwise. updateCommentList and addCommentMessage use it to keep the same
     * offset from the list end.
     */
    private int oldTouchPosition;
    /**
     * Starts at 3. The code branches on 1, 2 and 3: 1 together with roleType 3 makes isHost()
     * true, message type 15 sets 2, and resetToViewer sets 3. Both exits set 0.
     */
    public int liveState = 3;
    /**
     * isMessageInTime rejects any message whose time is earlier than this value. At 0 it accepts
     * every non-negative timestamp.
     */
    public long liveStartTime = 0;
    /**
     * Recorded on IM state 10009 and compared on state 10109. It returns to 0 after that
     * comparison, and 0 means no outage is pending.
     */
    private long reconnectTime;
    /**
     * Receives incoming chat messages of type 20. clearMessageListener detaches it.
     */
    private LiveMessageListener messageListener;
    private String extraInfo;
    private String liveTitle;
    /**
     * Written only by updateCommentList. addCommentMessage reads it to choose between following
     * the newest item and keeping the user's offset.
     */
    public boolean isScrollingBack;//是否在滑动
    public String statusText = "";
    /**
     * Set through setOrientation. A value of 2 with liveState 1 makes the 20200 and 101202
     * branches send a stream resolution.
     */
    private int orientation;
    /**
     * Set to true by startPushLive, startPlayLive, startPlayLiveSimple and startPraiseLive, and to
     * false by both exits. startPullLive leaves it unchanged. It gates the student-list, reconnect
     * and joinRoom branches.
     */
    private boolean isStartingLive;
    /**
     * Copied from the mode argument of each start method. A value of 2 suppresses the
     * network-status texts for IM states 10110, 10004, 10008 and 10009, and stops 10009 from
     * recording reconnectTime.
     */
    public int liveMode;
    /**
     * Chooses between the vertical and horizontal queue bars in updateUserCount. It also chooses
     * the 640x360 or 360x640 resolution in the stream-resolution branches.
     */
    public int screenRotation = 0;//0、2 水平，1、3 垂直
    /**
     * A value of 3 combined with liveState 1 makes isHost() true. On exit, a non-host with a
     * roleType other than 3 sends exitLiveRoom, and a non-host with roleType 3 sends no room
     * request.
     */
    public int roleType = 0;
    /**
     * Stored by setRoomInfo and returned by getRoomInfo. Nothing else here reads it.
     */
    private WDMLiveRoomInfoModel roomInfo;
    /**
     * setMixStreamId turns null into "", so this field is never null.
     */
    private String mixStreamId = "";
    /**
     * Set from the mic info in type-17 messages and cleared by stopPublishing and resetState. The
     * exits pass it to muteUser while a mic link is active.
     */
    private String micUserId;
    /**
     * A non-empty value makes startMicLive refuse a second mic session. Only stopPraiseSession and
     * stopPullSession clear it, because resetState leaves it unchanged.
     */
    private String liveAccUrl;
    /**
     * Rebuilt from UserPrefs on every getCurrentUser call and nulled on exit.
     */
    private ZgTcLiveMessage.UserBean currentUser;
    /**
     * When true, exitLive skips both the endLive and exitLiveRoom requests. Set by IM state 10007
     * and cleared by resetState.
     */
    private boolean isLoginElsewhere;//是否异地登录
    /**
     * Marks an active mic link. Set by the mic start paths and onMicStreamChanged, and cleared by
     * stopPublishing, resetToViewer, resetState and both exits.
     */
    private boolean liveActive;

    /**
     * The comment list is created here once. Later code only clears it and never replaces it.
     */
    public LiveRoomManager() {
        new Gson();
        messageList = new ArrayList<>();
    }

    /**
     * Called by initialize and by every start method. It leaves liveState, roomData, the layout,
     * the player objects and liveAccUrl untouched, so a new session inherits those values.
     */
    private void resetState() {
        isScrollingBack = false;
        liveMode = 0;
        oldTouchPosition = 0;
        messageList.clear();
        liveActive = false;
        isLoginElsewhere = false;
        micUserId = "";
    }

    /**
     * The obj argument plays no part in the decision. The method returns false only when what is
     * 10000, arg1 is 10100, 10101, 10001 or 3, and isRoomConsistent fails. For example, arg1 10001
     * with room 42 while the current live id is 41 is dropped, while every other combination
     * passes.
     */
    private boolean canDispatchMessage(int what, int arg1, int room, Object obj) {
        if (what == 10000) {
            if (arg1 == 10100) {
                return isRoomConsistent(what, arg1, room);
            } else if (arg1 == 10101) {
                return isRoomConsistent(what, arg1, room);
            } else if (arg1 == 10005) {
                return true;
            } else if (arg1 == 10001) {
                return isRoomConsistent(what, arg1, room);
            } else if (arg1 == 10004) {
                return true;
            } else if (arg1 == 3) {
                return isRoomConsistent(what, arg1, room);
            }
        } else if (what == 20144) {
            return true;
        }
        return true;

    }

    /**
     * Fails when no layout or room data is present, or when the message's room differs from
     * LiveDataManager's current live id. Either case is logged with the what, arg1 and room
     * values.
     */
    private boolean isRoomConsistent(int what, int arg1, int room) {
        if (!hasRoom()) {
            Logger.info(TAG, "房间不存在，不再发送" + what + "_" + arg1 + "_" + room);
            return false;
        }
        if (room != LiveDataManager.getInstance().getLiveId()) {
            Logger.info(TAG, "房间不一致，不再发送" + what + "_" + arg1 + "_" + room);
            return false;
        }
        return true;
    }

    public static LiveRoomManager getInstance() {
        return instance;
    }

    /** Called as the main screen starts: no live session is carried over. */
    public void initialize() {
        resetState();
    }

    /**
     * Used after the start layout's message is cleared in case 3129. It re-reports the page view,
     * enters the room again without the flag and reloads the gift list.
     */
    private void resetRoomSession() {
        LiveRemindTracker.trackLivePage(LiveDataManager.getInstance().getLiveId() + "");
        LiveDataManager.getInstance().enterLiveRoom(false);
        LiveDataManager.getInstance().loadGiftList(true);
    }

    public BaseLiveManager getPlaybackManager() {
        return playbackManager;
    }

    /**
     * Tears the session down in order: end the mic link, leave the IM group, pause playback, then
     * send the role-specific server request. After that it releases the views and players, cancels
     * pending requests and drops the room data. Any exception is caught and printed, so the steps
     * after the failing one do not run.
     */
    public void exitLive() {
        try {
            isStartingLive = false;
            Logger.error(TAG, "exitstart");
            // The mute request is skipped when liveState is 2, even if a mic link is active.
            if (isLiveActive() && liveState != 2) {
                LiveDataManager.getInstance().muteUser(getInstance().getMicUserId(), false);
            }
            if (chatHelper != null) {
                chatHelper.quitGroup();
            }
            if (playerHelper != null) {
                playerHelper.pause();
            }
            // isHost() needs liveState 1 and roleType 3. A roleType-3 user in any other state
            // lands in the else branch and skips both requests.
            if (isHost()) {
                Logger.info(TAG, "主播退出");
                Navigator.stopHeartbeat(Navigator.appContext, ZgTcLiveHeartService.class);
                if (!isLoginElsewhere) {
                    LiveDataManager.getInstance().endLive();
                } else {
                    Logger.info(TAG, "主播退出, 异地登录");
                }
            } else {
                if (roleType != 3) {
                    Logger.info(TAG, "用户退出");
                    if (!isLoginElsewhere) {
                        LiveDataManager.getInstance().exitLiveRoom();//退出房间
                    } else {
                        Logger.info(TAG, "用户退出, 异地登录");
                    }
                }
            }
            if (rootLayout != null) {
                Logger.error(TAG2, "exitPage  dealClose");
                rootLayout.release();
            }
            if (playerHelper != null) {
                playerHelper.destroy();
                playerHelper = null;
            }
            // The playback manager is destroyed but stays referenced, unlike playerHelper, which
            // is set to null.
            if (playbackManager != null) {
                playbackManager.destroy();
            }
            if (messageList != null) {
                messageList.clear();
            }

            LiveDataManager.getInstance().cancelRequests();
            currentUser = null;
            // Nulling roomData makes hasRoom() false, so later messages that check for a room are
            // ignored until onRoomInfoLoaded runs again.
            roomData = null;
            if (rootLayout != null) {
                // The same layout receives release() and then exitLive() before the reference is
                // dropped.
                rootLayout.exitLive();
            }
            rootLayout = null;
            liveState = 0;
            setLiveActive(false);
            Logger.error(TAG, "exitend");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores 1 for followed and 0 otherwise, which matches what isFollowed tests. It does nothing
     * when roomData is null.
     */
    public void setFollowState(boolean follow) {
        if (roomData != null) {
            if (follow)
                roomData.setFollow(1);
            else
                roomData.setFollow(0);
        }
    }

    /**
     * The room travels in arg2. dispatchMessage can still drop the message when
     * no user id is stored.
     */
    public void sendDelayedMessage(int what, int arg1, int room, Object obj, long delayMillis) {
        // A delay of 0 or less makes dispatchMessage post the message at once instead of delaying
        // it.
        if (canDispatchMessage(what, arg1, room, obj)) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = room;
            msg.obj = obj;
            dispatchMessage(msg, delayMillis);
        } else {
            Logger.info(TAG, "what=" + what + "arg1=" + arg1 + "不符合要求不再发送延时消息");
        }
    }

    /**
     * The count is parsed with parseIntegerSafe and written to roomData before the host bar is
     * refreshed. If the view access throws, for example when no layout is bound, the catch below
     * swallows it and the stored count stays updated.
     */
    public void updateUserNum(String obj) {
        try {
            if (roomData != null) {
                roomData.setUser_num(CommonUtils.parseIntegerSafe(obj));
               rootLayout.userLayout.setUserInfoToView(roomData.getPlayer_id(),roomData.getPlayer_name(),roomData.getUser_num()+"",roomData.getPlayer_head_image());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * arg1 and arg2 stay 0, and canDispatchMessage is not consulted, so only the user-id check in
     * dispatchMessage can drop the message.
     */
    public void sendMessageObj(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        dispatchMessage(msg, 0);
    }

    /**
     * Requires a bound rootLayout. It shows the start layout with liveInfo, hides the other views,
     * and starts a BaseLiveManager on the player view. isStartingLive is not set, so branches
     * gated by it stay off for this session.
     */
    public void startPullLive(int mode, String streamKey, String liveInfo, Context appContext, int orientation) {
        LevelStyle.isAutoPlay = false;
        LevelStyle.isMuted = false;
        resetState();
        liveMode = mode;
        if (playbackManager == null) {
            playbackManager = new BaseLiveManager(appContext);
        }
        if (chatHelper == null) {
            chatHelper = ImManager.getInstance();
        }
        rootLayout.startLiveLayout.setVisibility(View.VISIBLE);
        rootLayout.startLiveLayout.setDataToView(liveInfo);
        rootLayout.setDissmissAllView();
        rootLayout.setAuthorSpcParams();
        playbackManager.init(rootLayout.getmPlayerView(), mode, orientation);
        playbackManager.startPusher();
        // The IM group id changes only for a non-empty key, so an empty key keeps the previous
        // group.
        if (!TextUtils.isEmpty(streamKey)) {
            chatHelper.setGroupId(streamKey);
        }
    }

    /**
     * 开启推流直播
     */
    public void startPushLive(int mode, String streamKey, Context appContext, int orientation) {
        // Set before resetState, which leaves this flag as it is.
        isStartingLive = true;
        resetState();
        liveMode = mode;
        // Each timeA to timeF pair logs how long one setup step took. The steps run in this order:
        // create the pusher, get the IM helper, init on the push view, start the pusher, start,
        // then load gifts and join the room.
        long timeA = System.currentTimeMillis();

        // An existing playbackManager, whatever its type, is reused instead of replaced.
        if (playbackManager == null) {
            playbackManager = new LivePushManager(appContext);
        }
        Logger.printInfo("初始化播放器1-0耗时" + (System.currentTimeMillis() - timeA));
        long timeB = System.currentTimeMillis();
        if (chatHelper == null) {
            chatHelper = ImManager.getInstance();
        }
        Logger.printInfo("初始化播放器1-1耗时" + (System.currentTimeMillis() - timeB));
        long timeC = System.currentTimeMillis();

        playbackManager.init(rootLayout.getmPushView(), mode, orientation);
        Logger.printInfo("初始化播放器2耗时" + (System.currentTimeMillis() - timeC));
        long timeD = System.currentTimeMillis();
        playbackManager.startPusher();
        Logger.printInfo("初始化播放器3耗时" + (System.currentTimeMillis() - timeD));
        long timeE = System.currentTimeMillis();
        playbackManager.start();
        Logger.printInfo("初始化播放器4耗时" + (System.currentTimeMillis() - timeE));
        long timeF = System.currentTimeMillis();
        // Loading gifts and joining the room come last, after streaming has started.
        LiveDataManager.getInstance().loadGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
        Logger.printInfo("初始化播放器5耗时" + (System.currentTimeMillis() - timeF));
    }

    public boolean isLiveActive() {
        return liveActive;
    }

    public void setLiveActive(boolean liveActive) {
        this.liveActive = liveActive;
    }

    /**
     * Any previously bound layout is released and dropped before the new one is stored, so only
     * one layout stays bound.
     */
    public void bindRootLayout(ZgTcLiveRootLayout rootLayout) {
        if (this.rootLayout != null) {
            Logger.error(TAG2, "addHandler  dealClose");
            this.rootLayout.release();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;
    }

    public void setRoomInfo(WDMLiveRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setMessageListener(LiveMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Writes the notice text into enterLayout and does nothing without a layout. Any exception
     * from the view is printed, not thrown.
     */
    public void updateLiveInfo(String liveNotice) {
        try {
            if (rootLayout != null) {
                rootLayout.enterLayout.setTvInfo(liveNotice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    /**
     * Follows the same teardown order as exitLive, with these differences: the mute does not
     * depend on liveState, hosts only stop the heartbeat, viewers always send exitLiveRoom, and
     * the practise screen opens before the layout is dropped.
     */
    public void finishLiveRoom(Context appContext) {
        try {
            isStartingLive = false;
            Logger.error(TAG, "");
            if (isLiveActive()) {//结束连麦状态
                LiveDataManager.getInstance().muteUser(getInstance().getMicUserId(), false);
            }
            if (chatHelper != null) {
                chatHelper.quitGroup();
            }
            if (playerHelper != null) {
                playerHelper.pause();
            }
            if (isHost()) {
                Logger.info(TAG, "主播退出");
                Navigator.stopHeartbeat(Navigator.appContext, ZgTcLiveHeartService.class);
            } else {
                if (roleType != 3) {
                    Logger.info(TAG, "用户退出");
                    LiveDataManager.getInstance().exitLiveRoom();
                }
            }

            if (rootLayout != null) {
                Logger.error(TAG2, "exitPage  dealClose");
                rootLayout.release();
            }
            if (playerHelper != null) {
                playerHelper.destroy();
                playerHelper = null;
            }
            if (playbackManager != null) {
                playbackManager.destroy();
            }
            if (messageList != null) {
                messageList.clear();
            }

            LiveDataManager.getInstance().cancelRequests();
            currentUser = null;
            roomData = null;
            // liveState is still the session's value at this point, because it is reset to 0 only
            // after the navigation. Only a state of 1 forwards the push URL, and other states pass
            // "".
            if (liveState == 1) {
                Navigator.openPractise(appContext, LiveDataManager.getInstance().getLiveId(), 5, getPushUrl(), false, 0, getExtraInfo());
            } else {
                Navigator.openPractise(appContext, LiveDataManager.getInstance().getLiveId(), 5, "", false, 0, getExtraInfo());
            }
            if (rootLayout != null) {
                rootLayout.exitLive();
            }
            rootLayout = null;
            liveState = 0;
            setLiveActive(false);
            Logger.error(TAG, "exitend");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFollowResult(int follow, boolean hasFollowed) {
        if (rootLayout != null)
            rootLayout.setFollowResult(follow, hasFollowed);
    }

    /**
     * With isHost true it closes any timer or notice page and then runs the full exitLive. With
     * false it may switch to portrait, closes the same pages and stays in the room.
     */
    public void handleLiveCloseOrResume(boolean isHost) {
        if (isHost) {
            if (rootLayout != null) {
                rootLayout.dealSmsClose();
            }

            if (LevelStyle.isShowTimer) {
                closeRoomView();
            }

            if (LevelStyle.isShowNotice) {
                closeRoomView();
            }
            Logger.error(TAG2, "接收到主播退出消息  dealClose");
            exitLive();
        } else {
            if (rootLayout != null) {
                // Portrait is forced only when auto play is on and the layout type is 0 or 2.
                if (LevelStyle.isAutoPlay) {
                    if (rootLayout.liveType == 0 || rootLayout.liveType == 2) {
                        rootLayout.setProtrait();
                    }
                }
            }
            if (rootLayout != null) {
                rootLayout.dealSmsClose();
            }
            if (LevelStyle.isShowTimer) {
                closeRoomView();
            }
            if (LevelStyle.isShowNotice) {
                closeRoomView();
            }
        }
    }

    public void setLoginElsewhere(boolean loginElsewhere) {
        isLoginElsewhere = loginElsewhere;
    }

    /**
     * Requires the praise layout subclass and a non-null playerHelper, because neither the cast
     * nor detachPlayer is guarded here. Clearing liveAccUrl lets startMicLive accept a new
     * session.
     */
    public void stopPraiseSession() {
        liveActive = false;
        liveAccUrl = "";
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        playerHelper.detachPlayer();
    }

    /**
     * Requires playbackManager to be a LivePushManager, as startMicPush leaves it. After stopping
     * the push it detaches and restarts the main player and stops the heartbeat service.
     */
    public void stopPullSession() {
        ((LivePushManager) playbackManager).stopLive();
        liveActive = false;
        liveAccUrl = "";
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        playerHelper.detachPlayer();
        playerHelper.play();
        Navigator.stopHeartbeat(Navigator.appContext, ZgTcLiveHeartService.class);
    }

    public void sendStreamId(String streamId) {
        if (chatHelper != null) {
            chatHelper.setGroupId(streamId);
        }
    }

    public void onPause() {
        if (rootLayout != null) {
            rootLayout.pauseLive();
        }
    }

    /**
     * Resumes the player, the layout and the playback manager, each only when present. It then
     * refetches the host's info using the player id from roomData.
     */
    public void onResume() {
        if (playerHelper != null) {
            playerHelper.resume();
        }
        if (rootLayout != null) {
            rootLayout.resumeLive();
        }
        if (playbackManager != null) {
            playbackManager.resume();
        }
        if (roomData != null) {
            String id = roomData.getPlayer_id();
            LiveDataManager.getInstance().fetchUserInfo(id);
        }
    }

    /**
     * The gift message is built even when there is no chatHelper, and it is then dropped.
     */
    public void sendGiftMessage(ZgTcNewGiftListBean.DataBean model, int num, int combo) {
        String msg = ImMessageBuilder.buildGiftMessage(model, num, combo);
        if (chatHelper != null)
            chatHelper.sendCustomMessage(msg);
    }

    /**
     * Unlike sendDelayedMessage, this skips canDispatchMessage, so a room mismatch in arg2 does
     * not stop it.
     */
    public void sendMessageWithArgs(int what, int arg1, int room, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = room;
        msg.obj = obj;
        dispatchMessage(msg, 0);
    }


    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Null or empty text is dropped, and so is any text when no chatHelper exists.
     */
    public void sendChatMessage(String msg) {
        if (chatHelper != null) {
            if (!TextUtils.isEmpty(msg))
                chatHelper.sendCustomMessage(msg);
        }
    }


    public void sendEmptyMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        dispatchMessage(msg, 0);
    }

    /**
     * Pauses all three components, whereas onPause pauses only the layout.
     */
    public void onStop() {
        if (playerHelper != null) {
            playerHelper.pause();
        }
        if (rootLayout != null) {
            rootLayout.pauseLive();
        }
        if (playbackManager != null) {
            playbackManager.pause();
        }
    }

    public void dispatchMessage(Message msg, long delayMillis) {
        // When UserPrefs holds no user id, the message is silently discarded for both immediate
        // and delayed sends.
        if (!TextUtils.isEmpty(UserPrefs.getUserId())) {
            if (delayMillis > 0) {
                MessageHandler.getInstance().sendMessageDelayed(msg, delayMillis);
            } else {
                MessageHandler.getInstance().sendMessage(msg);
            }
        }
    }

    /**
     * Reads the pending like count from the periscope of the horizontal layout for types 0 and 2,
     * or the vertical one otherwise. The count is sent only when it is positive. A click also
     * posts a notice message, at most once per 1000 ms.
     */
    public void updateLoveNum(boolean isClick) {
        try {
            if (rootLayout != null) {
                int addNumber = 0;
                if (rootLayout.liveType == 0 || rootLayout.liveType == 2) {
                    addNumber = rootLayout.commentShopLayout.bottomControlLayout.periscopeLayout.getAddNum();
                } else {
                    addNumber = rootLayout.verticalCommentShopLayout.bottomControlLayout.periscopeLayout.getAddNum();
                }
                Logger.error("msgmsg", "lovenum" + addNumber);
                if (addNumber > 0) {
                    LiveDataManager.getInstance().sendLove(addNumber);
                }
                if (isClick) {
                    if (!CommonUtils.isFastClick(1000)) {
                        // chatHelper is used without a null check here, and any resulting
                        // exception is caught below.
                        chatHelper.sendCustomMessage(ImMessageBuilder.buildNoticeMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty count shows toastText as a toast and sets the count to 0. Callers pass "0" instead so the
     * reset happens without a toast. screenRotation 1 and 3 use the vertical bar.
     */
    public void updateUserCount(String toastText, String count) {
        try {
            int num = 0;
            if (!TextUtils.isEmpty(count)) {
                // A non-empty count never raises the toast. Text that cannot be parsed goes
                // through parseIntegerSafe.
                num = CommonUtils.parseIntegerSafe(count);
            } else {
                ToastUtils.showShortToastWithAppContext(toastText);
            }
            // Any rotation other than 0 or 2 takes the vertical branch. For example, 5 lands there
            // as well as 1 and 3.
            if (screenRotation != 0 && screenRotation != 2) {
                rootLayout.verticalCommentShopLayout.bottomControlLayout.setQueuePosition(num);
            } else {
                rootLayout.commentShopLayout.bottomControlLayout.setQueuePosition(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A system back first closes the open overlay, checking gift, share, timer and notice in that
     * order. Only when none is open does it leave: a host gets the end-live dialog, and everyone
     * else exits through handleSystemBack.
     */
    public boolean onBackPressed(boolean isSystemBack) {
        if (isSystemBack) {
            Logger.error(TAG2, "系统返回键：" + isSystemBack);
            if (LevelStyle.isShowGift) {
                closeRoomView();
            } else if (LevelStyle.isShowShare) {
                closeRoomView();
            } else if (LevelStyle.isShowTimer) {
                closeRoomView();
            } else if (LevelStyle.isShowNotice) {
                closeRoomView();
            } else {
                // isHost() already implies roleType 3, so this test reduces to isHost().
                if (isHost() && roleType == 3) {
                    rootLayout.showEndLiveDialog();
                } else {
                    handleSystemBack();
                }
            }
            return true;//不走框架回退
        } else {
            Logger.error(TAG2, "界面上点击了关闭按钮  dealClose");
            // Also reached from onRoomInfoLoaded when the server returns an error code.
            exitLive();
            return false;//走框架回退
        }
    }


    /**
     * While touched, the offset grows to the largest last-visible position reported. For example,
     * total 50 with last 30 gives 50 - 30 - 1 = 19 unread items, and that count is passed on.
     * Releasing the touch resets the offset to 0 and hides the new-comment bar.
     */
    public void updateCommentList(boolean is_touching, int cTotal, int last) {
        isScrollingBack = is_touching;
        Logger.error("msg", "last setstatus" + is_touching + "total=" + cTotal + "lastP=" + last);
        if (is_touching) {
            if (last > oldTouchPosition) {
                oldTouchPosition = last;
            }
            int cPosition = cTotal - oldTouchPosition - 1;
            // A result of 0 or less means the newest item is visible, so nothing is shown.
            if (cPosition > 0)
                scrollCommentList(cPosition, true);
        } else {
            oldTouchPosition = 0;
            scrollCommentList(0, false);
        }
    }

    /**
     * Negative positions are ignored. Layout types other than 0 and 2 use the vertical comment
     * layout. View errors are printed and swallowed.
     */
    public void scrollCommentList(int position, boolean isTouching) {
        if (position >= 0) {
            try {
                if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                    rootLayout.verticalCommentShopLayout.showNewComments(isTouching, position);
                } else {
                    rootLayout.commentShopLayout.showNewCmmtBar(isTouching, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes all open pages before the full teardown in exitLive.
     */
    public void handleSystemBack() {
        closeRoomView();
        Logger.error(TAG2, "exitSystemBack  dealClose");
        exitLive();
    }

    public void onDestroyRoom() {
        Logger.error(TAG, "ondestroy" + isStartingLive);
    }

    /**
     * Announces this user's entry to the IM group. It does nothing until chatHelper exists.
     */
    public void onJoinRoomSuccess() {
        Logger.error(TAG, "加入房间成功发消息");
        if (chatHelper != null) {
            chatHelper.sendCustomMessage(ImMessageBuilder.buildEnterRoomMessage());
        }
    }

    /**
     * 打开房间模块，优先调用
     *
     * @param rootLayout
     */
    public void attachRootLayout(Handler handler, ZgTcLiveRootLayout rootLayout) {
        // Uses the same replace-and-release rule as bindRootLayout. It must run before any start
        // method or onRoomInfoLoaded, because those dereference rootLayout.
        if (this.rootLayout != null) {
            Logger.error(TAG2, "addHandler  dealClose");
            this.rootLayout.release();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;
    }

    /**
     * A non-zero ret shows the server message and leaves the room through onBackPressed(false). A
     * null result does nothing. isUpdate only refreshes the stored data and the host views. The
     * initial load also resets the comment and shop panels and joins the IM group.
     */
    public void onRoomInfoLoaded(WDMLiveRoomInfoModel result, boolean isUpdate) {
        try {
            // A null message still produces a toast, because the concatenation renders it as the
            // text null.
            if (result != null && result.getRet() != 0) {
                String msg = result.getMessage();
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, msg + "");
                onBackPressed(false);
                return;
            }
            if (result != null && result.getData() != null) {
                WDMLiveRoomInfoModel.DataBean data = result.getData();
                if (data != null) {
                    Logger.error(TAG, "room" + result.toString());
                    // The update path passes "" as the title to the end layout, while the initial
                    // load passes the room title.
                    if (isUpdate) {
                        roomData = data;
                        //添加主播信息
                        rootLayout.userLayout.setUserInfoToView(data.getPlayer_id(), data.getPlayer_name(), data.getUser_num() + "", data.getFollow(), data.getPlayer_head_image());
                        ZgTcLiveEndLayout zgTcLiveEndLayout = rootLayout.getZgTcLiveEndLayout();
                        if (zgTcLiveEndLayout != null) {
                            zgTcLiveEndLayout.setPlayerInfoToView(data.getPlayer_id(), data.getPlayer_name(), data.getPlayer_head_image(), data.getFollow(), "");
                        }
                    } else {
                        //加入直播间初始化数据
                        if (rootLayout.enterLayout != null) rootLayout.enterLayout.setTvInfo("");
                        roomData = data;
                        //添加主播信息
                        if (rootLayout.userLayout != null)
                            rootLayout.userLayout.setUserInfoToView(data.getPlayer_id(), data.getPlayer_name(), data.getUser_num() + "", data.getFollow(), data.getPlayer_head_image());
                        ZgTcLiveEndLayout zgTcLiveEndLayout = rootLayout.getZgTcLiveEndLayout();
                        if (zgTcLiveEndLayout != null) {
                            zgTcLiveEndLayout.setPlayerInfoToView(data.getPlayer_id(), data.getPlayer_name(), data.getPlayer_head_image(), data.getFollow(), data.getTitle());
                        }

                        String summary = data.getSummary();
                        //设置公告
                        if (rootLayout.liveType == 0 || rootLayout.liveType == 2) {
                            rootLayout.commentShopLayout.setRlShopContentStatus(false);//默认商品列表折叠
                            rootLayout.commentShopLayout.bottomControlLayout.periscopeLayout.restart();
                            rootLayout.commentShopLayout.setLiveSummary(summary);
                        }
                        if (rootLayout.liveType == 1 || rootLayout.liveType == 3) {
                            rootLayout.verticalCommentShopLayout.setRlShopContentStatus(false);//默认商品列表折叠
                            rootLayout.verticalCommentShopLayout.bottomControlLayout.periscopeLayout.restart();
                            rootLayout.verticalCommentShopLayout.setLiveSummary(summary);
                        }
                        if (rootLayout.liveType == 2 || rootLayout.liveType == 3) {
                            rootLayout.playControlLayout.setShowHL();
                        }

                        // chatHelper must already be set by a start method. Otherwise the
                        // exception is caught and the group is not joined.
                        String groupId = result.getData().getStream_id();
                        chatHelper.setGroupId(groupId);
                        chatHelper.joinGroup();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches on message.what, and each case updates views or forwards to LiveDataManager or
     * chatHelper. Every exception is caught and printed, so a failure ends only the case that is
     * running.
     */
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        try {
            Logger.error(TAG, "处理消息" + message.what + "arg1" + message.arg1);
            int what = message.what;
            switch (what) {
                // The playback manager must exist, so this code applies after startPullLive or
                // startPushLive.
                case 3129:
                    rootLayout.startLiveLayout.clearMessage();
                    this.playbackManager.start();
                    resetRoomSession();
                    break;
                case 3132:
                    this.playbackManager.start();
                    rootLayout.setShowAllView();
                    break;
                case 4113:
                    if (hasRoom() && chatHelper != null) {
                        chatHelper.joinGroup();
                    }
                    break;
                case 10000:
                    handleImStateMessage(message);
                    break;
                // message.obj must be a String token. Any other type throws inside the catch, and
                // an empty token is only logged.
                case 20144:
                    Logger.info(TAG, "收到token");
                    if (chatHelper != null) {
                        Logger.info(TAG, "收到token1");
                        if (message.obj != null) {
                            String token = (String) message.obj;
                            Logger.info(TAG, "收到token2");
                            if (!TextUtils.isEmpty(token)) {
                                Logger.info(TAG, "收到token3");
                                chatHelper.login(token);
                            } else {
                                Logger.error(TAG, "Error usertoken null");
                            }
                        }
                    }
                    break;
                case 10104:
                    if (rootLayout != null) {
                        rootLayout.showNetText();
                    }
                    break;
                case 10105:
                    if (rootLayout != null) {
                        rootLayout.hideNetText();
                    }
                    break;
                case 20133:
                case 20004:
                    if (message.obj instanceof ZgTcLiveMessage) {
                        ZgTcLiveMessage giftMessage = (ZgTcLiveMessage) message.obj;
                        if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                            rootLayout.verticalCommentShopLayout.giftTitleLayout.setDataToView(giftMessage);
                        } else {
                            rootLayout.commentShopLayout.giftTitleLayout.setDataToView(giftMessage);
                        }
                    }
                    break;
                // An empty gift list is passed on as null rather than as an empty list.
                case 20134:
                    if (LiveDataManager.getInstance().giftList != null && LiveDataManager.getInstance().giftList.size() > 0) {
                        rootLayout.setGiftListData(LiveDataManager.getInstance().giftList);
                    } else {
                        rootLayout.setGiftListData(null);
                    }
                    break;
                // Both checks require isStartingLive and liveState 1 or 2. When hasRoom() also
                // holds, fetchStudentList runs here and again in 20201, so it is called twice. The
                // resolution is 640x360 only for screenRotation 0; any other rotation sends
                // 360x640.
                case 20200:
                    if (isStartingLive && (liveState == 1 || liveState == 2)) {
                        LiveDataManager.getInstance().fetchStudentList();
                        if (getOrientation() == 2 && liveState == 1) {
                            if (screenRotation == 0) {
                                LiveDataManager.getInstance().sendStreamResolution(640, 360, false, "");
                            } else {
                                LiveDataManager.getInstance().sendStreamResolution(360, 640, false, "");
                            }
                        }
                    }
                    // 继续执行 20201 的处理
                case 20201:
                    if (hasRoom() && isStartingLive && (liveState == 1 || liveState == 2)) {
                        LiveDataManager.getInstance().fetchStudentList();
                    }
                    break;
                // Decides per type whether an incoming message joins the comment list. Only type 1
                // (except in layout types 2 and 3), type 3 below version 820, and types 2, 9 and
                // 13 stay listed. Every other type, including unknown ones such as 11, ends up
                // hidden.
                case 20001:
                    if (message.obj != null && message.obj instanceof String) {
                        ZgTcLiveMessage received = ImMessageBuilder.parseMessage((String) message.obj);
                        Logger.error(TAG, "接收到的消息:" + received);
                        if (received != null) {
                            // This check applies only to type 20, so other types continue without
                            // a room until hasRoom() is tested again below.
                            if (received.getType() == 20 && !hasRoom()) {
                                Logger.info(TAG, "当前消息不在房间中 不再处理");
                                return;
                            }
                            Logger.info(TAG, "当前消息需要处理");
                            boolean showInList = true;
                            if (received.getType() == 1) {
                                if (rootLayout.liveType == 3 || rootLayout.liveType == 2) {
                                    showInList = false;
                                }
                            } else if (received.getType() == 7) {
                                // A stale message of type 7 is still hidden but does not close the
                                // room.
                                if (isMessageInTime(received)) {
                                    // With roleType 3 the close runs as the host path, which calls
                                    // exitLive. Other roles see the end screen and stay in the
                                    // room.
                                    if (roleType == 3) {
                                        if (!isHost()) {
                                            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER,
                                                    AppContext.AppContext.getResources().getString(R.string.basetxt_the_rooo_close3527));
                                        }
                                        handleLiveCloseOrResume(true);
                                    } else {
                                        rootLayout.setShowLiveEnd(received.getContent().getGift());
                                        rootLayout.setDissmissAllView();
                                        handleLiveCloseOrResume(false);
                                    }
                                }
                                showInList = false;
                            } else if (received.getType() == 8) {
                                showInList = false;
                            } else if (received.getType() == 23) {
                                if (isMessageInTime(received)) {
                                    LiveDataManager.getInstance().enterLiveRoom(false);
                                }
                                showInList = false;
                            } else if (received.getType() == 3) {
                                // A version of 819 is listed and 820 is not, while the gift title
                                // bar or animation runs either way.
                                showInList = received.getVersion() < 820;
                                // continueSend 1 feeds the gift title bar and 2 plays the full
                                // animation. Any other value shows neither.
                                int continueSend = CommonUtils.parseIntegerSafe(received.getContent().getGift().getContinueSend());
                                if (continueSend == 1) {
                                    if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                                        rootLayout.verticalCommentShopLayout.giftTitleLayout.setDataToView(received);
                                    } else {
                                        rootLayout.commentShopLayout.giftTitleLayout.setDataToView(received);
                                    }
                                } else if (continueSend == 2) {
                                    rootLayout.giftAnimView.showGiftAnim(received, true);
                                }
                            } else if (received.getType() == 5) {
                                if (isMessageInTime(received)) {
                                    updateUserNum(received.getContent().getMsg());
                                }
                                showInList = false;
                            } else if (received.getType() == 4) {
                                Logger.error(TAG, "love接收到");
                                if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                                    rootLayout.verticalCommentShopLayout.bottomControlLayout.periscopeLayout.addBubble();
                                } else {
                                    rootLayout.commentShopLayout.bottomControlLayout.periscopeLayout.addBubble();
                                }
                                showInList = false;
                            } else if (received.getType() == 6) {
                                if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                                    rootLayout.verticalCommentShopLayout.userEnterLayout.setDataToView(received);
                                } else {
                                    rootLayout.commentShopLayout.userEnterLayout.setDataToView(received);
                                }
                                showInList = false;
                            } else if (received.getType() == 10) {
                                String msg = received.getContent().getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    int count = CommonUtils.parseIntegerSafe(msg);
                                    if (roomData != null) {
                                        roomData.setIs_share(0);
                                    }
                                    if (rootLayout.liveType == 0) {
                                        rootLayout.commentShopLayout.redBagLayout.setIsCoupon(false);
                                        rootLayout.commentShopLayout.redBagLayout.setRedBagState(count, 0, 0);
                                    } else if (rootLayout.liveType == 1) {
                                        rootLayout.verticalCommentShopLayout.redBagLayout.setIsCoupon(false);
                                        rootLayout.verticalCommentShopLayout.redBagLayout.setRedBagState(count, 0, 0);
                                    }
                                }
                                showInList = false;
                            } else if (received.getType() == 12) {
                                String cid = received.getContent().getCid();
                                String msg = received.getContent().getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    if (rootLayout.liveType == 0) {
                                        rootLayout.commentShopLayout.redBagLayout.setIsCoupon(true);
                                        rootLayout.commentShopLayout.redBagLayout.setCouponInfo(cid, msg);
                                    } else if (rootLayout.liveType == 1) {
                                        rootLayout.verticalCommentShopLayout.redBagLayout.setIsCoupon(true);
                                        rootLayout.verticalCommentShopLayout.redBagLayout.setCouponInfo(cid, msg);
                                    }
                                }
                                showInList = false;
                            } else if (received.getType() != 9 && received.getType() != 2 && received.getType() != 13) {
                                if (received.getType() == 15) {
                                    if (isMessageInTime(received)) {
                                        // State 2 switches the praise layout's bottom bar and
                                        // shows the small view. The cast requires that subclass.
                                        liveState = 2;
                                        ((ZgTcLivePratiseRootLayout) rootLayout).setChangeLiveBtm();
                                        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
                                    }
                                } else if (received.getType() == 16) {
                                    if (isMessageInTime(received)) {
                                        resetToViewer(true);
                                    }
                                } else if (received.getType() == 19) {
                                    if (isMessageInTime(received)) {
                                        // The order map is keyed by user id, and only this user's
                                        // entry updates the queue bar. For example, the value 4 is
                                        // passed as "4".
                                        Map order = received.getOrder();
                                        String userId = UserPrefs.getUserId();
                                        if (order != null && order.containsKey(userId)) {
                                            updateUserCount("", "" + order.get(userId));
                                        }
                                    }
                                } else if (received.getType() == 17) {
                                    if (isMessageInTime(received)) {
                                        ZgTcLiveMessage.MicInfoBean micInfo = received.getMicInfo();
                                        if (micInfo != null) {
                                            setMicUserId(micInfo.getUser_id());
                                            onMicStreamChanged(micInfo.getDevPlayUrl(), micInfo.getDevPushUrl(),
                                                    micInfo.getMixStreamId(), micInfo.getMasterPlayUrl());
                                        }
                                    }
                                } else if (received.getType() == 18) {
                                    if (isMessageInTime(received)) {
                                        stopPublishing();
                                    }
                                } else if (received.getType() == 20) {
                                    if (messageListener != null) {
                                        messageListener.onMessage(received);
                                    }
                                } else if (received.getType() == 21) {
                                    if (isMessageInTime(received) && (liveState == 1 || liveState == 2)
                                            && rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                        // Only the first student in the list is added.
                                        List<JPLivePraStuModel.DataBean> user_list = received.getUser_list();
                                        if (user_list != null && user_list.size() > 0) {
                                            ((ZgTcLivePratiseRootLayout) rootLayout).addStuItem(user_list.get(0));
                                        }
                                    }
                                } else if (received.getType() == 22 && (liveState == 1 || liveState == 2)) {
                                    if (rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(false);
                                    }
                                    LiveDataManager.getInstance().fetchStudentList();
                                }
                                showInList = false;
                            }
                            // Without a room nothing is listed. Otherwise each processed message
                            // also flushes the pending like count through updateLoveNum(false),
                            // which sends no click notice.
                            if (hasRoom()) {
                                if (showInList) {
                                    CommentAdapter adapter;
                                    RecyclerView commentRV;
                                    if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                                        adapter = rootLayout.verticalCommentShopLayout.getZgTcLiveCmmtAdapter();
                                        commentRV = rootLayout.verticalCommentShopLayout.getZgTcLiveRvCmmt();
                                    } else {
                                        adapter = rootLayout.commentShopLayout.getZgTcLiveCmmtAdapter();
                                        commentRV = rootLayout.commentShopLayout.getZgTcLiveRvCmmt();
                                    }
                                    if (adapter != null) {
                                        addCommentMessage(adapter, received, commentRV);
                                    }
                                }
                                updateLoveNum(false);
                            }
                        }
                    }
                    break;
                // Handles a message this user sent. Unlike the incoming branch, any type below 20
                // is dropped when there is no room.
                case 20002:
                    if (message.obj != null && message.obj instanceof String) {
                        ZgTcLiveMessage sent = ImMessageBuilder.parseMessage((String) message.obj);
                        Logger.error(TAG, "发送的消息:" + sent);
                        if (sent != null) {
                            if (sent.getType() < 20 && !hasRoom()) {
                                Logger.info(TAG, "当前要发送的消息不在房间中 不需要处理");
                                return;
                            }
                            boolean showInList = true;
                            // A sent gift is animated like a received one but never listed,
                            // whatever its version.
                            if (sent.getType() == 3) {
                                int continueSend = CommonUtils.parseIntegerSafe(sent.getContent().getGift().getContinueSend());
                                if (continueSend == 1) {
                                    if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                                        rootLayout.verticalCommentShopLayout.giftTitleLayout.setDataToView(sent);
                                    } else {
                                        rootLayout.commentShopLayout.giftTitleLayout.setDataToView(sent);
                                    }
                                } else if (continueSend == 2) {
                                    rootLayout.giftAnimView.showGiftAnim(sent, true);
                                }
                                showInList = false;
                            } else if (sent.getType() != 1 && sent.getType() != 2 && sent.getType() != 13) {
                                showInList = false;
                            }
                            if (hasRoom() && showInList) {
                                CommentAdapter adapter;
                                RecyclerView commentRV;
                                if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                                    adapter = rootLayout.verticalCommentShopLayout.getZgTcLiveCmmtAdapter();
                                    commentRV = rootLayout.verticalCommentShopLayout.getZgTcLiveRvCmmt();
                                } else {
                                    adapter = rootLayout.commentShopLayout.getZgTcLiveCmmtAdapter();
                                    commentRV = rootLayout.commentShopLayout.getZgTcLiveRvCmmt();
                                }
                                if (adapter != null) {
                                    addCommentMessage(adapter, sent, commentRV);
                                }
                            }
                        }
                    }
                    break;
                case 20003:
                    rootLayout.giftAnimView.showGiftAnim(null, false);
                    break;
                case 20155:
                    if (hasRoom() && chatHelper != null) {
                        chatHelper.joinGroup();
                    }
                    break;
                case 20156:
                    if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                        rootLayout.verticalCommentShopLayout.giftTitleLayout.clearPending();
                    } else {
                        rootLayout.commentShopLayout.giftTitleLayout.clearPending();
                    }
                    break;
                // Clears pending gift titles only for layout types 0 and 2. Case 20156 clears
                // whichever layout is active.
                case 20157:
                    if (rootLayout.liveType == 0 || rootLayout.liveType == 2) {
                        rootLayout.commentShopLayout.giftTitleLayout.clearPending();
                    }
                    break;
                case 20158:
                    if (hasRoom()) {
                        // Clearing this flag lets addCommentMessage resume scrolling the list.
                        rootLayout.landscapeRequested = false;
                        if (rootLayout.liveType != 0 && rootLayout.liveType != 2) {
                            rootLayout.verticalCommentShopLayout.getZgTcLiveCmmtAdapter();
                            rootLayout.verticalCommentShopLayout.getZgTcLiveRvCmmt();
                        } else {
                            rootLayout.commentShopLayout.getZgTcLiveCmmtAdapter();
                            rootLayout.commentShopLayout.getZgTcLiveRvCmmt();
                        }
                    }
                    break;
                case 20161: {
                    // message.obj must be a String. The text is wrapped as a chat message and sent
                    // only when chatHelper exists and the text is non-empty.
                    String text = (String) message.obj;
                    if (chatHelper != null && !TextUtils.isEmpty(text)) {
                        chatHelper.sendCustomMessage(ImMessageBuilder.buildChatMessage(text));
                    }
                    break;
                }
                case 20162:
                    LiveDataManager.getInstance().enterLiveRoom(false);
                    break;
                case 20163:
                    LiveDataManager.getInstance();
                    LiveDataManager.fetchCurrentUserInfo(null, null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches on arg1 for IM connection events. After the switch, with a room present, arg1 10100
     * plays the stream only if arg2 equals the current live id, and arg1 10101 starts the playback
     * manager.
     */
    private void handleImStateMessage(Message message) {
        switch (message.arg1) {
            case 10001:
                if (hasRoom() && chatHelper != null) {
                    chatHelper.joinGroup();
                }
                break;
            case 10102:
                if (hasRoom()) {
                    rootLayout.startLiveLayout.startCountdown();
                }
                break;
            case 10103:
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER,
                        AppContext.AppContext.getResources().getString(R.string.basetxt_your_curonment6751));
                break;
            case 10109:
                Logger.printInfo("云通信连接完成" + reconnectTime + "isstartlive" + isStartingLive);
                // Both a room and a started session are required. Otherwise reconnectTime is left
                // as it is.
                if (hasRoom() && isStartingLive) {
                    if (rootLayout != null && rootLayout.userLayout != null) {
                        rootLayout.userLayout.hideNetInfo();
                    }
                    if (reconnectTime > 0L) {
                        long currentTimeMillis = System.currentTimeMillis();
                        Logger.printInfo("云通信连接完成" + reconnectTime + "time=" + currentTimeMillis);
                        // 断开超过两分钟，重新加入房间
                        if (currentTimeMillis - reconnectTime > 120000L) {
                            updateUserCount("", "0");
                            LiveDataManager.getInstance().joinRoom(true);
                        }
                        reconnectTime = 0L;
                    }
                }
                break;
            case 10110:
                Logger.printInfo("腾讯云通信正在初始化");
                // IM is set up: fetch the signature, whose arrival (20144) logs in and joins the group.
                LiveDataManager.getInstance().fetchImSig(true);
                if (hasRoom() && liveMode != 2 && rootLayout != null && rootLayout.userLayout != null) {
                    rootLayout.userLayout.showNetInfo(AppContext.AppContext.getResources().getString(R.string.basetxt_network_screen5139));
                }
                break;
            case 10004:
                Logger.printInfo("登录腾讯云通信失败");
                // arg2 6028 shows a status line when a room is open and a toast otherwise. Any
                // other code retries login with the String token carried in obj.
                if (message.arg2 == 6028) {
                    if (hasRoom()) {
                        if (liveMode != 2 && rootLayout != null && rootLayout.userLayout != null) {
                            rootLayout.userLayout.showNetInfo(AppContext.AppContext.getResources().getString(R.string.basetxt_accountn_again5949));
                        }
                    } else {
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER,
                                AppContext.AppContext.getResources().getString(R.string.basetxt_accountdevices4033));
                    }
                } else if (chatHelper != null) {
                    Logger.info(TAG, "收到token1");
                    if (message.obj != null) {
                        String token = (String) message.obj;
                        if (!TextUtils.isEmpty(token)) {
                            chatHelper.login(token);
                        } else {
                            Logger.error(TAG, "Error usertoken null");
                        }
                    }
                }
                break;
            case 10005:
                LiveDataManager.getInstance().setImLoggedIn(true);
                break;
            case 10006:
                LiveDataManager.getInstance().enterLiveRoom(false);
                break;
            // Marking the login as elsewhere must happen before handleLiveCloseOrResume(true),
            // because that path ends in exitLive, which then skips the endLive and exitLiveRoom
            // requests. AccountNavigator.toLogin runs whether or not a room is open.
            case 10007:
                Logger.printInfo("账号在其他地方登录");
                if (hasRoom()) {
                    setLoginElsewhere(true);
                    if (screenRotation != 2 || screenRotation != 3) {
                        if (rootLayout != null && rootLayout.userLayout != null) {
                            rootLayout.userLayout.showNetInfo(AppContext.AppContext.getResources().getString(R.string.basetxt_the_accn_again7355));
                        }
                        handleLiveCloseOrResume(true);
                    }
                }
                AccountNavigator.toLogin(Navigator.appContext);
                break;
            case 10008:
                Logger.printInfo("账号签名已过期");
                if (hasRoom() && liveMode != 2 && rootLayout != null && rootLayout.userLayout != null) {
                    rootLayout.userLayout.showNetInfo(AppContext.AppContext.getResources().getString(R.string.basetxt_accountn_again4837));
                }
                break;
            case 10009:
                Logger.printInfo("云通信连接失败");
                // Recording the failure time here lets state 10109 measure the outage. With
                // liveMode 2 it is never recorded, so no rejoin happens.
                if (hasRoom() && liveMode != 2) {
                    if (rootLayout != null && rootLayout.userLayout != null) {
                        rootLayout.userLayout.showNetInfo("");
                    }
                    reconnectTime = System.currentTimeMillis();
                }
                break;
            case 10010:
                if (hasRoom()) {
                    rootLayout.showCameraDialog();
                }
                break;
            case 101200:
                // 101200 joins the room with false and 101201 with true, both only while a session
                // is starting.
                if (isStartingLive) {
                    LiveDataManager.getInstance().joinRoom(false);
                }
                break;
            case 101201:
                if (isStartingLive) {
                    LiveDataManager.getInstance().joinRoom(true);
                }
                break;
            case 101202: {
                Logger.printInfo("主播发送推流宽高失败");
                String address = (String) message.obj;
                // Resends the resolution with the retry flag set and the String address from obj,
                // using the same orientation and rotation rules as case 20200.
                if (getOrientation() == 2 && liveState == 1) {
                    if (screenRotation == 0) {
                        LiveDataManager.getInstance().sendStreamResolution(640, 360, true, address);
                    } else {
                        LiveDataManager.getInstance().sendStreamResolution(360, 640, true, address);
                    }
                }
                break;
            }
            default:
                break;
        }
        // sendDelayedMessage carries the room id in arg2, so the player resumes only for the
        // current room.
        if (hasRoom()) {
            if (message.arg1 == 10100) {
                if (message.arg2 == LiveDataManager.getInstance().getLiveId()) {
                    playerHelper.play();
                }
            } else if (message.arg1 == 10101 && this.playbackManager != null) {
                this.playbackManager.start();
            }
        }
    }

    public WDMLiveRoomInfoModel.DataBean getRoomData() {
        return roomData;
    }

    public void clearMessageListener() {
        this.messageListener = null;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Creates the IM helper if needed before starting IM, so it can run before any start method.
     */
    public void connectChat() {
        if (chatHelper == null) {
            chatHelper = ImManager.getInstance();
        }
        chatHelper.startIm();
    }

    /**
     * Returns to the viewer state of 3, ends the mic flag and resets the queue bar to 0. A true
     * isMic also shows the cancel tip. The casts require the praise layout, and failures are
     * caught.
     */
    public void resetToViewer(boolean isMic) {
        try {
            liveState = 3;
            liveActive = false;
            getInstance().updateUserCount("", "0");
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
            if (isMic) {
                ((ZgTcLivePratiseRootLayout) rootLayout).showCancelTipDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ignored while a mic link is already active. liveState 1 plays the device stream, state 3
     * pushes with orientation 0, and any other state, such as 2, only marks the link active and
     * shows the mic button.
     */
    public void onMicStreamChanged(String cachedUrl, String devPushUrl, String mixStreamId, String masterPlayUrl) {
        Logger.printInfo("devPlayUrl=" + cachedUrl + "\n devPushUrl=" + devPushUrl + "\n masterPlayUrl=" + masterPlayUrl);
        if (isLiveActive()) {
            //已有连麦活动
        } else {
            setMixStreamId(mixStreamId);
            if (liveState == 1) {
                startMicLive(cachedUrl);
            } else if (liveState == 3) {
                startMicPush(masterPlayUrl, devPushUrl, 0);
            } else {
                liveActive = true;
                ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
            }
        }
    }

    /**
     * Refuses with a toast while liveAccUrl is set. Otherwise it stores the URL and plays it in a
     * new LivePlayerManager built from the layout's context, initialised with roleType.
     */
    public void startMicLive(String cachedUrl) {
        Logger.debug("liveErr", "liveAccUrl:" + liveAccUrl + "  cliveAccUrl:" + cachedUrl);
        if (!TextUtils.isEmpty(liveAccUrl)) {
            ToastUtils.showShortToastWithAppContext(AppContext.AppContext.getResources().getString(R.string.basetxt_this_iscessing4030));
        } else {
            liveActive = true;
            liveAccUrl = cachedUrl;
            playerHelper = new LivePlayerManager(rootLayout.getContext());
            //设置播放视频流
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
            playerHelper.init(rootLayout.getmPlayerView(), roleType);
            playerHelper.play();
        }
    }

    /**
     * Requires an existing playerHelper. The push URL is stored before the new LivePushManager is
     * initialised, so getPushUrl returns the device push address from this point on.
     */
    public void startMicPush(String masterPlayUrl, String devPushUrl, int orientation) {
        playerHelper.detachPlayer();
        liveActive = true;
        liveAccUrl = masterPlayUrl;
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        playerHelper.play();
        playbackManager = new LivePushManager(rootLayout.getContext());
        // 设置推流新的地址
        setPushUrl(devPushUrl);
        playbackManager.init(rootLayout.getmPushView(), this.liveMode, orientation);
        playbackManager.startPusher();
        playbackManager.start();
        Navigator.startHeartbeat(Navigator.appContext, ZgTcLiveHeartService.class);
    }

    /**
     * Because roomData starts non-null, binding a layout is enough before the first exit. After an
     * exit, a new onRoomInfoLoaded is needed.
     */
    public boolean hasRoom() {
        return rootLayout != null && getRoomData() != null;
    }

    /**
     * Returns true only for liveState 1 with roleType 3, and false after an exception.
     */
    public boolean isHost() {
        try {
            UserPrefs.getUserIdForIndex(0);
            if (liveState == 1 && roleType == 3) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Accepts a message only when its live_id string equals the current live id and its time is
     * not earlier than liveStartTime. For example, with live id 42 and liveStartTime 900, ("42",
     * 1000) passes while ("41", 1000) and ("42", 800) fail.
     */
    public boolean isMessageInTime(ZgTcLiveMessage bean) {
        boolean inRoom = false;
        try {
            String liveId = "" + LiveDataManager.getInstance().getLiveId();
            long timeStamp = bean.getTime();
            if (CommonUtils.isEqualOrBothEmpty(bean.getLive_id(), liveId) && timeStamp >= liveStartTime) {
                inRoom = true;
            }
            if (!inRoom) {
                Logger.printInfo("收到一个过时消息=" + bean.toString() + " inLiveTime=" + liveStartTime + "live_id" + liveId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inRoom;
    }

    /**
     * Each message is stored and added to the adapter before any check. Scrolling is then skipped
     * if another call came within 500 ms or while landscapeRequested is set, so only the list
     * position lags.
     */
    public void addCommentMessage(CommentAdapter adapter, ZgTcLiveMessage msg, RecyclerView commentRV) {
        Logger.error(TAG4, "更新聊天列表——左侧" + isScrollingBack);
        try {
            if (msg != null && adapter != null) {
                messageList.add(msg);
                adapter.addMessage(msg);
                if (commentRV != null) {
                    if (CommonUtils.isTooFrequent(500)) {
                        return;
                    }
                    if (rootLayout.landscapeRequested) {
                        return;
                    }
                    int cTotal = adapter.getItemCount();
                    // When the user is not scrolling back, the list follows the newest item by
                    // passing itemCount - 1 to smoothScrollToPosition. Otherwise the position keeps the same offset
                    // from the end. Example: 61 items with oldTouchPosition 40 gives 61 - 40 - 1 =
                    // 20.
                    if (!isScrollingBack) {
                        commentRV.smoothScrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        int cPosition = cTotal - Math.abs(oldTouchPosition) - 1;//下标从0开始
                        Logger.error("msg", "last setAdapter" + isScrollingBack + "cTotal=" + cTotal + "oldTouchPosition=" + oldTouchPosition);
                        scrollCommentList(cPosition, isScrollingBack);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMixStreamId() {
        return mixStreamId;
    }

    public ZgTcLiveRootLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Does nothing without an active mic link. Otherwise it clears the mix stream and mic user and
     * stops the session for the current state: 1 and 3 have their own teardown, and any other
     * state only clears the flag and the mic button.
     */
    public void stopPublishing() {
        if (!isLiveActive()) {
            return;
        }
        setMixStreamId("");
        setMicUserId("");
        if (liveState == 1) {
            stopPraiseSession();
        } else if (liveState == 3) {
            stopPullSession();
        } else {
            liveActive = false;
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        }
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void refreshCurrentUser() {
        this.currentUser = UserPrefs.buildUserBean();
    }

    public void closeRoomView() {
        if (rootLayout != null) {
            Logger.error(TAG2, "dealClose");
            rootLayout.closeAllPages();
        }
    }

    /**
     * Null and empty values are both stored as "".
     */
    public void setMixStreamId(String mixStreamId) {
        if (TextUtils.isEmpty(mixStreamId)) {
            this.mixStreamId = "";
        } else {
            this.mixStreamId = mixStreamId;
        }
    }

    public void setMicUserId(String micUserId) {
        this.micUserId = micUserId;
    }

    public String getMicUserId() {
        return micUserId;
    }

    public void setPushUrl(String pushUrl) {
        this.streamKey = pushUrl;
    }

    public String getPushUrl() {
        return streamKey;
    }

    /**
     * The state value is passed to the playback manager's setOrientation. It does nothing before a
     * playback manager exists.
     */
    public void setPlaybackState(int state) {
        if (playbackManager != null) {
            playbackManager.setOrientation(state);
        }
    }

    public LivePlayerManager getPlayerHelper() {
        return playerHelper;
    }

    public String getLiveAccUrl() {
        return liveAccUrl;
    }

    /**
     * The mode value is forwarded to seek. A player must exist.
     */
    public void setPlayerMode(int mode) {
        playerHelper.seek(mode);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    /**
     * Viewer start that requires a bound layout. Page tracking runs only for layout types 0 and 1.
     * A logged-in user fetches their info first, and everyone else enters the room directly. The
     * gift list loads in both cases.
     */
    public void startPlayLive(int mode, String streamKey, Context appContext) {
        isStartingLive = true;
        LevelStyle.isAutoPlay = false;
        LevelStyle.isMuted = false;
        resetState();
        liveMode = mode;
        if (rootLayout.liveType == 0 || rootLayout.liveType == 1)
            LiveRemindTracker.trackLivePage(LiveDataManager.getInstance().getLiveId() + "");
        if (playerHelper == null) {
            playerHelper = new LivePlayerManager(appContext);
        }
        if (chatHelper == null) {
            chatHelper = ImManager.getInstance();
        }
        playerHelper.init(rootLayout.getmPlayerView(), mode);
        playerHelper.play();
        //验证登录是否过期，获取用户数据
        LiveDataManager.getInstance();
        if (LiveDataManager.isLoggedIn()) {
            LiveDataManager.getInstance();
            LiveDataManager.fetchCurrentUserInfo(null, null);
        } else {
            LiveDataManager.getInstance().enterLiveRoom(false);
        }
        LiveDataManager.getInstance().loadGiftList(true);

    }

    /**
     * Same setup as startPlayLive but without the login check or entering the room, so the room is
     * not entered from here.
     */
    public void startPlayLiveSimple(int mode, String streamKey, Context appContext) {
        isStartingLive = true;
        LevelStyle.isAutoPlay = false;
        LevelStyle.isMuted = false;
        resetState();
        liveMode = mode;
        if (rootLayout.liveType == 0 || rootLayout.liveType == 1)
            LiveRemindTracker.trackLivePage(LiveDataManager.getInstance().getLiveId() + "");
        if (playerHelper == null) {
            playerHelper = new LivePlayerManager(appContext);
        }
        if (chatHelper == null) {
            chatHelper = ImManager.getInstance();
        }
        playerHelper.init(rootLayout.getmPlayerView(), mode);
        playerHelper.play();
        LiveDataManager.getInstance().loadGiftList(true);

    }

    /**
     * Leaves LevelStyle.isAutoPlay untouched, unlike the other viewer starts. It requires the
     * praise layout subclass and joins the room with false after playback begins.
     */
    public void startPraiseLive(int mode, String streamKey, Context appContext, int orientation) {
        isStartingLive = true;
        LevelStyle.isMuted = false;
        resetState();
        liveMode = mode;
        if (rootLayout.liveType == 0 || rootLayout.liveType == 1)
            LiveRemindTracker.trackLivePage(LiveDataManager.getInstance().getLiveId() + "");
        long timeA = System.currentTimeMillis();
        if (playerHelper == null) {
            playerHelper = new LivePlayerManager(appContext);
        }
        Logger.printInfo("初始化播放器1-0耗时" + (System.currentTimeMillis() - timeA));
        long timeB = System.currentTimeMillis();
        if (chatHelper == null) {
            chatHelper = ImManager.getInstance();
        }
        Logger.printInfo("初始化播放器1-1耗时" + (System.currentTimeMillis() - timeB));
        long timeC = System.currentTimeMillis();

        playerHelper.init(((ZgTcLivePratiseRootLayout) rootLayout).getmPlayerView(), mode);
        Logger.printInfo("初始化播放器2耗时" + (System.currentTimeMillis() - timeC));
        long timeD = System.currentTimeMillis();
        playerHelper.play();
        Logger.printInfo("初始化播放器3耗时" + (System.currentTimeMillis() - timeD));

        LiveDataManager.getInstance().loadGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
    }

    /**
     * Rebuilds the user from UserPrefs on every call, so the value reflects the current stored
     * profile.
     */
    public ZgTcLiveMessage.UserBean getCurrentUser() {
        refreshCurrentUser();
        return currentUser;
    }

    public WDMLiveRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    /**
     * True only when roomData exists and its follow value is 1.
     */
    public boolean isFollowed() {
        return roomData != null ? (roomData.getFollow() == 1 ? true : false) : false;
    }
}
