/*
 * Drives a TXLivePlayer for three page types. It picks a play type from the URL that
 * LiveRoomManager supplies, then starts, pauses, resumes and stops playback, turning player events
 * into loading states on the room's root layout, delayed messages to LiveRoomManager and events
 * through EventDispatcher. init() must run first because it creates the player and config that the
 * other methods use. The playing and paused flags carry playback state between togglePlay, resume
 * and the event callbacks, and loading records whether the plain loading state is on so status
 * reports can clear it once video arrives.
 */
package com.talletia.zgtclive.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.util2.Logger;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

public class LivePlayerManager implements ITXLivePlayListener {
    public Context context;
    public TXLivePlayer player;
    public int renderMode;
    public int renderRotation;
    public TXLivePlayConfig playConfig;
    public TXCloudVideoView videoView;
    /**
     * Set by selectPlayType; togglePlay uses it to tell on-demand types, which pause, from live
     * types, which stop.
     */
    public int playType;
    /**
     * Chooses the URL source and the accepted formats; only 1, 2 and 3 are handled, and any other
     * value fails selection.
     */
    public int pageType;
    /**
     * playing is true between a successful start and a stop; paused matters only for on-demand
     * types while playing.
     */
    public boolean playing;
    public boolean paused;
    /**
     * Starts at 0, so the first setCacheMode call with 1, 2 or 3 is always applied.
     */
    private int cacheMode;
    /**
     * True while the plain loading state from showLoading(false) is on; the network-text variant
     * leaves it unchanged.
     */
    private boolean loading;

    public LivePlayerManager(Context context) {
        this.context = context;
    }


    private void hideLoading() {
        ZgTcLiveRootLayout rootLayout = LiveRoomManager.getInstance().getRootLayout();
        if (rootLayout != null) {
            loading = false;
            rootLayout.setHideLoading();
        }
    }

    /**
     * isNet true shows the network-loading text without touching the flag; false shows the plain
     * loading state and sets loading, so formatStatus can hide it when video bitrate appears.
     */
    private void showLoading(boolean isNet) {
        ZgTcLiveRootLayout rootLayout = LiveRoomManager.getInstance().getRootLayout();
        if (rootLayout != null) {
            if (isNet) {
                rootLayout.setShowLoadingNetText();
            } else {
                loading = true;
                rootLayout.setShowLoading(false);
            }
        }

    }

    protected void logEvent(int nEvtID, String event) {
        Logger.info("JpLivePraPlayerManager", "receive event: " + nEvtID + ", " + event);
    }

    public void stopPlay() {
        if (player != null)
            player.stopPlay(true);
    }

    public boolean selectPlayType(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://") || url.startsWith("/"))) {
            if (pageType == 1) {
                if (LiveRoomManager.getInstance().isLiveActive()) { //直播才播超级链路
                    if (url.startsWith("rtmp://")) {
                        playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
                    } else {
                        Logger.error("竟然不是超级链路，搞笑呢");
                        return false;
                    }

                } else {
                    if (url.startsWith("rtmp://")) {
                        playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
                    } else {
                        if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                        } else {
                            return false;
                        }
                    }
                }
            } else if (pageType == 2) {
                // Extensions are checked in the order .flv, .m3u8, .mp4, so a URL containing both
                // .flv and .m3u8 becomes FLV; paths starting with / play as local files only if
                // they contain .mp4 or .flv.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains(".flv")) {
                        playType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                    } else {
                        if (url.contains(".m3u8")) {
                            playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                        } else {
                            if (!url.toLowerCase().contains(".mp4")) {
                                return false;
                            } else {
                                playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                            }
                        }
                    }
                } else if (url.startsWith("/")) {
                    if (url.contains(".mp4") || url.contains(".flv")) {
                        playType = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
                    } else {
                        return false;
                    }
                }
            } else if (pageType == 3) {
                if (!url.startsWith("rtmp://")) {
                    Logger.error("竟然不是超级链路，搞笑呢");
                    return false;
                } else {
                    playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
                }

            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Besides building a text summary, this drives the loading state. A positive video bitrate
     * while loading hides it, and a zero bitrate with no plain loading shown and screenRotation 0
     * or 1 shows the network text. Because that text leaves loading false, it is shown again on
     * every status report while the bitrate stays at zero.
     */
    protected String formatStatus(Bundle status) {
        int VIDEO_Bitrate = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
        if (VIDEO_Bitrate > 0 && loading) {
            Logger.info("JpLivePraPlayerManager", "来自视频显示状态判断取消下载");
            hideLoading();
        } else if (VIDEO_Bitrate <= 0 && !loading && (LiveRoomManager.getInstance().screenRotation == 0 || LiveRoomManager.getInstance().screenRotation == 1)) {
            Logger.info("JpLivePraPlayerManager", "来自视频不显示状态判断显示下载" + LiveRoomManager.getInstance().screenRotation);
            showLoading(true);
        }

        // Lays the eight values out on four lines, each left-aligned and padded to 12 or 14
        // characters.
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE),
                "RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT),
                "SPD:" + status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps",
                "JIT:" + status.getInt(TXLiveConstants.NET_STATUS_NET_JITTER),
                "FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS),
                "ARA:" + status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps",
                "VRA:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps",
                "SVR:" + status.getString(TXLiveConstants.NET_STATUS_SERVER_IP));
    }

    /**
     * Creates the player bound to the preview and the config object, then applies cache mode 3,
     * which needs both to exist.
     */
    public void init(TXCloudVideoView preview, int pType) {
        this.videoView = preview;
        this.pageType = pType;

        player = new TXLivePlayer(context);
        player.setPlayerView(preview);

        playConfig = new TXLivePlayConfig();

        preview.setAlpha(1.0f);
        preview.disableLog(true);

        renderMode = 1;
        renderRotation = 0;
        setCacheMode(3);
    }

    public void destroy() {
        try {
            Logger.error("JpLivePraPlayerManager", "onDestory" + player.isPlaying());
            if (player != null) {
                player.stopPlay(true);
            }
            if (videoView != null) {
                videoView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player resumes only if it was playing and not paused by the user, so an on-demand video
     * paused with togglePlay stays paused; the video view is resumed in every case.
     */
    public void resume() {
        if (playing && !paused) {
            if (player != null)
                player.resume();
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    /**
     * Pauses the player only while it reports playing and leaves the paused flag alone, so a later
     * resume() restarts it.
     */
    public void pause() {
        try {
            Logger.error("JpLivePraPlayerManager", "onStop" + player.isPlaying());
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            if (videoView != null) {
                videoView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换视频开始和暂停的按钮
     */
    public void togglePlay() {
        // On-demand and local types switch between pause and resume and keep the stream. Live
        // types are torn down by detachPlayer, so the next toggle starts again through playUrl.
        // Each branch reports 3160 with start or pause.
        if (playing) {
            if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4
                    || playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {

                if (paused) {
                    player.resume();
                    EventDispatcher.getInstance().dispatch(3160, "start", null);
                } else {
                    player.pause();
                    EventDispatcher.getInstance().dispatch(3160, "pause", null);
                }
                paused = !paused;
            } else {
                //停止播放
                detachPlayer();
                playing = !playing;
                EventDispatcher.getInstance().dispatch(3160, "pause", null);
            }

        } else {
            if (playUrl()) {
                playing = !playing;
                EventDispatcher.getInstance().dispatch(3160, "start", null);
            }
        }
    }


    /**
     * Unlike playUrl, this picks the accelerated URL for page 1 only when the live is active and
     * liveState is not 2, and it sets no listener, rendering or retry config.
     */
    public void startPlayback() {
        String playUrl;
        Logger.info("JpLivePraPlayerManager", "播放地址=" + pageType + "ceshi" + LiveRoomManager.getInstance().isLiveActive());
        if (pageType == 1) {
            if (LiveRoomManager.getInstance().isLiveActive() && LiveRoomManager.getInstance().liveState != 2) {
                playUrl = LiveRoomManager.getInstance().getLiveAccUrl();
            } else {
                playUrl = LiveRoomManager.getInstance().getLiveTitle();
            }
        } else if (pageType == 2) {
            playUrl = LiveRoomManager.getInstance().getLiveTitle();
        } else if (pageType == 3) {
            playUrl = LiveRoomManager.getInstance().getLiveAccUrl();
        } else {
            playUrl = "";
        }
        boolean playResult = selectPlayType(playUrl);
        boolean error = false;
        // A failed selection shows the plain loading state and sets error, so playing is not
        // flipped whatever startPlay returns.
        if (!playResult) {
            error = true;
            showLoading(false);
        }
        Logger.info("JpLivePraPlayerManager", "播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType);
        int result = player.startPlay(playUrl, playType);
        Logger.info("JpLivePraPlayerManager", "播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType + "播放结果" + result);
        if (result != 0) {
            // A -1 result with a URL present stops the player, shows the network text and sends
            // LiveRoomManager a delayed message with the live id; error stays false, so playing
            // still flips.
            if (result == -1 && !TextUtils.isEmpty(playUrl)) {
                stopPlay();
                showLoading(true);
                LiveRoomManager.getInstance().sendDelayedMessage(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 5000);
            } else {
                error = true;
            }
        }

        // playing is toggled rather than set, so this expects to run while playing is false.
        if (error) {
            //播放不成功
            Logger.error("JpLivePraPlayerManager", "启动视频失败");
        } else {
            //播放成功
            playing = !playing;
        }
    }


    /**
     * Mode 1 pins the automatic cache window to 1 at both ends, mode 2 turns auto-adjust off with
     * a fixed cache of 5, and mode 3 adjusts between 1 and 5; each pushes the config to the player
     * at once. Other values are stored but change no config.
     */
    public void setCacheMode(int cacheMode) {
        if (this.cacheMode == cacheMode)
            return;

        this.cacheMode = cacheMode;

        switch (cacheMode) {
            case 1://极速
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(1);
                playConfig.setMinAutoAdjustCacheTime(1);
                player.setConfig(playConfig);
                break;
            case 2://流畅
                playConfig.setAutoAdjustCacheTime(false);
                playConfig.setCacheTime(5);
                player.setConfig(playConfig);
                break;
            case 3://自动
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(5);
                playConfig.setMinAutoAdjustCacheTime(1);
                player.setConfig(playConfig);
                break;
            default:
                break;
        }
    }


    public void seek(int progress) {
        if (player != null) {
            player.seek(progress);
        }
    }


    /**
     * Page 1 uses the accelerated URL whenever the live is active. On success it binds the view,
     * registers this object as listener, applies the stored render settings with retry interval 5
     * and count 0, and returns true only when startPlay returns 0.
     */
    public boolean playUrl() {
        String playUrl;
        Logger.info("播放地址=" + pageType + "ceshi" + LiveRoomManager.getInstance().isLiveActive());
        if (pageType == 1) {
            if (LiveRoomManager.getInstance().isLiveActive()) {//直播用
                playUrl = LiveRoomManager.getInstance().getLiveAccUrl();
            } else {
                playUrl = LiveRoomManager.getInstance().getLiveTitle();
            }
        } else if (pageType == 2) {
            playUrl = LiveRoomManager.getInstance().getLiveTitle();
        } else if (pageType == 3) {
            playUrl = LiveRoomManager.getInstance().getLiveAccUrl();
        } else {
            playUrl = "";
        }
        Logger.info("播放地址333=" + playUrl);
        // A rejected URL shows the plain loading state directly, without setting the loading flag,
        // and starts nothing.
        if (!selectPlayType(playUrl)) {
            ZgTcLiveRootLayout rootLayout = LiveRoomManager.getInstance().getRootLayout();
            if (rootLayout != null) {
                rootLayout.setShowLoading(false);
            }
            return false;
        }
        player.setPlayerView(videoView);
        player.setPlayListener(this);
        player.setRenderRotation(renderRotation);
        player.setRenderMode(renderMode);
        playConfig.setConnectRetryInterval(5);
        playConfig.setConnectRetryCount(0);
        player.setConfig(playConfig);

        Logger.info("播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType);
        int result = player.startPlay(playUrl, playType);
        Logger.info("播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType + "播放结果" + result);
        if (result != 0) {
            return false;
        } else {
            logEvent(0, AppContext.context.getResources().getString(R.string.basetxt_click_tck_type3536) + playType);
            return true;
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        formatStatus(status);
    }

    /**
     * Every code except 2005 ends in logEvent, which reads the message from the bundle.
     */
    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        if (i == 2004) {
            hideLoading();
        } else if (i == 2005) {
            //更新进度
            if (bundle != null && pageType == 2) {
                // Only for page type 2: progress is clamped to duration, so 125 with duration 120
                // is sent as 120 under keys p and d with event 3156.
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                if (progress > duration) {
                    if (progress > 0) {
                        progress = duration;
                    }
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("p", progress);
                bundle2.putInt("d", duration);
                EventDispatcher.getInstance().dispatch(3156, "", bundle2);
            }
            return;
        } else if (i == -2301) {
            //视频链接断开了
            stopPlay();
            // The -2302 branch below sends the same delayed message with 100 in place of 5000.
            showLoading(true);
            LiveRoomManager.getInstance().sendDelayedMessage(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 5000);
        } else if (i == 2006) {
            // Reports a pause, detaches the player and clears both flags, so the next togglePlay
            // starts fresh through playUrl.
            EventDispatcher.getInstance().dispatch(3160, "pause", null);
            detachPlayer();
            playing = false;
            paused = false;
        } else if (i == 2007) {
            showLoading(false);
        } else if (i == 2008) {
            // 不处理
        } else if (i == 2001) {
            showLoading(false);
        } else if (i == 2103) {
            showLoading(true);
        } else if (i == 2003 || i == 2009) {
            // 不处理
        } else if (i == 2105) {
            hideLoading();
        } else if (i == -2302) {
            Logger.info("JpLivePraPlayerManager", "出现连麦异常了");
            stopPlay();
            showLoading(true);
            LiveRoomManager.getInstance().sendDelayedMessage(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 100);
        }
        logEvent(i, bundle.getString(TXLiveConstants.EVT_MSG));
    }


    /**
     * Removing the listener before stopping keeps events from the stopping player out of
     * onPlayEvent.
     */
    public void detachPlayer() {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }


    /**
     * Resets playing first, so the toggle below yields true exactly when playUrl succeeds,
     * whatever the earlier state.
     */
    public void play() {
        playing = false;
        if (playUrl()) {
            //播放成功
            playing = !playing;
        } else {
            //播放不成功
            Logger.error("JpLivePraPlayerManager", "启动视频失败");
        }
    }

}
