/*
 * Builds the practice screen's control overlay from a layout resource and connects its buttons to
 * a PractiseView listener and to child panels for speed, volume, metronome, lesson list and
 * drawing. The constructors inflate the layout, look up each child, start every panel hidden and
 * then attach click handlers, so the handlers can rely on the panel fields being set. The speed,
 * volume, metronome and lesson-list buttons each call hidePanelsExcept first, so at most one of
 * those panels stays open at a time. The listener is optional wherever it is used and is also
 * handed down to the speed and volume panels; release drops it here and stops the metronome panel.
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

public class FollowTimePractiseControl extends RelativeLayout {

    /**
     * Receives playback and lesson callbacks. It may be null, so every use is guarded, and release
     * sets it back to null.
     */
    private PractiseView listener;
    /**
     * The public child-view fields are each assigned once in initView from the inflated layout,
     * and callers can read them directly.
     */
    public MProgressBar progressBar;
    public ImageView backButton;
    public LinearLayout controlBar;
    public ImageView metronomeButton;
    public ImageView repeatButton;
    public ImageView playButton;
    public ImageView speedButton;
    public FollowTimePractiseSpeedControl speedControl;
    public ImageView volumeButton;
    public FollowTimePractiseVolumeControl volumeControl;
    public FollowTimePractiseJiePaiQiControl metronomeControl;
    public RelativeLayout contentLayout;
    public FollowTimePractiseDrawPicLayout drawPicLayout;
    public ImageView courseListButton;
    public FollowTimePractiseCourseList courseList;
    public ImageView whiteBoardButton;
    public ImageView blackBoardButton;

    /**
     * Both constructors hand all setup to initView, so a view created in code and one created from
     * XML end up wired the same way.
     */
    public FollowTimePractiseControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view, finds the children, hides the panels, and attaches
     * listeners last because the handlers use the panel fields. Because inflate with attachToRoot
     * true returns this view, view.findViewById and the plain findViewById calls search the same
     * tree.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_followtime_practise_control, this, true);
        progressBar = view.findViewById(R.id.progress_bar);
        backButton = view.findViewById(R.id.image_btn_back);
        controlBar = view.findViewById(R.id.linear_control);
        metronomeButton = view.findViewById(R.id.iv_jiepaiqi);
        repeatButton = view.findViewById(R.id.iv_repeat);
        playButton = view.findViewById(R.id.iv_play);
        speedButton = view.findViewById(R.id.iv_yinsu);
        volumeButton = view.findViewById(R.id.iv_volume);
        contentLayout = findViewById(R.id.rl_content);
        courseListButton = findViewById(R.id.game_part_list);
        whiteBoardButton = findViewById(R.id.game_open_drawpic);
        blackBoardButton = findViewById(R.id.game_open_drawpic_no);

        speedControl = view.findViewById(R.id.followtime_practise_speed_control);
        volumeControl = view.findViewById(R.id.followtime_practise_volume_control);
        metronomeControl = view.findViewById(R.id.followtime_practise_jiepaiqi_control);
        drawPicLayout = view.findViewById(R.id.followtime_practise_drawpic_layout);
        courseList = view.findViewById(R.id.followtime_practise_course_list);

        // Every panel starts hidden, so the first tap on a panel button takes the show branch of
        // its toggle.
        speedControl.setVisibility(View.GONE);
        volumeControl.setVisibility(View.GONE);
        metronomeControl.setVisibility(View.GONE);
        drawPicLayout.setVisibility(View.GONE);
        // The course list is hidden through its own hide method, which sets it GONE like the other
        // panels.
        courseList.hide();

        initListeners();
    }

    public void initListeners() {
        // Back only forwards to the listener's hideLoading; it does not close any open panel.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.hideLoading();
                }
            }
        });

        // Closes any open panel, then notifies onFinished.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanelsExcept(repeatButton);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });

        metronomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The metronome panel is left out of the sweep so the toggle below can close it.
                // onStarted fires on both opening and closing.
                hidePanelsExcept(metronomeButton);
                // isShown is true only when the panel and all its ancestors are visible. While
                // this overlay is hidden, the toggle therefore always makes the panel VISIBLE.
                if (metronomeControl.isShown()) {
                    metronomeControl.setVisibility(View.GONE);
                } else {
                    metronomeControl.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onStarted();
                }
            }
        });

        // Play closes panels and calls showLoading. Its icon changes only through setPlayStatus.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanelsExcept(playButton);
                if (listener != null) {
                    listener.showLoading();
                }
            }
        });

        // Volume and speed toggle like the metronome but send no callback from here; their panels
        // receive the listener through setFollowTimePractiseControlListener.
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanelsExcept(volumeButton);
                if (volumeControl.isShown()) {
                    volumeControl.setVisibility(View.GONE);
                } else {
                    volumeControl.setVisibility(View.VISIBLE);
                }
            }
        });

        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanelsExcept(speedButton);
                if (speedControl.isShown()) {
                    speedControl.setVisibility(View.GONE);
                } else {
                    speedControl.setVisibility(View.VISIBLE);
                }
            }
        });

        // When the drawing layer closes, the lesson content is shown again, undoing the GONE set
        // by the board buttons.
        drawPicLayout.setFollowTimePractiseDrawPicLayoutListener(new FollowTimePractiseDrawPicLayout.DrawPicLayoutListener() {
            @Override
            public void onClosed() {
                drawPicLayout.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
            }
        });

        courseList.setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.CourseListListener() {
            @Override
            public void onCloseClicked() {
                // courseList already hides itself
            }

            @Override
            public void onLessonSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> currentLessons) {
                // position indexes into currentLessons, which is the adapter's list at the time of
                // the tap.
                if (listener != null) {
                    listener.onLessonsLoaded(position, currentLessons);
                }
            }
        });

        // Opens the drawing layer through setWhiteBackground(false), which gives the draw view a
        // transparent background. The lesson content stays hidden until the layer's close button
        // is tapped.
        whiteBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawPicLayout.setWhiteBackground(false);
                contentLayout.setVisibility(GONE);
            }
        });

        // Same as the handler above, except that setWhiteBackground(true) gives the draw view an
        // opaque white background.
        blackBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawPicLayout.setWhiteBackground(true);
                contentLayout.setVisibility(GONE);
            }
        });

        // This button only shows the list and never toggles it, because the list hides itself from
        // its own close button.
        courseListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanelsExcept(courseListButton);
                courseList.show();
            }
        });
    }

    /**
     * Stores the listener and passes it to the speed and volume panels; the metronome panel and
     * the course list do not receive it. A null argument is passed to the two panels as well.
     */
    public void setFollowTimePractiseControlListener(PractiseView listener) {
        this.listener = listener;
        if (speedControl != null) {
            speedControl.setFollowTimePractiseControlListener(listener);
        }
        if (volumeControl != null) {
            volumeControl.setFollowTimePractiseControlListener(listener);
        }
    }

    /**
     * A null list hides the lesson-list button and both board buttons. A later non-null list shows
     * the lesson-list button again, but this method never makes the board buttons visible again.
     * currentIndex goes to the list unchecked.
     */
    public void setDataToList(List<PrepareLessonsModel.DataBean.ItemsBean> lessons, int currentIndex) {
        if (lessons != null) {
            courseListButton.setVisibility(View.VISIBLE);
            courseList.setDataToList(lessons, currentIndex);
        } else {
            courseListButton.setVisibility(View.GONE);
            whiteBoardButton.setVisibility(View.GONE);
            blackBoardButton.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the ftp_play image and false shows ftp_stop.
     */
    public void setPlayStatus(boolean isNotStop) {
        if (isNotStop) {
            playButton.setImageResource(R.drawable.ftp_play);
        } else {
            playButton.setImageResource(R.drawable.ftp_stop);
        }
    }

    /**
     * Passes the value unchanged to the progress bar's setCurNum.
     */
    public void setMpbProgress(float canSize) {
        if (progressBar != null) {
            progressBar.setCurNum(canSize);
        }
    }

    public void setVolume(float original, float other, float vocal) {
        volumeControl.setVolume(original, other, vocal);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike GONE.
     */
    public void hideControlBar() {
        if (controlBar != null) {
            controlBar.setVisibility(INVISIBLE);
        }
    }

    public void showControlBar() {
        // isShown also checks ancestor visibility, so while this overlay is hidden the call still
        // sets the bar VISIBLE.
        if (controlBar != null && !controlBar.isShown()) {
            controlBar.setVisibility(VISIBLE);
        }
    }

    /**
     * true selects the ms_fanfu_s image and false selects ftp_fanfu.
     */
    public void setIvRepeatStatus(boolean isFanfu) {
        if (isFanfu) {
            repeatButton.setImageResource(R.drawable.ms_fanfu_s);
        } else {
            repeatButton.setImageResource(R.drawable.ftp_fanfu);
        }
    }

    /**
     * Hides each showing speed, volume, metronome or course-list panel except the one tied to the
     * given button, and returns whether anything was hidden. Example: with volume open, passing
     * speedButton hides volume and returns true, while passing volumeButton returns false. The
     * drawing layer is not touched.
     */
    public boolean hidePanelsExcept(View view) {
        boolean result = false;
        if (speedControl.isShown() && view != speedButton) {
            result = true;
            speedControl.setVisibility(View.GONE);
        }
        if (volumeControl.isShown() && view != volumeButton) {
            result = true;
            volumeControl.setVisibility(View.GONE);
        }
        if (metronomeControl.isShown() && view != metronomeButton) {
            result = true;
            metronomeControl.setVisibility(View.GONE);
        }

        if (courseList.isShown() && view != courseListButton) {
            result = true;
            courseList.hide();
        }
        return result;
    }


    public void resumeMetronome() {
        if (metronomeControl != null) {
            metronomeControl.resetTabs();
        }
    }

    /**
     * After this call, clicks still run their handlers but produce no callbacks from here, and the
     * course list stops forwarding selections. The speed and volume panels keep the listener they
     * were given.
     */
    public void release() {
        this.listener = null;
        if (courseList != null) {
            courseList.clearListener();
        }
        if (metronomeControl != null) {
            metronomeControl.stopPractice();
        }
    }

}
