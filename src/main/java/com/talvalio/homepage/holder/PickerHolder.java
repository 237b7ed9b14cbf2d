/*
 * Holds a row that contains only a picker view, resolved once in the constructor and exposed for
 * callers to configure.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.wheelviews.EasyPickerView;

import org.cocos2dx.lib.R;

/**
 * 只包含选择器的viewHolder
 */
public class PickerHolder extends RecyclerView.ViewHolder {
    public EasyPickerView pickerView;
    public PickerHolder(Context context, View itemView) {
        super(itemView);
        // Looked up once; the public field lets the binding code set the picker's items directly.
        pickerView = (EasyPickerView) itemView.findViewById(R.id.epv_picker_view);

    }
}
