/*
 * Playback control bar for a recorded live session that is driven by setProgress calls from the
 * player. It turns user drags into seek events (3157, target second in "p") and play clicks into
 * event 3158, both sent through EventDispatcher. On each accepted progress update it refreshes
 * both seek bars and the time labels, and prefetches comments for the current and next 30-second
 * slot into a map keyed by second. When playback reaches a second that has a comment not yet
 * shown, the comment goes to LiveRoomManager as message 20001. A vertical and a horizontal bar
 * share the same state, and setShowHL and setShowVL switch which one is visible.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util2.Logger;
import com.dorlelor.network.RequestManager;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.ImMessageBuilder;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.WDMLivePlayBackCmmtModel;
import com.talletia.zgtclive.tracking.UserPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 回播播放控制条
 */

public class ZgTcLivePlayControlLayout extends RelativeLayout {
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView startTimeView;
    private TextView totalTimeView;
    private LinearLayout verticalPlaybackBar;
    private RelativeLayout horizontalPlaybackBar;
    private TextView playbackTimeView;
    private SeekBar playbackSeekBar;
    /**
     * True while the user drags either seek bar, which makes setProgress ignore player updates.
     */
    private boolean tracking;
    /**
     * Set on drag start and on each applied update; setProgress skips updates within 500 ms of it.
     */
    private long lastSeekTime;
    /**
     * Last positive total; seeks are dispatched only once it is known.
     */
    private int duration;

    /**
     * Slot indices (second / 30) already requested; entries leave only through clearComments, so a
     * slot is fetched at most once until then.
     */
    private HashMap<Integer, Boolean> requestedSlots = new HashMap<>();
    /**
     * Second → built chat message, filled from network callbacks; a later comment for the same
     * second replaces the earlier one.
     */
    private ConcurrentHashMap<Integer, String> commentsByTime = new ConcurrentHashMap<>();
    // 已发送展示过的时间点，避免重复发送
    private HashMap<Integer, Boolean> shownCommentTimes = new HashMap<>();

    /**
     * Fetches comments starting at slot * 30 seconds, e.g. slot 3 asks from second 90.
     */
    private void requestComments(final int slot, int liveId) {
        Map<String, String> param = new HashMap<>();
        param.put("token", "" + UserPrefs.getSpToken());
        param.put("live_id", "" + liveId);
        param.put("start_second", "" + (slot * 30));
        String cmd = "app_live_get_playback_comment";
        String urlt = ApiUrls.buildUrl(cmd);
        // the token is kept out of the log
        Map<String, String> logParam = new HashMap<>(param);
        logParam.remove("token");
        Logger.info("url" + urlt + "map" + logParam.toString());
        // The request tag is "time" plus the slot number.
        RequestManager.getInstance().newPostGsonRequest("time" + slot, param, urlt, WDMLivePlayBackCmmtModel.class,
                new Response.Listener<WDMLivePlayBackCmmtModel>() {
                    @Override
                    public void onResponse(WDMLivePlayBackCmmtModel response) {
                        try {
                            if (response == null) {
                                return;
                            }
                            // A ret of 0 is treated as success; any other value leaves the map
                            // unchanged.
                            if (response.getRet() == 0) {
                                Logger.info("获取评论数据"+ response.toString());
                                List<WDMLivePlayBackCmmtModel.DataBean> data = response.getData();
                                if (data == null) {
                                    return;
                                }
                                int liveCmmtInt = data.size();
                                Logger.info("获取评论数据"+liveCmmtInt);
                                // At most 20 comments per response are kept, in list order.
                                if (liveCmmtInt > 20) {
                                    liveCmmtInt = 20;
                                }
                                for (int i = 0; i < liveCmmtInt; i++) {
                                    WDMLivePlayBackCmmtModel.DataBean dataBean = data.get(i);
                                    if (dataBean == null) {
                                        continue;
                                    }
                                    String msg = ImMessageBuilder.buildUserChatMessage(dataBean.getContent(), dataBean.getUsername()
                                            , dataBean.getUserid(), "" + dataBean.getGrade());
                                    // Used as the map key and matched directly against progress in
                                    // setProgress, so it must be in the same seconds unit.
                                    int dt = dataBean.getTime();
                                    // Messages that build to empty are skipped.
                                    if (!TextUtils.isEmpty(msg)) {
                                        commentsByTime.put(dt, msg);
                                        Logger.info("获取评论数据","time=" + slot + "dt=" + dt+  "en=" + msg);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("加载评论失败" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("加载评论失败" + (error != null ? error.getMessage() : ""));
                    }
                }
        );
    }

    public ZgTcLivePlayControlLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLivePlayControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates into this layout and starts with the play icon. Both orientation bars are looked up
     * here and may be null when the layout lacks them.
     */
    public void initViews(Context context){
        View c = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_playcontrol, this, true);
        playButton=(ImageView)c.findViewById(R.id.zgtc_iv_play);
        seekBar=(SeekBar)c.findViewById(R.id.zgtc_seekBar);
        startTimeView=(TextView)c.findViewById(R.id.zgtv_tv_start_time);
        totalTimeView=(TextView)c.findViewById(R.id.zgtv_tv_total_time);
        playButton.setImageResource(R.drawable.zgtc_button_play);
        // 竖屏
        verticalPlaybackBar= (LinearLayout) findViewById(R.id.ll_v_backp);
        // 横屏
        horizontalPlaybackBar= (RelativeLayout) findViewById(R.id.ll_h_backp);
        playbackTimeView= (TextView) findViewById(R.id.zgtv_tv_time_backp);
        playbackSeekBar= (SeekBar) findViewById(R.id.zgtc_seekBar_backp);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, seeks to the bar's position only once a duration is known; otherwise
                // the drag has no effect beyond clearing tracking.
                tracking = false;
                int progress = seekBar.getProgress();
                if (duration > 0) {
                    Bundle b = new Bundle();
                    b.putInt("p", progress);
                    EventDispatcher.getInstance().dispatch(3157, "", b);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Also stamps the time, so player updates stay blocked for 500 ms after the drag
                // begins.
                tracking = true; lastSeekTime = System.currentTimeMillis();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

        });

        // The horizontal bar mirrors the vertical bar's seek handling.
        playbackSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false; int progress = seekBar.getProgress();
                if (duration > 0) {
                    Bundle b = new Bundle();
                    b.putInt("p", progress);
                    EventDispatcher.getInstance().dispatch(3157, "", b);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;lastSeekTime = System.currentTimeMillis();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends no payload; the icon changes only when setDemandStatus is called.
                EventDispatcher.getInstance().dispatch(3158, "", null);
            }
        });
    }

    /**
     * After clearing, the next prefetch requests slots again and rebuilds the map.
     */
    public void clearComments() {
        if (requestedSlots != null) {
            requestedSlots.clear();
        }
        if (commentsByTime != null) {
            commentsByTime.clear();
        }
    }

    /**
     * Example: second 75 gives slot 2 and next slot 3, requesting from seconds 60 and 90. A slot
     * is marked before its request so later calls in the same slot send no duplicates, and a live
     * id of 0 skips fetching.
     */
    public void prefetchComments(int currentSeconds) {
        int liveId = LiveDataManager.getInstance().getLiveId();
        if (liveId == 0) {
            return;
        }
        int currentSlot = currentSeconds / 30;
        int nextSlot = currentSlot + 1;
        if (!requestedSlots.containsKey(currentSlot)) {
            requestedSlots.put(currentSlot, true);
            requestComments(currentSlot, liveId);
        }
        if (!requestedSlots.containsKey(nextSlot)) {
            requestedSlots.put(nextSlot, true);
            requestComments(nextSlot, liveId);
        }
    }

    /**
     * true shows the play icon (paused), false shows pause.
     */
    public void setDemandStatus(boolean pause){
        if(pause){
            playButton.setImageResource(R.drawable.zgtc_button_play);
        }else{
            playButton.setImageResource(R.drawable.zgtc_button_pause);
        }
    }
    /**
     * Progress and total are seconds, as the hh:mm:ss formatting below assumes.
     */
    public void setProgress(int progress, int total){
        if (total > 0) {
            duration = total;
        }
        if (tracking) {
            return;
        }
        long now = System.currentTimeMillis();
        // Updates arriving within 500 ms of the last applied one or of a drag start are dropped
        // entirely.
        if (Math.abs(now - lastSeekTime) < 500) {
            return;
        }
        lastSeekTime = now;
        if(seekBar!=null) {
            seekBar.setProgress(progress);
        }
        if(playbackSeekBar!=null){
            playbackSeekBar.setProgress(progress);
            playbackSeekBar.setMax(total);
        }
        if(startTimeView!=null) {
            // Example: 3725 seconds formats as 01:02:05.
            startTimeView.setText(String.format("%02d:%02d:%02d", progress / 3600, progress % 3600 / 60, progress % 60));
        }
        if(totalTimeView!=null) {
            totalTimeView.setText(String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60));
        }
        if(playbackTimeView!=null){
            playbackTimeView.setText(
                    String.format("%02d:%02d:%02d" ,progress / 3600, progress % 3600 / 60, progress % 60)
                            +"/"+String.format("%02d:%02d:%02d" ,total / 3600, total % 3600 / 60, total % 60)
            );
        }
        if(seekBar!=null) {
            seekBar.setMax(total);
        }

        // Prefetch runs first, so the lookup sees comments from earlier responses only; this
        // second's request may still be in flight.
        prefetchComments(progress);
        if (commentsByTime.containsKey(progress)) {
            String message = commentsByTime.get(progress);
            // Each second's comment is forwarded once, as shownCommentTimes remembers it.
            if (!TextUtils.isEmpty(message) && !shownCommentTimes.containsKey(progress)) {
                shownCommentTimes.put(progress, true);
                LiveRoomManager.getInstance().sendMessageObj(20001, message);
            }
        }
    }
    /**
     * 设置背景条，转为横屏播放模式
     **/
    public void setShowHL() {
        // 切换模式之后，更新状态。
        if (horizontalPlaybackBar != null && !horizontalPlaybackBar.isShown()) {
            // Shows the horizontal bar and hides the vertical one; isShown guards avoid redundant
            // visibility changes.
            horizontalPlaybackBar.setVisibility(View.VISIBLE);
        }
        if (verticalPlaybackBar != null && verticalPlaybackBar.isShown()) {
            verticalPlaybackBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置进屏条，转为竖屏播放模式
     */
    public void setShowVL() {
        // 切换模式之后，更新状态。
        if (horizontalPlaybackBar != null && horizontalPlaybackBar.isShown()) {
            // Reverse of setShowHL: hides the horizontal bar and shows the vertical one.
            horizontalPlaybackBar.setVisibility(View.GONE);
        }
        if (verticalPlaybackBar != null && !verticalPlaybackBar.isShown()) {
            verticalPlaybackBar.setVisibility(View.VISIBLE);
        }
    }
}
