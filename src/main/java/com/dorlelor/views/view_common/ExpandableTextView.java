/*
 * A vertical layout that shows a text view clipped to a set number of lines, plus a toggle view
 * that animates the layout between the clipped height and the full text height. setText flags a
 * pending measure. The next onMeasure counts the real lines, decides whether the toggle is needed,
 * and records the heights. It then posts a runnable that reads the non-text offset and the clipped
 * layout height after layout. Clicking the toggle flips collapsed, updates its label, icon and
 * listener, and runs ExpandAnimation, which resizes both the layout and the text's max height on
 * each frame.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;

public class ExpandableTextView extends LinearLayout {

    /**
     * Lines shown while collapsed, and also the threshold above which the toggle appears; read
     * from the maxExpandLines attribute, default 3.
     */
    int maxExpandLines = 0;
    /**
     * Animation length in milliseconds, default 500, applied to every ExpandAnimation.
     */
    int duration = 0;
    /**
     * Set by setText so that only the next onMeasure redoes the line counting; it is cleared at
     * the start of that pass so later passes take the normal path.
     */
    boolean pendingMeasure = false;
    boolean collapsed = true;
    /**
     * Holds the height of the full, unclipped text including compound padding, as computed in
     * onMeasure; the expanding animation targets this plus textHeightOffset.
     */
    int collapsedHeight = 0;
    /**
     * Layout height minus text view height, i.e. the room taken by the toggle and margins; it is
     * subtracted from each animated height to get the text's max height.
     */
    int textHeightOffset = 0;
    /**
     * Measured height of the whole layout, captured while the text was clipped to maxExpandLines;
     * the collapsing animation targets it.
     */
    int expandedHeight = 0;
    /**
     * True from animation start to end; onInterceptTouchEvent returns it to hold touches back from
     * the children.
     */
    boolean animating = false;
    TextView sourceTextView;
    TextView expandTextView;
    OnExpandListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * getLineTop at index lineCount is the bottom of the last line; the top and bottom compound
     * padding are added to it. Needs a non-null Layout, so it is only valid after the text view
     * has been measured.
     */
    private int computeTextHeight(TextView tv) {
        int h = tv.getLayout().getLineTop(tv.getLineCount());
        h += tv.getCompoundPaddingBottom();
        h += tv.getCompoundPaddingTop();
        return h;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
        maxExpandLines = a.getInteger(R.styleable.ExpandableTextViewAttr_maxExpandLines, 3);
        duration = a.getInteger(R.styleable.ExpandableTextViewAttr_duration, 500);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up by id, so the inflated layout must contain them.
        sourceTextView = (TextView) findViewById(R.id.id_source_textview);


        expandTextView = (TextView) findViewById(R.id.id_expand_textview);
        expandTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim;
                // The assignment sits inside the condition: collapsed is flipped first and the
                // branch follows the new value, so this branch runs when going from full text back
                // to clipped.
                if (collapsed = !collapsed) {
                    expandTextView.setText("展开");
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.xialajiantou);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    expandTextView.setCompoundDrawables(null, null, drawable,
                            null);
                    if (listener != null) {
                        listener.onExpandChanged(false);
                    }
                    // Animates from the current height down to the clipped layout height recorded
                    // in onMeasure.
                    anim = new ExpandAnimation(getHeight(), expandedHeight);
                } else {
                    expandTextView.setText("收起");
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.xiangshangjiantou);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    expandTextView.setCompoundDrawables(null, null, drawable,
                            null);
                    if (listener != null) {
                        listener.onExpandChanged(true);
                    }
                    // Expanding targets the full text height plus the toggle and margin offset, so
                    // the toggle stays below the text.
                    anim = new ExpandAnimation(getHeight(), collapsedHeight
                            + textHeightOffset);
                }
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;
                    }
                });
                // Cancels any running animation first, so a repeated tap starts from the current
                // height given by getHeight.
                clearAnimation();
                startAnimation(anim);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating sends the gesture to this layout instead of its children,
        // so the toggle cannot be tapped mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The normal measurement is kept unless setText has flagged new text; a GONE view keeps
        // its flag for a later pass.
        if (getVisibility() == View.GONE || !pendingMeasure) {
            return;
        }
        pendingMeasure = false;
        // Hides the toggle and lifts the line limit, then measures again to learn the real line
        // count of the new text.
        expandTextView.setVisibility(View.GONE);
        sourceTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits within maxExpandLines keeps the toggle hidden and shows all of its lines.
        if (sourceTextView.getLineCount() <= maxExpandLines) {
            return;
        }
        collapsedHeight = computeTextHeight(sourceTextView);
        if (collapsed) {
            // When collapsed, the text is clipped before the final measure so the layout takes its
            // short height.
            sourceTextView.setLines(maxExpandLines);
        }
        expandTextView.setVisibility(View.VISIBLE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get offset (actionbar(expandTv) + margin differ from expand/collapse)
        if (collapsed) {
            // Posted so the values are read after layout, when getHeight reflects this pass.
            // Example: a 120 px layout around a 90 px text view gives textHeightOffset 30.
            sourceTextView.post(new Runnable() {
                @Override
                public void run() {
                    textHeightOffset = getHeight() - sourceTextView.getHeight();
                    expandedHeight = getMeasuredHeight();
                }
            });
        }
    }

    /**
     * Only flags a re-measure and sets the text; the toggle's label and icon keep their current
     * state.
     */
    public void setText(String text) {
        pendingMeasure = true;
        sourceTextView.setText(text);
    }

    public void setText(String text, boolean collapsed) {
        // The state is set before the text, so the following onMeasure clips or not to match it.
        this.collapsed = collapsed;
        if (collapsed) {
            expandTextView.setText("展开");
            Drawable drawable = getResources().getDrawable(
                    R.drawable.xialajiantou);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            expandTextView.setCompoundDrawables(null, null, drawable,
                    null);
        } else {
            expandTextView.setText("收起");
            Drawable drawable = getResources().getDrawable(
                    R.drawable.xiangshangjiantou);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            expandTextView.setCompoundDrawables(null, null, drawable,
                    null);
        }
        clearAnimation();
        setText(text);
        // Resets any fixed height left by an earlier animation so the layout wraps the new
        // content; this needs layout params, so the view must already sit in a parent.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Animation that resizes the layout itself on each frame instead of transforming its drawing.
     */
    private class ExpandAnimation extends Animation {
        int startHeight = 0;
        int endHeight = 0;

        public ExpandAnimation(int startHeight, int endHeight) {
            this.setDuration(duration);
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend between the two heights: start 200, end 500 and interpolated time 0.5
            // give 350.
            int newHeight = (int) (startHeight + (endHeight - startHeight)
                    * interpolatedTime);
            // The text's max height follows the layout, always leaving textHeightOffset for the
            // toggle and margins.
            sourceTextView.setMaxHeight(newHeight - textHeightOffset);
            getLayoutParams().height = newHeight;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Called on each toggle click: true when switching to the full text, false when clipping it.
     */
    public interface OnExpandListener {
        void onExpandChanged(boolean isExpand);
    }

}
