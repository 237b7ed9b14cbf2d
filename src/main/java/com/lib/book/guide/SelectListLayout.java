/*
 * Builds a dropdown panel: a dark rounded background with a small upward triangle, drawn in
 * dispatchDraw, behind a vertical RecyclerView of textbook rows bound by SelectTypeAdapter.
 * setList stores the list, limits the visible height to five rows when there are five or more
 * items, and reports each pick as onItemSelected then onCleared. getCurrentModel matches the type
 * id saved in UserPrefs against the stored list, falling back to the first item and saving its id.
 * show and dismiss scale the panel from a pivot at the triangle's tip.
 */
package com.lib.book.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.List;

public class SelectListLayout extends RelativeLayout {

    private Context context;

    private RecyclerView recyclerView;

    private List<LibTeachTextBookSubList.DataBean> dataList;

    private Paint paint;
    private Path arrowPath;
    private RectF rect;
    /**
     * Width captured on each draw and used as the animation pivot; it stays 0 until the first
     * draw.
     */
    private int viewWidth;

    private SelectTypeAdapter adapter;

    private GuideSelectListener selectTypeListener;

    /**
     * topOffset is the band above the list where the triangle is drawn; the list's top margin
     * equals it.
     */
    int topOffset = 0;
    int cornerRadius;
    int itemHeight;
    int itemMargin;
    int listHeight;

    public SelectListLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SelectListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    private void initSizes() {
        cornerRadius = DensityUtil.dp2px(context, 4);
        topOffset = DensityUtil.dp2px(context, 10);
        itemHeight = DensityUtil.dp2px(context, 44);
        itemMargin = DensityUtil.dp2px(context, 5);
        // The fixed height fits five 44dp rows plus 5dp at top and bottom: 2*5 + 5*44 = 230dp, or
        // 690px at density 3.
        listHeight = itemMargin * 2 + itemHeight * 5;
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // One opaque paint fills both the triangle and the rounded background, so they read as one
        // shape.
        paint.setColor(0xff25252f);

        rect = new RectF();
        arrowPath = new Path();

        initSizes();


        recyclerView = new RecyclerView(context);
        LayoutParams lp_1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_1.topMargin = topOffset;
        recyclerView.setLayoutParams(lp_1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);

        adapter = new SelectTypeAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void show(boolean isAnim) {
        if (isAnim) {
            animateShow();
        }
        setVisibility(VISIBLE);
    }

    public void dismiss(boolean isAnim) {
        if (isAnim) {
            animateHide();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Small triangle pointing up at the header, above the rounded background
        if (arrowPath != null) {
            // The triangle is built once, on the first draw, from the width at that moment. For
            // example, at 300px wide with topOffset 30, the base runs from x 240 to x 270 at y 30
            // and the tip is at (255, 15).
            if (arrowPath.isEmpty()) {
                arrowPath.moveTo(viewWidth * 0.8f, topOffset);
                arrowPath.lineTo(viewWidth * 0.85f, topOffset / 2);
                arrowPath.lineTo(viewWidth * 0.9f, topOffset);
            }
            canvas.drawPath(arrowPath, paint);
        }
        // The rectangle starts at topOffset so the triangle sits above it. Both are drawn before
        // super.dispatchDraw so the rows paint on top.
        rect.set(0, topOffset, viewWidth, viewHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.dispatchDraw(canvas);
    }

    private void animateShow() {

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        // The pivot is placed at the triangle's tip height and center x, so the panel grows out of
        // the point under the header. viewWidth comes from the last draw.
        setPivotX(viewWidth * 0.85f);
        setPivotY(topOffset);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private void animateHide() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        // The same pivot as animateShow, so the panel collapses back into the triangle.
        setPivotX(viewWidth * 0.85f);
        setPivotY(topOffset);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the collapse finishes.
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
     * Has a side effect: when the saved id is 0, or matches no item, the first item's id is
     * written back to UserPrefs. Example: saved id 7 with ids [3, 7, 9] returns the item with id
     * 7; saved id 5 returns item 0 and saves 3.
     */
    public LibTeachTextBookSubList.DataBean getCurrentModel() {
        int typeId = UserPrefs.getInstance().getCurrentTeachBookTypeId();
        LibTeachTextBookSubList.DataBean model = null;
        if (dataList != null && dataList.size() > 0) {
            if (typeId != 0) {
                // The loop does not stop at a match, so with duplicate ids the last matching item
                // wins.
                for (int i = 0; i < dataList.size(); i++) {
                    LibTeachTextBookSubList.DataBean gradeModel = dataList.get(i);
                    if (gradeModel != null && typeId == gradeModel.getId()) {
                        model = gradeModel;
                    }
                }
                if (model == null) {
                    model = dataList.get(0);
                    if (model != null) {
                        UserPrefs.getInstance().setCurrentTeachBookTypeId(model.getId());
                    }
                }
            } else {
                model = dataList.get(0);
                if (model != null) {
                    UserPrefs.getInstance().setCurrentTeachBookTypeId(model.getId());
                }
            }
        }
        return model;
    }

    public void setList(List<LibTeachTextBookSubList.DataBean> dataList) {
        this.dataList = dataList;
        // For a null or empty list only the recycler is hidden. dataList is still replaced, so
        // getCurrentModel then returns null.
        if (dataList != null && dataList.size() > 0) {
            showList();
            // With five or more items the list gets the fixed five-row height and scrolls; with
            // fewer it wraps its content.
            if (dataList.size() >= 5) {
                LayoutParams lp_1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                        listHeight);
                // New LayoutParams replace the old ones, so the top margin has to be set again to
                // keep the list below the triangle.
                lp_1.topMargin = topOffset;
                recyclerView.setLayoutParams(lp_1);
            } else {
                LayoutParams lp_1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                lp_1.topMargin = topOffset;
                recyclerView.setLayoutParams(lp_1);
            }
            adapter.setList(dataList);
            adapter.setListener(new SelectTypeAdapter.OnItemSelectListener() {
                @Override
                public void onSelect(LibTeachTextBookSubList.DataBean model) {
                    // The pick is reported first so the owner stores it before onCleared closes
                    // the panel.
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
