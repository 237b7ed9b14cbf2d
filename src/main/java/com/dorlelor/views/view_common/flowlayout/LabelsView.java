/*
 * Makes one TextView per data item and keeps the items in datas at the same index as the child
 * views. Selected positions are tracked in the order they were chosen. Taps go through
 * onLabelTapped, which applies the select type and the cap and repaints through setSelected.
 * onMeasure and onLayout apply the same wrapping rule: a label that is not first in its row starts
 * a new row when it would cross the right edge.
 */
package com.dorlelor.views.view_common.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Text labels laid out in wrapping rows. app:selectType none, single (the default; a second tap
 * clears it) or multi, app:maxSelect caps a multi selection (0: no cap). A tap updates the
 * selection first, then tells the click and selection listeners.
 */
public class LabelsView extends ViewGroup {
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChanged(TextView label, Object data, boolean isSelect, int position);
    }

    private static final int NONE = 0, SINGLE = 1, MULTI = 2;
    private final int selectType;
    private final int maxSelect;
    /**
     * 8dp, used as the gap between labels and between rows, and doubled as the corner radius.
     */
    private final int gap;
    private final List<Object> datas = new ArrayList<>();
    /**
     * Positions in the order they were selected; getSelectLabels and getSelectLabelDatas keep that
     * order.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        selectType = a.getInt(R.styleable.LabelsView_selectType, SINGLE);
        maxSelect = a.getInt(R.styleable.LabelsView_maxSelect, 0);
        a.recycle();
        gap = DensityUtil.dp2px(context, 8);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels, data and selection are all dropped first, so a null list leaves the view
        // empty.
        removeAllViews();
        datas.clear();
        selected.clear();
        if (labels == null) {
            return;
        }
        int pad = DensityUtil.dp2px(getContext(), 6);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setPadding(pad * 2, pad, pad * 2, pad);
            // The provider also gets the label, so it can style it before the text is set.
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setOnClickListener(v -> onLabelTapped((TextView) v, position));
            // Child index and datas index stay equal, and setSelected and the listeners rely on
            // getChildAt(position) matching datas.get(position).
            datas.add(labels.get(i));
            addView(label);
            paint(label, false);
        }
    }

    private void paint(TextView label, boolean isSelected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(gap * 2);
        bg.setColor(isSelected ? 0xFFE5675C : 0xFFF0F0F0);
        label.setBackground(bg);
        label.setTextColor(isSelected ? Color.WHITE : 0xFF333333);
        label.setSelected(isSelected);
    }

    private void setSelected(int position, boolean isSelected) {
        if (isSelected) {
            selected.add(position);
        } else {
            // Integer.valueOf makes this remove the value, not the element at that index: with [3,
            // 1], removing 1 leaves [3].
            selected.remove(Integer.valueOf(position));
        }
        TextView label = (TextView) getChildAt(position);
        paint(label, isSelected);
        // Fires on every change, including each deselection that a single-select tap causes.
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChanged(label, datas.get(position), isSelected, position);
        }
    }

    private void onLabelTapped(TextView label, int position) {
        if (selectType != NONE) {
            if (selected.contains(position)) {
                setSelected(position, false);
            } else {
                // Single mode clears the old choice first, reporting each clear to the change
                // listener, before selecting the new label.
                if (selectType == SINGLE) {
                    // Iterates a copy because setSelected removes from selected.
                    for (Integer old : new ArrayList<>(selected)) {
                        setSelected(old, false);
                    }
                }
                // In multi mode, a tap on an unselected label is ignored once maxSelect labels are
                // chosen, e.g. a third tap with maxSelect 2; the click listener below still fires.
                if (selectType == SINGLE || maxSelect <= 0 || selected.size() < maxSelect) {
                    setSelected(position, true);
                }
            }
        }
        if (clickListener != null) {
            clickListener.onLabelClick(label, datas.get(position), position);
        }
    }

    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selected);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> out = new ArrayList<>();
        for (Integer i : selected) {
            out.add((T) datas.get(i));
        }
        return out;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only for a bounded width and never for the first label in a row, so a label
            // wider than the view gets a row of its own. Example with maxWidth 300, gap 16 and
            // labels 120 wide: x goes 0, 136, 272, and the third label (272 + 120 > 300) starts
            // row two.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // x - gap drops the trailing gap after the row's last label.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in this view's coordinates; because x starts at the left padding,
        // the test matches onMeasure's content-width test.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
