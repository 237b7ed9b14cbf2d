package com.dorlelor.views.view_common.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text labels in a flow; a tap toggles a label's selection (selected labels show the selected
 * state) and tells the listeners.
 */
public class LabelsView extends FlowLayout {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChanged(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<Object> datas = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectListener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        datas.clear();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final T data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setPadding(24, 10, 24, 10);
            label.setTextColor(0xff333333);
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    label.setSelected(!label.isSelected());
                    label.setBackgroundColor(label.isSelected() ? 0xffffd8a8 : 0x00000000);
                    if (clickListener != null) clickListener.onLabelClick(label, data, position);
                    if (selectListener != null) selectListener.onLabelSelectChanged(label, data, label.isSelected(), position);
                }
            });
            datas.add(data);
            addView(label);
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) selected.add(i);
        }
        return selected;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i : getSelectLabels()) selected.add((T) datas.get(i));
        return selected;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectListener = listener;
    }
}
