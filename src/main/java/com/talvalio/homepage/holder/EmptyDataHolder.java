/*
 * Holds the placeholder shown when a list has no data: a layout with an icon, two lines of text
 * and a button. The constructor resolves every view once. The setters then change icon, texts and
 * button on demand, and getButton exposes the button so a caller can attach its own click
 * handling.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

/**
 * 列表为空数据时的viewHolder
 */
public class EmptyDataHolder extends RecyclerView.ViewHolder {

    private LinearLayout layout;
    private ImageView icon;
    private TextView primaryText;
    private TextView secondaryText;
    private TextView button;

    public EmptyDataHolder(Context context, View itemView) {
        super(itemView);

        layout = (LinearLayout) itemView.findViewById(R.id.ll_no_data_new);
        icon = (ImageView) itemView.findViewById(R.id.iv_no_data_new);
        primaryText = (TextView) itemView.findViewById(R.id.tv_no_data_one);
        secondaryText = (TextView) itemView.findViewById(R.id.tv_no_data_two);
        button = (TextView) itemView.findViewById(R.id.tv_no_data_btn);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getButton() {
        return button;
    }

    /**
     * The value goes straight to setBackgroundColor, so it must be a resolved color value rather
     * than a color resource id.
     */
    public void setLayoutBackground(int colorId) {
        layout.setBackgroundColor(colorId);
    }

    /**
     * Each setter checks its view for null first, so if the inflated layout lacks that id the call
     * does nothing instead of throwing.
     */
    public void setButtonVisible(boolean visible) {
        if (button != null) {
            // GONE rather than INVISIBLE, so a hidden button also gives up its space in the
            // layout.
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setButtonText(String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    public void setIconResource(int resId) {
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    public void setPrimaryText(String text) {
        if (primaryText != null) {
            primaryText.setText(text);
        }
    }

    public void setSecondaryText(String text) {
        if (secondaryText != null) {
            secondaryText.setText(text);
        }
    }
}
