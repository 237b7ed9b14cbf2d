/*
 * Hosts a slide-in panel that lists tutors, inflated from layout_live_tutor_list, whose placement
 * depends on the static LevelStyle.isAutoPlay flag. When that flag is true, the panel is a
 * full-height column at the right edge that slides horizontally; otherwise it is a full-width
 * sheet at the bottom that slides vertically. The constructor loads dp sizes, inflates the views,
 * creates a LiveRequestHelper and two adapters, then registers callbacks. onLayout reapplies the
 * placement and picks the RecyclerView adapter whenever the screen width changes. showList reloads
 * data through the helper, whose tutor callback fills both adapters and the count title, and a
 * successful removal from either adapter triggers another reload.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.TutorSwipeAdapter;
import com.talletia.zgtclive.adapter.TutorVerticalAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class LiveTutorListLayout extends RelativeLayout {


    private Context context;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleText;
    private View divider;
    private RelativeLayout deleteToast;
    private ImageView closeToastIcon;
    private RecyclerView recyclerView;

    private LiveRequestHelper tutorPresenter;
    private TutorSwipeAdapter verticalAdapter;
    private TutorVerticalAdapter horizontalAdapter;

    /**
     * Non-null only while the hint's dismissal animation runs; the close icon checks it so a
     * second dismissal cannot start.
     */
    private AnimatorSet dismissAnimator;
    /**
     * Auto-dismiss countdown for the hint, set back to null once it finishes or is cancelled from
     * the close icon.
     */
    private CountDownTimer hideTimer;

    /**
     * Pixel sizes: the screen sizes are refreshed in onLayout, and the others are converted once
     * from dp in loadDimensions.
     */
    private int screenWidth;
    private int screenHeight;
    private int listHeight;
    private int listWidth;
    private int titlePadding;
    private int toastOffset;
    private int itemMargin;

    public LiveTutorListLayout(Context context) {
        this(context, null);
    }

    /**
     * Slides the hint up by toastOffset while fading it out over 150 ms. Only when the animation
     * ends is the hint hidden, the divider restored and the preference written, so showList will
     * not show the hint again. Clearing dismissAnimator then re-enables the close icon.
     */
    private void hideDeleteToast() {
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(deleteToast, "translationY", 0, -toastOffset);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(deleteToast, "alpha", 1.0f, 0.0f);

        dismissAnimator = new AnimatorSet();
        dismissAnimator.play(moveAnim).with(fadeAnim);
        dismissAnimator.setDuration(150);
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                deleteToast.setVisibility(GONE);
                divider.setVisibility(VISIBLE);
                PreferenceHelper.getInstance(context).put("toast_del_live_tutor", true);
                dismissAnimator = null;
            }
        });
        dismissAnimator.start();
    }

    /**
     * Registers every callback once and must run after initView has created tutorPresenter, both
     * adapters and the views. A tap on the inflated root closes the list.
     */
    private void setListeners() {
        // 关闭删除提示工具提示
        closeToastIcon.setOnClickListener(v -> {
            // Ignored while a dismissal is already animating. Otherwise the pending timer is
            // cancelled so its onFinish cannot start a second dismissal.
            if (dismissAnimator == null) {
                hideTimer.cancel();
                hideTimer = null;
                hideDeleteToast();
            }
        });

        // 根布局点击事件
        rootLayout.setOnClickListener(v -> closeList());

        // 助教列表数据加载回调
        tutorPresenter.setTutorListener(new LiveRequestHelper.MyTutorListener() {
            @Override
            public void onSuccess(List<MyTutorList.DataBean> tutorList) {
                // Both adapters receive the same list whichever one is attached, so a mode switch
                // in updateLayoutForOrientation shows current data without a reload.
                if (verticalAdapter != null) {
                    verticalAdapter.setItems(tutorList);
                }

                if (horizontalAdapter != null) {
                    horizontalAdapter.setItems(tutorList);
                }

                // The title shows the count out of 3. For example, a two-item list gives （2/3）,
                // and a null or empty list gives （0/3）.
                if (tutorList != null && tutorList.size() > 0) {
                    titleText.setText("助教列表（" + tutorList.size() + "/3）");
                } else {
                    titleText.setText("助教列表（0/3）");
                }
            }

            @Override
            public void onFailure(String message) {
                // Only a short toast is shown; the adapters and title keep their previous
                // contents.
                ToastUtils.showShortToastWithAppContext(message);
            }
        });

        // 垂直适配器删除项点击
        verticalAdapter.setListener(new TutorSwipeAdapter.TutorDeleteListener() {
            @Override
            public void onDeleteClick(MyTutorList.DataBean tutor) {
                // The id is passed to removeAssist as a string; the list refreshes only through
                // the assist success callback.
                int id = tutor.getId();
                if (tutorPresenter != null) {
                    tutorPresenter.removeAssist(String.valueOf(id), true);
                }
            }
        });

        // 水平适配器项点击
        horizontalAdapter.setListener(new TutorVerticalAdapter.TutorClickListener() {
            @Override
            public void onTutorClick(MyTutorList.DataBean tutor) {
               // Tapping a row in this adapter removes that tutor the same way the delete action
               // does.
               int id = tutor.getId();
                if (tutorPresenter != null) {
                    tutorPresenter.removeAssist(String.valueOf(id), true);
                }
            }
        });

        // 删除辅助请求回调
        tutorPresenter.setAssistListener(new LiveRequestHelper.AssistListener() {
            @Override
            public void onSuccess() {
                // After a confirmation toast, the reload lets the tutor callback update both
                // adapters and the count.
                CommonUtils.showCustomToastWithTitle(context, R.drawable.jp_duigou, "助教移除成功", null, 14);
                getTutorData();
            }

            @Override
            public void onFailure(String message) {

                CommonUtils.showCustomToastWithTitle(context, R.drawable.jiesuoshibai, message, null, 14);
            }
        });
    }

    /**
     * Anchors the panel to the bottom-right corner and sizes it for the current mode. With
     * isAutoPlay true it is listWidth wide and screenHeight tall, with a centered, unpadded title
     * and the swipe adapter. Otherwise it is screenWidth wide and listHeight tall, with the title
     * left-padded by titlePadding and the other adapter.
     */
    private void updateLayoutForOrientation() {
        RelativeLayout.LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The cast requires the divider's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();

        if (LevelStyle.isAutoPlay) {
            contentLayoutParams.width = listWidth;
            contentLayoutParams.height = screenHeight;

            titleText.setGravity(Gravity.CENTER);
            titleText.setPadding(0, 0, 0, 0);
            dividerLayoutParams.leftMargin = itemMargin;
            dividerLayoutParams.rightMargin = dividerLayoutParams.leftMargin;

            if (recyclerView != null) {
                recyclerView.setAdapter(verticalAdapter);
            }
        } else {
            contentLayoutParams.width = screenWidth;
            contentLayoutParams.height = listHeight;
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setPadding(titlePadding, 0, 0, 0);
            dividerLayoutParams.leftMargin = itemMargin;
            dividerLayoutParams.rightMargin = dividerLayoutParams.leftMargin;

            if (recyclerView != null) {
                recyclerView.setAdapter(horizontalAdapter);
            }
        }
        // Setting the params back makes the new size and alignment rules take effect on the next
        // layout pass.
        contentLayout.setLayoutParams(contentLayoutParams);
        divider.setLayoutParams(dividerLayoutParams);
    }

    public LiveTutorListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        Logger.error("tag", "initView");
        tutorPresenter = new LiveRequestHelper();

        // Passing true attaches the inflated hierarchy to this view, and inflate then returns this
        // view, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_tutor_list, this, true);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_root_c);
        titleText = (TextView) view.findViewById(R.id.tv_list_title);
        divider = view.findViewById(R.id.v_line);
        deleteToast = (RelativeLayout) view.findViewById(R.id.rl_del_tutor_toast);
        closeToastIcon = (ImageView) view.findViewById(R.id.iv_close_toast);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

        // The hint starts hidden; only showList in column mode reveals it.
        deleteToast.setVisibility(View.GONE);


        // A vertical LinearLayoutManager is used in both modes; only the adapter changes.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        verticalAdapter = new TutorSwipeAdapter(context);
        horizontalAdapter = new TutorVerticalAdapter(context);

        setListeners();
    }

    public LiveTutorListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before loadDimensions and initView, which both use it.
        this.context = context;
        loadDimensions();
        initView();
    }

    private void loadDimensions() {
        // 计算屏幕尺寸和按 dp 换算的尺寸
        screenWidth= ScreenUtils.getScreenWidth(context);
        screenWidth= ScreenUtils.getScreenHeight(context);
        // Panel sizes in dp: 220 for the sheet height, 160 for the column width, 33 for the title
        // padding, 24 for the hint's slide distance and 5 for the divider margins.
        listHeight = DensityUtil.dpToPx(context,220);
        listWidth = DensityUtil.dpToPx(context,160);
        titlePadding = DensityUtil.dpToPx(context,33);
        toastOffset = DensityUtil.dpToPx(context,24);
        itemMargin = DensityUtil.dpToPx(context,5);
    }

    private void startHideTimer() {
        // The interval equals the 3000 ms total, so onTick does nothing useful and onFinish starts
        // the dismissal after three seconds.
        hideTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideDeleteToast();
                hideTimer = null;
            }
        };
        hideTimer.start();
    }

    public void getTutorData() {
        if (tutorPresenter != null) {
            // Results arrive through the tutor listener registered in setListeners.
            tutorPresenter.loadTutors();
        }
    }

    /**
     * Slides the panel out by its own width or height over 250 ms, so it ends just past the right
     * or bottom edge. Only at the end is the view made GONE and LevelStyle.isShowShare cleared.
     * The axis follows isAutoPlay at the time of the call.
     */
    public void closeList() {
        Logger.error("tag", "close isVerticalScreen:" + LevelStyle.isAutoPlay);
        setVisibility(VISIBLE);

        ObjectAnimator translationAnim;
        if (LevelStyle.isAutoPlay) {
            translationAnim = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, listWidth);
        } else {
            translationAnim = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, listHeight);
        }

        AnimatorSet set = new AnimatorSet();
        set.play(translationAnim);
        set.setDuration(250);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                LevelStyle.isShowShare = false;
            }
        });
        set.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.error("tag", "onLayout");

        // Uses the screen size rather than this view's measured size. Rotation swaps width and
        // height, so a width change reruns updateLayoutForOrientation, while a zero width is
        // ignored.
        int measuredWidth = ScreenUtils.getScreenWidth(context);
        int measuredHeight = ScreenUtils.getScreenHeight(context);

        if (screenWidth != measuredWidth && measuredWidth != 0) {
            screenWidth = measuredWidth;
            screenHeight = measuredHeight;
            updateLayoutForOrientation();
        }
    }

    /**
     * Makes the view visible, sets LevelStyle.isShowShare and reloads the data, then slides the
     * panel from fully offscreen to its resting position over 250 ms.
     */
    public void showList() {
        setVisibility(VISIBLE);
        LevelStyle.isShowShare = true;
        getTutorData();

        ObjectAnimator animator;
        if (!LevelStyle.isAutoPlay) {
            animator = ObjectAnimator.ofFloat(contentLayout, "translationY", listHeight, 0);
            divider.setVisibility(View.VISIBLE);
        } else {
            // The hint appears only in column mode, and only until a dismissal has stored true
            // under toast_del_live_tutor.
            if (!PreferenceHelper.getInstance(context).getBoolean("toast_del_live_tutor",false)) {
                // Resets the translation and alpha that hideDeleteToast left at their end values.
                deleteToast.setTranslationY(0);
                deleteToast.setAlpha(1.0f);
                deleteToast.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the divider's space in the layout while the
                // hint is shown.
                divider.setVisibility(View.INVISIBLE);
                startHideTimer();
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            animator = ObjectAnimator.ofFloat(contentLayout, "translationX", listWidth, 0);
        }

        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(250);
        set.start();
    }
}
