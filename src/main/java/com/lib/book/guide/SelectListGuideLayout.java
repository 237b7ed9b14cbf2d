/*
 * Builds a centered card with a fixed title and a horizontal RecyclerView of textbook items, used
 * by SelectBookLayout as a first-time chooser. setList fills GuideSelectAdapter and reports each
 * pick to the listener as onItemSelected then onCleared, and the owner uses onCleared to close the
 * card. show and dismiss with animation scale the card between 0 and 1 while translating it from a
 * point near the header's right side, so it appears to grow out of the header and shrink back into
 * it.
 */
package com.lib.book.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util2.DensityUtil;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.List;

public class SelectListGuideLayout extends RelativeLayout {

    /**
     * The context is kept for dp conversions in the animations, which run after construction.
     */
    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    GuideSelectAdapter adapter;
    private GuideSelectListener selectTypeListener;
    int itemWidth;
    int listWidth;
    int sidePadding;

    public SelectListGuideLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SelectListGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * The card is 295dp wide with 25dp side padding, so the list gets 295 - 2*25 = 245dp.
     */
    private void initSizes() {
        itemWidth = DensityUtil.dp2px(context, 295);
        sidePadding = DensityUtil.dp2px(context, 25);
        listWidth = itemWidth - sidePadding * 2;
    }
    private void initView(Context context) {
        initSizes();
        titleView = new TextView(context);
        titleView.setText("我要学习");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(context.getResources().getColor(R.color.black_3));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 18));
        // The title spans the full card width at 65dp high. The list is placed 65dp down so it
        // starts right below the title.
        LayoutParams lp_1 = new LayoutParams(itemWidth, DensityUtil.dp2px(context, 65));
        titleView.setLayoutParams(lp_1);
        addView(titleView);

        recyclerView = new RecyclerView(context);
        LayoutParams lp = new LayoutParams(
                listWidth, DensityUtil.dp2px(context, 110));
        lp.leftMargin = sidePadding;
        lp.topMargin = DensityUtil.dp2px(context, 65);
        recyclerView.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);

        // The adapter receives the list's pixel width.
        adapter = new GuideSelectAdapter(context, listWidth);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The animation is started before the view becomes VISIBLE. Its first frame sets scale 0, so
     * the card does not flash at full size.
     */
    public void show(boolean isAnim) {
        if (isAnim) {
            animateShow();
        }
        setVisibility(VISIBLE);
    }

    /**
     * With animation, the card stays VISIBLE until the end listener sets GONE, so visibility
     * checks made during the hide still see it as shown. Without animation it becomes GONE at
     * once.
     */
    public void dismiss(boolean isAnim) {
        if (isAnim) {
            animateHide();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    // Grows out of the header's title area toward the center
    private void animateShow() {
        // keyHeight is the distance from the card's center up to the middle of the header. For
        // example, top 600 and height 400 give a center at 800; subtracting a 72px status bar and
        // 22dp (66px at density 3) gives 662, so translationY -662 puts the center at 138px,
        // halfway down the 44dp header.
        int keyHeight = getTop() + getMeasuredHeight() / 2
                - AppGlobals.statusBarHeight
                - DensityUtil.dp2px(context, 22);

        // With the card centered, left equals (W - w) / 2, so translating by keyRight moves its
        // center to about W - 15dp, the header's right margin. For example, W=1080 and w=885 give
        // left 97 and keyRight = 97 + 442 - 45 = 494, so the center moves from 539 to 1033.
        int keyRight = getLeft() + getMeasuredWidth() / 2
                - DensityUtil.dp2px(context, 15);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", keyRight, 0f);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this, "translationY", -keyHeight, 0f);
        // Scaling and both translations run together over 300ms around the default center pivot.
        animatorSet.play(scaleXAnim).with(scaleYAnim).with(translationXAnim).with(translationYAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    // Shrinks back toward the header's title area
    private void animateHide() {
        AnimatorSet animatorSet = new AnimatorSet();

        // The same target point is recomputed from the current layout, so the hide ends where the
        // show would have started.
        int keyHeight = getTop() + getMeasuredHeight() / 2
                - AppGlobals.statusBarHeight
                - DensityUtil.dp2px(context, 22);

        int keyRight = getLeft() + getMeasuredWidth() / 2
                - DensityUtil.dp2px(context, 15);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", 0f, keyRight);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this, "translationY", 0f, -keyHeight);
        animatorSet.play(scaleXAnim).with(scaleYAnim).with(translationXAnim).with(translationYAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the shrink so the animation stays visible.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * A null or empty list hides the recycler but leaves the adapter's previous items. The adapter
     * callback is replaced on every call.
     */
    public void setList(List<LibTeachTextBookSubList.DataBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            showList();
            adapter.setItems(dataList);
            adapter.setOnSelectListener(new GuideSelectAdapter.ItemSelectCallback() {
                @Override
                public void onItemSelected(LibTeachTextBookSubList.DataBean model) {
                    // Reporting the pick first lets the owner store the model before onCleared
                    // closes the card and mask.
                    if (selectTypeListener != null) {
                        selectTypeListener.onItemSelected(model);
                        selectTypeListener.onCleared();
                    }
                }
            });
        } else {
            hideList();
        }
    }

    private void showList() {
        recyclerView.setVisibility(VISIBLE);
    }

    private void hideList() {
        recyclerView.setVisibility(GONE);
    }

    public void setSelectTypeListener(GuideSelectListener selectTypeListener) {
        this.selectTypeListener = selectTypeListener;
    }
}
