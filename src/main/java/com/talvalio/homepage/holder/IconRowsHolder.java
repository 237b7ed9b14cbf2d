/*
 * Holds the views of a row with five icon-and-label slots, each made of a layout, an image and a
 * text. The constructor resolves all fifteen views once. They are exposed as public fields, so
 * code outside the holder fills icons and labels and shows or hides each slot.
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
 * 带多个图标和文字的viewHolder
 */
public class IconRowsHolder extends RecyclerView.ViewHolder {
    /**
     * Slots are numbered first to fifth and map to view ids with the matching ordinal suffix; each
     * trio is the slot's container, its image and its caption.
     */
    public LinearLayout firstLayout;
    public ImageView firstIcon;
    public TextView firstLabel;

    public LinearLayout secondLayout;
    public ImageView secondIcon;
    public TextView secondLabel;

    public LinearLayout thirdLayout;
    public ImageView thirdIcon;
    public TextView thirdLabel;

    public LinearLayout fourthLayout;
    public ImageView fourthIcon;
    public TextView fourthLabel;

    public LinearLayout fifthLayout;
    public ImageView fifthIcon;
    public TextView fifthLabel;

    /**
     * Every lookup runs once here, so binding code can reuse these references instead of searching
     * the view tree on each bind.
     */
    public IconRowsHolder(Context context, View itemView) {
        super(itemView);

        // findViewById returns null when the id is absent from the inflated layout, so every field
        // of a slot is null if that slot is missing from the layout.
        firstLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_first);
        firstIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_first);
        firstLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_first);

        // Second slot, resolved the same way from the ids ending in second.
        secondLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_second);
        secondIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_second);
        secondLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_second);

        // Third slot, from the ids ending in third.
        thirdLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_third);
        thirdIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_third);
        thirdLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_third);

        // Fourth slot, from the ids ending in fourth.
        fourthLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_fourth);
        fourthIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_fourth);
        fourthLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_fourth);

        // Fifth and last slot; there is no sixth, so binding code must cap any item list at five
        // entries.
        fifthLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_fifth);
        fifthIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_fifth);
        fifthLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_fifth);
    }
}
