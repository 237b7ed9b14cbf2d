/*
 * Hosts a full-screen practice view with a control overlay on top, and drives up to four
 * MusicPlayer instances behind them: an optional count-in player plus a main, a second and a third
 * track. startPractise loads the audio, copies the player volumes into the control bar, then calls
 * bindPlayers. bindPlayers links control-bar callbacks to player volume, speed and playback, and
 * gives the practice view a PractiseController whose callbacks post pauses, plays and seeks onto a
 * shared Handler. The first of main, second and third that loads becomes the practice view's
 * timing source and supplies the duration. release frees every player and drops queued callbacks.
 */
package com.talvalio.book.genpulianxi.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.book.genpulianxi.MusicPlayer;
import com.talvalio.book.genpulianxi.PractiseController;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class FollowTimePractiseLayout extends RelativeLayout {
    /**
     * Public so callers can reach the overlay directly. It is created in init and never
     * reassigned, so the null checks on it always pass after construction.
     */
    public FollowTimePractiseControl controlView;

    Context context;
    MusicPlayer mainPlayer;
    /**
     * True while a count-in is loaded and still has to play before the tracks. loadPrepAudio and
     * resume set it; the count-in player's completion listener clears it.
     */
    boolean prepFinished;
    MusicPlayer thirdPlayer;
    private MusicPlayer prepPlayer;
    private FollowTimeListener listener;
    /**
     * Bound to the looper of the thread that constructs the layout, so every runnable posted from
     * the controller callbacks runs there. release clears its queue.
     */
    final Handler handler = new Handler();

    private final List<Object> midiList = new ArrayList<>();
    MusicPlayer secondPlayer;
    FollowTimePractiseNView nView;

    /**
     * Returns true only when a non-empty URL created the main player. That player is then always
     * the one handed to the practice view, because it loads before the second and third tracks.
     */
    private boolean loadMainAudio(String mainAudioUrl) {
        boolean result = false;
        if (!TextUtils.isEmpty(mainAudioUrl)) {//主音频
            mainPlayer = new MusicPlayer(context);
            mainPlayer.setUrl(mainAudioUrl);
            mainPlayer.setVolume(1.0f);
            mainPlayer.setSpeed(1.0f);
            mainPlayer.prepare();
            if (nView != null)
                nView.setMainPlayer(mainPlayer);//设置主audio
            result = true;
        }
        return result;
    }

    /**
     * The flag says whether an earlier track already claimed the practice view. This player
     * becomes the view's timing source only when neither main nor second loaded. Nothing is
     * returned because no later step depends on it.
     */
    private void loadThirdAudio(String thirdAudioUrl, boolean result) {

        //第三个音乐，音乐参照
        if (!TextUtils.isEmpty(thirdAudioUrl)) {
            thirdPlayer = new MusicPlayer(context);
            thirdPlayer.setUrl(thirdAudioUrl);
            thirdPlayer.setVolume(1.0f);
            thirdPlayer.setSpeed(1.0f);
            thirdPlayer.prepare();
            if (nView != null && !result)
                nView.setMainPlayer(thirdPlayer);//设置主audio
        }
    }

    /**
     * Sets prepFinished so that the first start plays the count-in before the tracks. With an
     * empty source no player is created, and showLoading goes straight to playback.
     */
    private boolean loadPrepAudio(String preSource) {
        boolean result = false;
        if (!TextUtils.isEmpty(preSource)) {
            prepPlayer = new MusicPlayer(context);
            prepPlayer.setUrl(preSource);
            prepPlayer.setVolume(1.0f);
            prepPlayer.setSpeed(1.0f);
            prepPlayer.prepare();
            prepFinished = true;
            result = true;
        }
        return result;
    }

    /**
     * Carries the incoming flag forward and returns true if the main track or this one loaded, so
     * loadThirdAudio knows whether the view already has a source. Example: no main URL but a
     * second URL gives false in and true out, and the second player becomes the view's source.
     */
    private boolean loadSecondAudio(String secondAudioUrl, boolean result) {

        //第二个音乐，音乐设置

        if (!TextUtils.isEmpty(secondAudioUrl)) {
            secondPlayer = new MusicPlayer(context);
            secondPlayer.setUrl(secondAudioUrl);
            secondPlayer.setVolume(1.0f);
            secondPlayer.setSpeed(1.0f);
            secondPlayer.prepare();
            if (nView != null && !result)
                nView.setMainPlayer(secondPlayer);//设置主audio
            result = true;
        }
        return result;
    }

    public FollowTimePractiseLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造方法，主要进行初始化，布局加载等
     *
     * @param context 上下文
     * @param attrs   属性参数
     */
    public FollowTimePractiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The practice view is added first and the overlay second, so the overlay draws on top. Both
     * fill the parent, and the overlay's bar starts hidden until the playback flow shows it.
     */
    private void init(Context context) {
        this.context = context;
        nView = new FollowTimePractiseNView(context);
        //添加布局
        LayoutParams nParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nView.setLayoutParams(nParams);
        addView(nView);

        controlView = new FollowTimePractiseControl(context);
        //添加布局
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        controlView.setLayoutParams(controlParams);
        addView(controlView);

        //默认控制面板隐藏
        controlView.hideControlBar();
    }

    /**
     * 开始练习，播放音频
     *
     * @param items        数据列表
     * @param ftpcImgPath  图片路径
     * @param mainAudio    主音频
     * @param mainAudioUrl 第二个音频
     * @param secondAudio  第三个音频
     * @param preSource    预备拍声音
     */
    public void startPractise(List<String> items, String ftpcImgPath, String mainAudio, String mainAudioUrl, String secondAudio, String preSource) {
        // Null items abort before anything changes. An empty image path aborts after the play
        // status is set but before any audio loads, so no players exist in that case. When loading
        // does run, the arguments shift by one slot: mainAudio feeds the main player, mainAudioUrl
        // the second, secondAudio the third, and preSource the count-in.
        if (items == null) {
            return;
        }
        //准备数据
        controlView.setPlayStatus(true);
        if (nView != null) {
            if (TextUtils.isEmpty(ftpcImgPath)) {//判断图片路径是否为空
                return;
            }

            //加载audios
            loadAudios(mainAudio, mainAudioUrl, secondAudio, preSource);

            //设置控制面板音量
            float musicVolume = mainPlayer != null ? mainPlayer.getVolume() : 0;
            // Each loaded player starts at volume 1.0, so the bar shows 1.0 for every loaded track
            // and 0 for a missing one. The overlay's setVolume takes the third track's value as
            // its first argument.
            float introVolume = secondPlayer != null ? secondPlayer.getVolume() : 0;
            float comparisonVolume = thirdPlayer != null ? thirdPlayer.getVolume() : 0;
            controlView.setVolume(comparisonVolume, musicVolume, introVolume);
            //设置控件的事件接口
            bindPlayers();

            // The track list is set last, after the players and their listeners are in place;
            // bindPlayers only attaches listeners to players that already exist.
            nView.setTrackList(items, ftpcImgPath);
        }
    }

    /**
     * Controller handed to the practice view. Each callback that touches players or the overlay
     * posts to the handler rather than acting on the calling thread.
     */
    private class PractiseClipListener implements PractiseController {
        @Override
        public boolean isPractising() {
            // The answer comes from hidePanelsExcept on the overlay, which is called on every
            // query.
            return nView != null && controlView.hidePanelsExcept(null);
        }


        @Override
        public void startPractise() {
            // Posted to the handler: pauses each loaded track, then sets the overlay's play status
            // to true.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mainPlayer != null)
                        mainPlayer.pause();
                    if (secondPlayer != null)
                        secondPlayer.pause();
                    if (thirdPlayer != null)
                        thirdPlayer.pause();
                    //播放状态，显示播放暂停，未播放显示暂停播放
                    FollowTimePractiseControl controlView = FollowTimePractiseLayout.this.controlView;
                    if (controlView != null) {
                        controlView.setPlayStatus(true);
                    }
                }
            });

        }


        @Override
        public void stopPractise() {
            // Posted to the handler: resumes each loaded track and sets the overlay's play status
            // to false, the reverse of startPractise above.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mainPlayer != null)
                        mainPlayer.play();
                    if (secondPlayer != null)
                        secondPlayer.play();
                    if (thirdPlayer != null)
                        thirdPlayer.play();
                    //播放状态，显示播放暂停，未播放显示暂停播放
                    if (controlView != null) {
                        controlView.setPlayStatus(false);
                    }
                }
            });

        }


        @Override
        public void updateProgress(float scale, long curMusicTime) {

        }


        @Override
        public void setSpeed(final float speed) {
            // Only the overlay's progress bar receives this value. Player speeds change through
            // setProgress in bindPlayers.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //设置controlView
                    if (FollowTimePractiseLayout.this.controlView != null) {
                        FollowTimePractiseLayout.this.controlView.setMpbProgress(speed);
                    }
                }
            });

        }


        @Override
        public void seekProgress(float scale, long curMusicTime) {
            // The duration follows the timing-source priority (main, then second, then third) and
            // is scaled by scale. It only feeds the log line; the actual seek uses curMusicTime.
            long duration = 0L;
            if (mainPlayer != null) {
                duration = mainPlayer.getMusicDuration();
            } else if (secondPlayer != null) {
                duration = secondPlayer.getMusicDuration();
            } else if (thirdPlayer != null) {
                duration = thirdPlayer.getMusicDuration();
            }
            long seekTo = (long) (duration * scale);
            Logger.error("TAG", "seekTo" + seekTo + "durtation" + duration + "scale" + scale + "curMusicTime" + curMusicTime);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    long looper = 70L;
                    // The seek lands 70 before the requested time, clamped at zero: curMusicTime
                    // 1000 gives 930, and 40 gives 0. Every loaded track gets the same position so
                    // they stay aligned.
                    long position = curMusicTime - looper;
                    if (position < 0) {
                        position = 0;
                    }
                    // The branches mirror the timing-source priority. The progress bar is updated
                    // only when at least one track exists.
                    if (mainPlayer != null) {
                        mainPlayer.seekTo(position);
                        if (secondPlayer != null) {
                            secondPlayer.seekTo(position);
                        }
                        if (thirdPlayer != null) {
                            thirdPlayer.seekTo(position);
                        }
                        controlView.setMpbProgress(scale);
                    } else if (secondPlayer != null) {
                        secondPlayer.seekTo(position);
                        if (thirdPlayer != null) {
                            thirdPlayer.seekTo(position);
                        }
                        controlView.setMpbProgress(scale);
                    } else if (thirdPlayer != null) {
                        thirdPlayer.seekTo(position);
                        controlView.setMpbProgress(scale);
                    }


                }
            });
        }

        @Override
        public boolean isPaused() {
            // Always reports not paused.
            return false;
        }

        @Override
        public void scrollTo(final float scale, final long curMusicTime) {
            // Three steps run in queue order. First the practice view's cursor stops. Then every
            // track seeks, in a separately posted runnable so it runs after the stop. After a
            // further 100 ms the view's playback is toggled.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    //先停止光标线
                    if (nView != null) {
                        nView.stopIfPlaying();
                    }

                    //跳转各播放器的位置，稍后再恢复播放
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same offset and clamping as seekProgress: a request for 500 seeks to
                            // 430.
                            long looper = 70L;
                            long position = curMusicTime - looper;
                            if (position < 0) {
                                position = 0;
                            }
                            if (mainPlayer != null) {
                                mainPlayer.seekTo(position);
                                if (secondPlayer != null) {
                                    secondPlayer.seekTo(position);
                                }
                                if (thirdPlayer != null) {
                                    thirdPlayer.seekTo(position);
                                }
                                controlView.setMpbProgress(scale);
                            } else if (secondPlayer != null) {
                                secondPlayer.seekTo(position);
                                if (thirdPlayer != null) {
                                    thirdPlayer.seekTo(position);
                                }
                                controlView.setMpbProgress(scale);
                            } else if (thirdPlayer != null) {
                                thirdPlayer.seekTo(position);
                                controlView.setMpbProgress(scale);
                            }

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //恢复播放
                                    if (nView != null) {
                                        nView.togglePlayback();
                                    }
                                }
                            }, 100);
                        }
                    });
                }
            });
        }

        @Override
        public void resume() {
            // Sets the overlay back to playing, calls onPlaybackComplete on each loaded track, and
            // re-arms prepFinished so the next start plays the count-in again when one is loaded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //初始化界面
                    controlView.setPlayStatus(true);

                    if (mainPlayer != null)
                        mainPlayer.onPlaybackComplete();
                    if (secondPlayer != null)
                        secondPlayer.onPlaybackComplete();
                    if (thirdPlayer != null)
                        thirdPlayer.onPlaybackComplete();
                    prepFinished = true;
                }
            });

        }

        @Override
        public void pause() {
            // Shows a toast and brings the control bar back; playback is not touched here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_initialetion3321));
                    controlView.showControlBar();
                }
            });

        }

        @Override
        public void reset() {
            // Only shows the data-error toast; players and views are left unchanged.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //数据设置错误
                    ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_failedn_data2621));
                }
            });

        }

        @Override
        public void setMode(int mode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Moves the practice view to the page given by mode, with 0 as the second
                    // argument.
                    nView.scrollToPage(mode, 0);
                }
            });

        }

    }

    /**
     * 设置播放器和视图
     */
    public void bindPlayers() {
        //设置controlBar
        controlView.setFollowTimePractiseControlListener(new com.talvalio.book.genpulianxi.PractiseView() {


            // Casts context to Activity, so the layout must be built with an Activity context or
            // this throws ClassCastException. The call closes the host screen.
            @Override
            public void hideLoading() {
                ((Activity) context).finish();
            }

            @Override
            public void showError(String logstr) {

            }

            @Override
            public void onFinished() {
                // Flips the repeat state on the practice view and mirrors the new value on the
                // overlay's repeat icon.
                if (nView != null)
                    if (!nView.isOutRepeat()) {
                        nView.setOutRepeatStatus(true);
                        controlView.setIvRepeatStatus(true);
                    } else {
                        nView.setOutRepeatStatus(false);
                        controlView.setIvRepeatStatus(false);
                    }
            }

            @Override
            public void onStarted() {
                if (nView != null) {
                    nView.stopIfPlaying();
                }

            }

            @Override
            public void onSpeedChanged(float speed) {
                // The value from this callback becomes the third track's volume; playback speed is
                // handled in setProgress.
                ToastUtils.showShortToastInDebug("jp" + speed);
                if (thirdPlayer != null) {
                    thirdPlayer.setVolume(speed);
                }

            }

            @Override
            public void onVolumeChanged(float volume) {
                // The value becomes the second track's volume.
                ToastUtils.showShortToastInDebug("yq" + volume);
                if (secondPlayer != null) {
                    secondPlayer.setVolume(volume);
                }
            }

            @Override
            public void showLoading() {
                // When a count-in is armed, it plays first with the bar hidden, and the count-in
                // completion listener later starts the view. Otherwise the view's playback toggles
                // at once. The metronome tabs are reset in either case.
                if (prepFinished && prepPlayer != null) {
                    prepPlayer.play();
                    if (controlView != null) {
                        controlView.hideControlBar();
                    }
                } else if (nView != null) {
                    nView.togglePlayback();
                }

                //节拍器开始执行
                try {
                    // Failures while resetting the metronome are printed and swallowed, so the
                    // start still goes ahead.
                    if (controlView != null && controlView.metronomeControl != null) {
                        controlView.metronomeControl.resetTabs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(float progress) {
                // The value becomes the main track's volume.
                ToastUtils.showShortToastInDebug("bz" + progress);
                if (mainPlayer != null) {
                    mainPlayer.setVolume(progress);
                }

            }

            // Forwards the lesson list to the listener set through setFollowTimePractiseListener.
            // With no listener set, the data is dropped.
            @Override
            public void onLessonsLoaded(int musicVOTime, List<PrepareLessonsModel.DataBean.ItemsBean> mlist) {
                //传递list数据给对应的展示界面
                if (listener != null)
                    listener.onDataChanged(musicVOTime, mlist);
            }

            @Override
            public void setProgress(float speed) {
                ToastUtils.showShortToastInDebug("sudu" + speed);
                // Speeds above 1.8 or below 0.3 are refused with a debug toast and nothing
                // changes. For example, 2.0 returns early, while 1.2 goes to the view and to every
                // loaded track so they stay in step.
                if (speed > 1.8) {//超过了速度最大
                    ToastUtils.showShortToastInDebug(context.getString(R.string.basetxt_the_fastest_18149));
                    return;
                }
                if (speed < 0.3) {//超过了速度最小
                    ToastUtils.showShortToastInDebug(context.getString(R.string.basetxt_the_slowest_03149));
                    return;
                }

                //设置nview，各播放器的速度
                if (nView != null) {
                    nView.setSpeed(speed);
                }
                if (mainPlayer != null) {
                    mainPlayer.setSpeed(speed);
                }
                if (secondPlayer != null) {
                    secondPlayer.setSpeed(speed);
                }
                if (thirdPlayer != null) {
                    thirdPlayer.setSpeed(speed);
                }
            }

        });

        //设置主动Playcontroller事件
        nView.setClipViewListener(new PractiseClipListener());

        // Only the timing-source track gets a listener; once it is prepared, its duration goes to
        // the practice view. With no track at all, a toast reports the missing audio.
        if (mainPlayer != null) {
            mainPlayer.setListener(new MusicPlayer.PlayerListener() {
                @Override
                public void onPlayingChanged(boolean isPlaying) {
                }

                @Override
                public void onPrepared() {
                    if (nView != null) {
                        long musicDuration = mainPlayer.getMusicDuration();
                        Logger.debug("onpre" + musicDuration + "");
                        nView.setDurtionMusicF(musicDuration);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (secondPlayer != null) {
            secondPlayer.setListener(new MusicPlayer.PlayerListener() {
                @Override
                public void onPlayingChanged(boolean isPlaying) {
                }

                @Override
                public void onPrepared() {
                    if (nView != null) {
                        long musicDuration = secondPlayer.getMusicDuration();
                        Logger.debug("onpre" + musicDuration + "");
                        nView.setDurtionMusicF(musicDuration);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (thirdPlayer != null) {
            thirdPlayer.setListener(new MusicPlayer.PlayerListener() {
                @Override
                public void onPlayingChanged(boolean isPlaying) {
                }

                @Override
                public void onPrepared() {
                    if (nView != null) {
                        long musicDuration = thirdPlayer.getMusicDuration();
                        Logger.debug("onpre" + musicDuration + "");
                        nView.setDurtionMusicF(musicDuration);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_no_aud_wrong2522));
        }

        //设置预备拍音频的播放器监听
        if (prepPlayer != null) {
            // The count-in listener reacts only to completion.
            prepPlayer.setListener(new MusicPlayer.PlayerListener() {

                @Override
                public void onPrepared() {

                }

                @Override
                public void onPlayingChanged(boolean isPlaying) {

                }

                // Clears prepFinished so later starts skip the count-in until resume re-arms it.
                // It then posts showing the bar and starting the practice view.
                @Override
                public void onComplete() {
                    Logger.info("complete 预备拍结束");
                    prepFinished = false;//播放完了预备拍
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //预备拍播放完了，显示控制面板并开始播放
                            if (controlView != null) {
                                controlView.showControlBar();
                            }
                            if (nView != null)
                                nView.togglePlayback();
                        }
                    });
                }
            });
        }
    }

    /**
     * 加载音频
     *
     * @param mainAudioUrl    主音频url
     * @param introAudioUrl   第二个音频url
     * @param comparisonAudio 参照音频part
     * @param preSource       预备拍声音
     */
    public void loadAudios(String mainAudioUrl, String introAudioUrl, String comparisonAudio, String preSource) {
        //加载预备拍
        loadPrepAudio(preSource);

        //1.加载主音乐
        boolean result = loadMainAudio(mainAudioUrl);

        //2.加载第二个音频，如果无主音频，则将其设为主音频
        result = loadSecondAudio(introAudioUrl, result);

        //3.加载第三个音频，如果1、2都无效，则将其设为主音频
        loadThirdAudio(comparisonAudio, result);
    }

    /**
     * 释放资源
     */
    public void release() {
        // nView is always created in init, so it is released without a null check.
        nView.release();

        //停止光标
        nView.stopCursor();
        if (prepPlayer != null)
            prepPlayer.release();
        // Dropping the pending runnables here means no queued pause, seek or toggle runs on the
        // players released below.
        handler.removeCallbacksAndMessages(null);
        if (mainPlayer != null)
            mainPlayer.release();
        if (secondPlayer != null)
            secondPlayer.release();
        if (thirdPlayer != null)
            thirdPlayer.release();
        //调用controlview里面的release
        if (controlView != null) {
            controlView.release();
        }
    }

    /**
     * Forwards the lesson list and count to the overlay.
     */
    public void setDataToftpcList(List<PrepareLessonsModel.DataBean.ItemsBean> list, int number) {
        if (controlView != null) {
            controlView.setDataToList(list, number);
        }
    }

    public interface FollowTimeListener {
        void onDataChanged(int musicVOTime, List<PrepareLessonsModel.DataBean.ItemsBean> mlist);
    }

    public void setFollowTimePractiseListener(FollowTimeListener followTimeListener) {
        this.listener = followTimeListener;
    }

    public void onResume() {
        // Stops the view and resets the metronome when the screen pauses.
        this.nView.stopIfPlaying();
        // Runs only after the practice view has been stopped on the line above.
        this.controlView.resumeMetronome();
    }

}
