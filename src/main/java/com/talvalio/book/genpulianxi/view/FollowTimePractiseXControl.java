/*
 * Hosts the practice screen's control bar and the panels it opens: speed, volume, metronome,
 * drawing layer and course list. Each button tap either forwards straight to the PractiseView
 * listener or first runs hideOtherPanels and then toggles or shows its own panel, so opening a
 * panel from the bar closes the others. setFollowTimePractiseControlListener shares the listener
 * with the speed and volume panels, and reset drops it and stops the metronome. Callers push state
 * back in through setPlayStatus, setIvRepeatStatus, setVolume, setMpbProgress and setDataToList.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.views.view_common.MProgressBar;
import com.talvalio.book.genpulianxi.PractiseView;

import java.util.List;

import org.cocos2dx.lib.R;

public class FollowTimePractiseXControl extends RelativeLayout {


    /**
     * This is null until set and again after reset, and each click handler checks it before
     * forwarding.
     */
    private PractiseView listener;
    public FollowTimePractiseXSpeedControl speedControl;
    public FollowTimePractiseVolumeControl volumeControl;
    public FollowTimePractiseXJiePaiQiControl jiePaiQiControl;
    public FollowTimePractiseDrawPicLayout drawPicLayout;
    public MProgressBar progressBar;
    public ImageView ivPrevious;
    public LinearLayout controlBar;
    public ImageView ivMetronome;
    public ImageView ivRepeat;
    public ImageView ivPlay;
    public ImageView ivSpeed;
    public ImageView ivVolume;

    public RelativeLayout contentLayout;
    public ImageView ivDrawHide, ivDrawShow;
    public ImageView ivCourseList;
    public FollowTimePractiseCourseList courseList;

    public FollowTimePractiseXControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All panels start hidden and are only shown by the buttons wired below. setupListeners
     * dereferences every view without checks, so all lookups must finish first.
     */
    public void initView(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.layout_followtime_practise_x_control, this, true);
        progressBar = view.findViewById(R.id.mpb_progress);
        ivPrevious = view.findViewById(R.id.iv_previous);
        controlBar = view.findViewById(R.id.ll_control_bar);
        ivMetronome = view.findViewById(R.id.iv_metronome);

        ivRepeat = view.findViewById(R.id.iv_repeat);
        ivPlay = view.findViewById(R.id.iv_play);
        ivSpeed = view.findViewById(R.id.iv_speed);
        ivVolume = view.findViewById(R.id.iv_volume);
        contentLayout = findViewById(R.id.rl_content);
        ivCourseList = findViewById(R.id.iv_course_list);
        ivDrawHide = findViewById(R.id.iv_picture_hide);
        ivDrawShow = findViewById(R.id.iv_picture_show);
        speedControl = view.findViewById(R.id.speedControl);
        volumeControl = view.findViewById(R.id.volumeControl);
        jiePaiQiControl = view.findViewById(R.id.jiePaiQiControl);
        drawPicLayout = view.findViewById(R.id.drawPicLayout);
        courseList = view.findViewById(R.id.courseList);

        speedControl.setVisibility(View.GONE);
        volumeControl.setVisibility(View.GONE);
        jiePaiQiControl.setVisibility(View.GONE);
        drawPicLayout.setVisibility(View.GONE);
        courseList.hide();
        setupListeners();
    }

    /**
     * Uses INVISIBLE rather than GONE so the bar keeps its space in the layout and surrounding
     * views don't shift.
     */
    public void hideControlBar() {
        if (controlBar != null) {
            controlBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isShown also reflects the bar's ancestors, so this sets VISIBLE whenever the bar or one of
     * its parents is hidden.
     */
    public void showControlBar() {
        if (controlBar != null && !controlBar.isShown()) {
            controlBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes each open panel except the one tied to exceptBtn, so the caller can then toggle that
     * panel by its own visibility. Passing a button with no panel, such as ivPlay or ivRepeat,
     * closes all four. Returns true if anything was closed. Closing the volume panel this way also
     * sends its showError("volume") notification.
     */
    public boolean hideOtherPanels(View exceptBtn) {
        boolean hidden = false;
        if (speedControl.isShown() && exceptBtn != ivSpeed) {
            speedControl.setDismissView();
            hidden = true;
        }
        if (volumeControl.isShown() && exceptBtn != ivVolume) {
            volumeControl.setDismissView();
            hidden = true;
        }
        if (jiePaiQiControl.isShown() && exceptBtn != ivMetronome) {
            jiePaiQiControl.setDismissView();
            hidden = true;
        }
        if (courseList.isShown() && exceptBtn != ivCourseList) {
            courseList.hide();
            hidden = true;
        }
        return hidden;
    }

    public void setupListeners() {
        // Each bar button maps to one listener method: previous to hideLoading, repeat to
        // onFinished, metronome to onStarted and play to showLoading.
        ivPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.hideLoading();
                }
            }
        });
        ivRepeat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideOtherPanels(ivRepeat);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        ivMetronome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the other panels first leaves jiePaiQiControl untouched, so the isShown
                // check that follows toggles it correctly.
                hideOtherPanels(ivMetronome);
                if (jiePaiQiControl.isShown()) {
                    jiePaiQiControl.setVisibility(View.GONE);
                } else {
                    jiePaiQiControl.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onStarted();
                }
            }
        });
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtherPanels(ivPlay);
                if (listener != null) {
                    listener.showLoading();
                }
            }
        });
        ivVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtherPanels(ivVolume);
                if (volumeControl.isShown()) {
                    volumeControl.setVisibility(View.GONE);
                } else {
                    volumeControl.setVisibility(View.VISIBLE);
                }
            }
        });
        ivSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtherPanels(ivSpeed);
                if (speedControl.isShown()) {
                    speedControl.setVisibility(View.GONE);
                } else {
                    speedControl.setVisibility(View.VISIBLE);
                }
            }
        });
        // When the drawing layer reports it is closed, it hides itself and brings back the content
        // layer that the draw buttons hid.
        drawPicLayout.setFollowTimePractiseDrawPicLayoutListener(new FollowTimePractiseDrawPicLayout.DrawPicLayoutListener() {
            @Override
            public void onClosed() {
                drawPicLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
        // Lesson picks are forwarded to the listener with their document id. Closing the list
        // needs no action here.
        courseList.setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.CourseListListener() {
            @Override
            public void onLessonSelected(int docId, List<PrepareLessonsModel.DataBean.ItemsBean> items) {
                if (listener != null) {
                    listener.onLessonsLoaded(docId, items);
                }
            }

            @Override
            public void onCloseClicked() {
            }
        });
        // Both draw buttons hide the content layer and set the drawing layer's background:
        // ivDrawHide passes false and ivDrawShow passes true.
        ivDrawHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawPicLayout.setWhiteBackground(false);
                contentLayout.setVisibility(View.GONE);
            }
        });
        ivDrawShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawPicLayout.setWhiteBackground(true);
                contentLayout.setVisibility(View.GONE);
            }
        });

        ivCourseList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other panel buttons, this one only shows its panel and never toggles
                // it closed.
                hideOtherPanels(ivCourseList);
                courseList.show();
            }
        });
    }

    /**
     * Passes the listener on to the speed and volume panels. The metronome panel and the course
     * list are not given it here.
     */
    public void setFollowTimePractiseControlListener(PractiseView l) {
        listener = l;
        if (speedControl != null) {
            speedControl.setFollowTimePractiseControlListener(l);
        }
        if (volumeControl != null) {
            volumeControl.setFollowTimePractiseControlListener(l);
        }
    }

    /**
     * Clears this view's listener and the course list's listener, and stops metronome playback.
     * The speed and volume panels keep the listener passed to them earlier.
     */
    public void reset() {
        listener = null;
        if (courseList != null) {
            courseList.clearListener();
        }
        if (jiePaiQiControl != null) {
            jiePaiQiControl.stopPlaying();
        }
    }

    /**
     * Maps the flag to one of two play-button images.
     */
    public void setPlayStatus(boolean isPlay) {
        if (isPlay) {
            ivPlay.setImageResource(R.drawable.ftp_play);
        } else {
            ivPlay.setImageResource(R.drawable.ftp_stop);
        }
    }

    public void setIvRepeatStatus(boolean status) {
        if (status) {
            ivRepeat.setImageResource(R.drawable.ms_fanfu_s);
        } else {
            ivRepeat.setImageResource(R.drawable.ftp_fanfu);
        }
    }

    /**
     * Takes fractions from 0 to 1 and passes them to the volume panel. That panel scales them by
     * 1000 and does not notify the listener.
     */
    public void setVolume(float beatV, float audioV, float metronomeV) {
        volumeControl.setVolume(beatV, audioV, metronomeV);
    }

    public void setMpbProgress(float progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setCurNum(progress);
    }

    /**
     * Delegates to resetTab on the metronome panel, and does nothing if that panel was not found.
     */
    public void pauseMetronome() {
        if (jiePaiQiControl == null) {
            return;
        }
        jiePaiQiControl.resetTab();
    }

    /**
     * A null list hides the course list button and both drawing buttons. A non-null list, even an
     * empty one, shows the course button and fills the list, passing currId along. This method
     * never makes the drawing buttons visible again.
     */
    public void setDataToList(List<PrepareLessonsModel.DataBean.ItemsBean> tracks, int currId) {
        if (tracks != null) {
            ivCourseList.setVisibility(VISIBLE);
            courseList.setDataToList(tracks, currId);
        } else {
            ivCourseList.setVisibility(GONE);
            ivDrawHide.setVisibility(GONE);
            ivDrawShow.setVisibility(GONE);
        }
    }
}
