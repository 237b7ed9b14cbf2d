/*
 * Builds a full-screen overlay with four parts: a right-aligned header showing the current
 * textbook name and a small arrow, a dropdown list under that header, a centered chooser card, and
 * a dim mask beneath both popups. setDatatoView fills the list and resolves the current model from
 * the type id stored in UserPrefs. When that stored id was zero, it opens the chooser card with
 * the mask; otherwise it only fills the title. A pick from either popup sets currentModel,
 * refreshes the title and is forwarded to the outside listener. Each popup's onCleared callback,
 * and any tap on the mask, closes the popup and fades the mask out.
 */
package com.lib.book.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.List;

public class SelectBookLayout extends RelativeLayout {
    private LinearLayout headerLayout;
    private TextView titleView;
    private ImageView arrowView;
    private View maskView;
    private SelectListLayout selectListLayout;
    private GuideSelectListener selectTypeListener;
    private SelectListGuideLayout guideLayout;
    /**
     * Package-private. It holds the model last resolved by setDatatoView or picked in a popup, and
     * is null after an empty or null list.
     */
    LibTeachTextBookSubList.DataBean currentModel;

    public SelectBookLayout(Context context) {
        super(context);
        initView(context);
    }

    public SelectBookLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {

        // Sets the dropdown's top margin: the 44dp header plus the status bar, so the list starts
        // right under the header bar. For example, at density 3 with a 72px status bar, this is
        // 132 + 72 = 204px.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp);
        height += AppGlobals.statusBarHeight;

        // The mask is added first, so the list, header and card added later draw above it and
        // receive taps first where they overlap. It starts GONE until a popup opens.
        maskView = new View(context);
        // The alpha byte 0x66 is 102/255, about 40% opaque black.
        maskView.setBackgroundColor(0x66000000);
        LayoutParams maskLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskLp);
        addView(maskView);
        maskView.setVisibility(GONE);

        selectListLayout = new SelectListLayout(context);
        LayoutParams lp_1 = new LayoutParams(
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_100dp),
                LayoutParams.WRAP_CONTENT);
        // The list is 100dp wide and pinned to the right edge with a 6dp gap, so it hangs just
        // below the header.
        lp_1.topMargin = height;
        lp_1.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_6dp);
        lp_1.addRule(ALIGN_PARENT_RIGHT,TRUE);
        selectListLayout.setLayoutParams(lp_1);
        addView(selectListLayout);
        // Passing false hides the list at once, with no animation, for the initial state.
        selectListLayout.dismiss(false);

        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp_2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp));
        // The header sits directly under the status bar at the same 44dp height used for the
        // dropdown offset above.
        lp_2.topMargin = AppGlobals.statusBarHeight;
        lp_2.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp);
        lp_2.addRule(ALIGN_PARENT_RIGHT, TRUE);
        headerLayout.setLayoutParams(lp_2);
        addView(headerLayout);

        titleView = new TextView(context);
        titleView.setText("");
        titleView.setTextColor(context.getResources().getColor(R.color.app_white));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dp2px(context, 14));
        LayoutParams lp_3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(lp_3);
        // The 84dp cap, single line and END ellipsize together cut long names with a trailing
        // ellipsis, keeping the header compact.
        titleView.setMaxWidth(DensityUtil.dp2px(context, 84));
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        headerLayout.addView(titleView);

        arrowView = new ImageView(context);
        arrowView.setImageResource(com.priledor.book.R.drawable.xiangxiajiantou_bai);
        arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams lp_4 = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(context, 12),
                DensityUtil.dp2px(context, 12));
        lp_4.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp);
        arrowView.setLayoutParams(lp_4);
        headerLayout.addView(arrowView);

        // The card is added last, so it draws above the header and the dropdown.
        guideLayout = new SelectListGuideLayout(context);
        guideLayout.setBackgroundResource(com.priledor.book.R.drawable.bg_white_round6);
        LayoutParams lp_5 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp_5.addRule(CENTER_IN_PARENT, TRUE);
        guideLayout.setLayoutParams(lp_5);
        addView(guideLayout);
        guideLayout.dismiss(false);

        setListeners();
    }

    private void setListeners() {
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while CommonUtils.isThrottled(500) returns true.
                if (CommonUtils.isThrottled(500)) {
                    return;
                }
                // A header tap only opens the list. It does not close an open list; closing goes
                // through a pick or a tap on the mask.
                if (selectListLayout.getVisibility() == GONE) {
                    selectListLayout.show(true);
                    showMask();
                }
            }
        });
        // SelectListLayout reports each pick as onItemSelected followed by onCleared. So a pick
        // first updates the title and notifies the outside listener, then closes the list and
        // mask.
        selectListLayout.setSelectTypeListener(new GuideSelectListener() {
            @Override
            public void onItemSelected(LibTeachTextBookSubList.DataBean model) {
                // A null model is still forwarded to the outside listener, but the title keeps its
                // previous text.
                if (model != null) {
                    currentModel = model;
                    updateTitle();
                }
                if (selectTypeListener != null) {
                    selectTypeListener.onItemSelected(model);
                }
            }

            @Override
            public void onCleared() {
                // When throttled, the popup and the mask stay as they are.
                if (CommonUtils.isThrottled(500)) {
                    return;
                }
                if (selectListLayout.getVisibility() == View.VISIBLE) {
                    selectListLayout.dismiss(true);
                }
                // The mask fades out even if the list was already hidden.
                hideMask();
            }
        });

        // The chooser card reports picks in the same order, selection then onCleared, so it
        // follows the same path as the dropdown.
        guideLayout.setSelectTypeListener(new GuideSelectListener() {
            @Override
            public void onItemSelected(LibTeachTextBookSubList.DataBean model) {
                if (model != null) {
                    currentModel = model;
                    updateTitle();
                }
                if (selectTypeListener != null) {
                    selectTypeListener.onItemSelected(model);
                }
            }

            @Override
            public void onCleared() {
                if (CommonUtils.isThrottled(500)) {
                    return;
                }
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.dismiss(true);
                }
                hideMask();
            }
        });

        // Tapping the mask closes any open popup; closing the guide keeps the preselected model
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isThrottled(500)) {
                    return;
                }
                // Dismissing the card without a pick reports currentModel as chosen. In
                // setDatatoView that model is item 0, which getCurrentModel fell back to and
                // saved, so the header and the outside listener end up showing that default.
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.dismiss(true);
                    if (currentModel != null) {
                        updateTitle();
                        if (selectTypeListener != null) {
                            selectTypeListener.onItemSelected(currentModel);
                        }
                    }
                }
                if (selectListLayout.getVisibility() == View.VISIBLE) {
                    selectListLayout.dismiss(true);
                }
                hideMask();
            }
        });
    }

    /**
     * The mask is made visible before the fade so the 0 to 1 alpha ramp over 300ms can be seen.
     */
    private void showMask() {
        maskView.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
        animatorSet.play(bgAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Fades from 1 to 0 over 300ms and sets GONE only in onAnimationEnd. The mask keeps catching
     * taps until the fade finishes.
     */
    private void hideMask() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
        animatorSet.play(bgAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                maskView.setVisibility(GONE);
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
     * INVISIBLE is used for the arrow so it keeps its space in the header while the title is
     * blank.
     */
    private void updateTitle() {
        if (currentModel != null) {
            titleView.setText(currentModel.getName());
            arrowView.setVisibility(VISIBLE);
        } else {
            titleView.setText("");
            arrowView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the model from the last setDatatoView or pick. It is null before any data arrives
     * and after an empty list.
     */
    public LibTeachTextBookSubList.DataBean getCurrentModel() {
        return currentModel;
    }

    /**
     * Runs the list through the dropdown first, because currentModel is resolved by
     * SelectListLayout from that same list.
     */
    public void setDatatoView(List<LibTeachTextBookSubList.DataBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            headerLayout.setVisibility(VISIBLE);
            selectListLayout.setList(dataList);
            // The stored id is read before getCurrentModel, which writes item 0's id when the
            // stored id is 0 or unmatched. Example: stored 0 means the local typeId stays 0 and
            // the card opens, even though prefs now hold item 0's id; on the next call typeId is
            // nonzero and only the title is set.
            int typeId = UserPrefs.getInstance().getCurrentTeachBookTypeId();
            currentModel = selectListLayout.getCurrentModel();
            if (typeId != 0) {
                updateTitle();
            } else {
                // The arrow stays hidden, and the title untouched, while the first-time card is
                // up.
                arrowView.setVisibility(INVISIBLE);
                guideLayout.setList(dataList);
                guideLayout.show(true);
                showMask();
            }

        } else {
            // For a null or empty list the header is removed and the model cleared. Open popups
            // and the mask are left as they are.
            currentModel = null;
            headerLayout.setVisibility(GONE);
        }
    }

    /**
     * Receives every pick from both popups, and currentModel when the chooser card is dismissed by
     * a tap on the mask.
     */
    public void setSelectTypeListener(GuideSelectListener selectTypeListener) {
        this.selectTypeListener = selectTypeListener;
    }
}
