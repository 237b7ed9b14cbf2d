/*
 * Builds a panel with three seek bars that set accompaniment (bgm), metronome and beat levels as
 * fractions from 0 to 1. Each bar is paired with an icon that shows a muted or an active image. A
 * drag reports its value to the PractiseView listener only when the finger lifts, and tapping an
 * icon toggles the bar between 0 and 500. setVolume pushes levels in from outside, scaled by 1000.
 * Each channel reaches the listener through its own method: beat through onSpeedChanged, bgm
 * through onProgressChanged and metronome through onVolumeChanged. Until
 * setFollowTimePractiseControlListener is called, changes only update the bars, the icons and, at
 * the end of a drag, the public level fields.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.talvalio.book.genpulianxi.PractiseView;

import org.cocos2dx.lib.R;

public class FollowTimePractiseVolumeControl extends RelativeLayout {


    /**
     * These hold the levels read from the last finished drag, computed as progress divided by the
     * bar's max. Each stays at 1 until its bar is first dragged. Icon taps and setVolume move the
     * bars without writing these fields.
     */
    public float bgmVolume = 1f;
    public float metronomeVolume = 1f;
    public float beatVolume = 1f;


    /**
     * These are public so callers can read or set progress directly. The code here assumes a
     * 0..1000 scale whenever it writes progress itself.
     */
    public SeekBar beatSeekBar, bgmSeekBar, metronomeSeekBar;

    /**
     * Receives every level change. It is null until set, and each call site checks for null, so
     * the panel still works without a listener.
     */
    private PractiseView  listener;

    public FollowTimePractiseVolumeControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseVolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private RelativeLayout container, metronomeRow, beatRow;
    private ImageView bgmVolumeIcon, bgmStartIcon, bgmEndIcon;
    private ImageView metronomeVolumeIcon, metronomeStartIcon, metronomeEndIcon;
    private ImageView beatVolumeIcon, beatStartIcon, beatEndIcon;
    private TextView volumeLabel, metronomeLabel, beatLabel;

    /**
     * Runs from both constructors. It inflates the layout with attachToRoot true, so this
     * RelativeLayout becomes the parent, and then looks up each child by id. setupListeners
     * dereferences the seek bars and icons, so it must run after these lookups.
     */
    public void initView(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.layout_followtime_practise_volume_control, this, true);

        container = view.findViewById(R.id.fytl_kz_jt);
        bgmVolumeIcon = view.findViewById(R.id.iv_bgm_volume);
        volumeLabel = view.findViewById(R.id.tv_volume_label);
        bgmStartIcon = view.findViewById(R.id.iv_bgm_start);
        bgmEndIcon = view.findViewById(R.id.iv_bgm_end);
        bgmSeekBar = view.findViewById(R.id.jd_banzouyinliang);

        metronomeRow = view.findViewById(R.id.rl_metronome_volume);
        metronomeVolumeIcon = view.findViewById(R.id.iv_metronome_volume);
        metronomeLabel = view.findViewById(R.id.tv_metronome_label);
        metronomeStartIcon = view.findViewById(R.id.iv_metronome_start);
        metronomeEndIcon = view.findViewById(R.id.iv_metronome_end);
        metronomeSeekBar = view.findViewById(R.id.jd_yueqiyinliang);

        beatRow = view.findViewById(R.id.rl_beat_volume);
        beatVolumeIcon = view.findViewById(R.id.iv_beat_volume);
        beatLabel = view.findViewById(R.id.tv_beat_label);
        beatStartIcon = view.findViewById(R.id.iv_beat_start);
        beatEndIcon = view.findViewById(R.id.iv_beat_end);
        beatSeekBar = view.findViewById(R.id.jd_jiepaiqitiaojie);

        setupListeners();
    }

    private void setupListeners() {
        // Consumes every touch that reaches the panel itself, so taps on its empty areas do not
        // pass through to views behind it. Child seek bars and icons still receive their own
        // events first.
        setOnTouchListener(new OnTouchListener(){
            public boolean onTouch(View v, MotionEvent e){return true;}
        });


        beatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress steps during a drag are ignored here; the value is read once in
            // onStopTrackingTouch.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reporting only when the drag ends gives the listener one update per gesture
                // instead of one per progress step.
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // A max of 0 falls back to 1000 to avoid dividing by zero. For example, progress
                // 250 with max 1000 gives 0.25.
                int trueMax = max > 0 ? max : 1000;
                // Zero progress shows the muted image and anything above 0 shows the active one.
                // The same rule is repeated for every bar and in setVolume.
                if (progress == 0 && beatVolumeIcon != null) {
                    beatVolumeIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
                } else if (progress > 0 && beatVolumeIcon != null) {
                    beatVolumeIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
                }
                beatVolume = ((float)progress / (float)trueMax);
                if (listener != null) {
                    // The beat level goes out through onSpeedChanged. The receiver tells the three
                    // channels apart by which method is called, not by the argument.
                    listener.onSpeedChanged(beatVolume);
                }
            }
        });

        bgmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                int trueMax = max > 0 ? max : 1000;
                if (progress == 0 && bgmVolumeIcon != null) {
                    bgmVolumeIcon.setImageResource(R.drawable.banzouyinliang_n);
                } else if (progress > 0 && bgmVolumeIcon != null) {
                    bgmVolumeIcon.setImageResource(R.drawable.banzouyinliang_s);
                }
                // This uses the same mapping as the beat bar, so progress 600 of max 1000 gives
                // 0.6.
                bgmVolume = ((float)progress / (float)trueMax);
                if (listener != null) {
                    listener.onProgressChanged(bgmVolume);
                }
            }
        });

        metronomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                int trueMax = max > 0 ? max : 1000;
                if (progress == 0 && metronomeVolumeIcon != null) {
                    metronomeVolumeIcon.setImageResource(R.drawable.yueqiyinliang_n);
                } else if (progress > 0 && metronomeVolumeIcon != null) {
                    metronomeVolumeIcon.setImageResource(R.drawable.yueqiyinliang_s);
                }
                metronomeVolume = ((float)progress / (float)trueMax);
                if (listener != null) {
                    listener.onVolumeChanged(metronomeVolume);
                }
            }
        });


        // Tapping the icon toggles mute. From 0 the bar jumps to progress 500 and reports a fixed
        // 0.5; otherwise it drops to 0 and reports 0.0. The reported value is not derived from the
        // bar's max, so it equals progress/max only when max is 1000.
        metronomeVolumeIcon.setOnClickListener(new OnClickListener(){
        public void onClick(View v)
        {
            // The tap is ignored and nothing changes when CommonUtils.isFastClick(300) returns
            // true.
            if (CommonUtils.isFastClick(300)) return;

            if(metronomeSeekBar!=null&&metronomeSeekBar.getProgress()==0){
                metronomeVolumeIcon.setImageResource(R.drawable.yueqiyinliang_s);
                metronomeSeekBar.setProgress(500);
                if(listener!=null){
                    listener.onVolumeChanged(0.5f);
                }
            }else if(metronomeSeekBar!=null&&(metronomeSeekBar.getProgress()>=0)){
                // This branch is reached for any progress other than 0 when the bar exists.
                metronomeVolumeIcon.setImageResource(R.drawable.yueqiyinliang_n);
                metronomeSeekBar.setProgress(0);
                if(listener!=null){
                    listener.onVolumeChanged(0.0f);
                }
            }
        }
    });
        // Applies the same toggle to the accompaniment bar, reported through onProgressChanged.
        bgmVolumeIcon.setOnClickListener(new OnClickListener(){
        public void onClick(View v)
        {
            if (CommonUtils.isFastClick(300)) return;
            if(bgmSeekBar!=null&&bgmSeekBar.getProgress()==0){
                bgmVolumeIcon.setImageResource(R.drawable.banzouyinliang_s);

                bgmSeekBar.setProgress(500);
                if(listener!=null){
                    listener.onProgressChanged(0.5f);
                }
            }else if(bgmSeekBar!=null&&(bgmSeekBar.getProgress()>=0)){
                bgmVolumeIcon.setImageResource(R.drawable.banzouyinliang_n);
                bgmSeekBar.setProgress(0);
                if(listener!=null){
                    listener.onProgressChanged(0.0f);
                }
            }
        }
    });
        // Applies the same toggle to the beat bar, reported through onSpeedChanged.
        beatVolumeIcon.setOnClickListener(new OnClickListener(){
        public void onClick(View v)
        {
            if (CommonUtils.isFastClick(300)) return;


            if(beatSeekBar!=null&&beatSeekBar.getProgress()==0){
                beatVolumeIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
                beatSeekBar.setProgress(500);

                if(listener!=null){
                    listener.onSpeedChanged(0.5f);
                }
            }else if(beatSeekBar!=null&&(beatSeekBar.getProgress()>=0)){
                beatVolumeIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
                beatSeekBar.setProgress(0);
                if(listener!=null){
                    listener.onSpeedChanged(0.0f);
                }
            }
        }
    });
    }

    public void setDismissView() {
        // notifyHidden must run before the visibility change, because it only fires while the
        // panel is still VISIBLE.
        notifyHidden();
        setVisibility(View.GONE);
    }

    /**
     * Tells the listener the panel is closing by calling showError with the tag "volume". It does
     * nothing if the panel is already hidden or no listener is set.
     */
    public void notifyHidden()
    {
        if(getVisibility() == View.VISIBLE && listener != null) {
            listener.showError("volume");
        }
    }

    public void setFollowTimePractiseControlListener(PractiseView l) {
        listener = l;
    }

    /**
     * Takes levels as fractions, scales them by 1000 and truncates them: 0.75 becomes 750, and
     * 0.0004 becomes 0, which shows the muted icon. Setting progress in code does not trigger
     * onStopTrackingTouch, so this method neither calls the listener nor changes the public level
     * fields.
     */
    public void setVolume(float beatV, float audioV, float metronomeV) {
        int progress;

        progress = (int) (beatV*1000);
        beatSeekBar.setProgress(progress);
        if (progress == 0 && beatVolumeIcon !=null) {
            beatVolumeIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
        } else if (progress > 0 && beatVolumeIcon !=null) {
            beatVolumeIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
        }

        progress = (int) (audioV *1000);
        bgmSeekBar.setProgress(progress);
        if (progress == 0 && bgmVolumeIcon !=null) {
            bgmVolumeIcon.setImageResource(R.drawable.banzouyinliang_n);
        } else if (progress > 0 && bgmVolumeIcon !=null) {
            bgmVolumeIcon.setImageResource(R.drawable.banzouyinliang_s);
        }

        progress = (int) (metronomeV *1000);
        metronomeSeekBar.setProgress(progress);
        if (progress == 0 && metronomeVolumeIcon !=null) {
            metronomeVolumeIcon.setImageResource(R.drawable.yueqiyinliang_n);
        } else if (progress > 0 && metronomeVolumeIcon !=null) {
            metronomeVolumeIcon.setImageResource(R.drawable.yueqiyinliang_s);
        }
    }
}
