/*
 * Holds a row made of a title bar over three icon-and-label slots. The constructor resolves the
 * header, the title layout and all nine slot views once. It exposes them as public fields, so
 * callers set the title and fill, show or hide each slot.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.ItemTitleLayout;

import org.cocos2dx.lib.R;

/**
 * "标题＋多个图标文字"的viewHolder
 */
public class TitledRowsHolder extends RecyclerView.ViewHolder {
    /**
     * Header and title layout come first, so callers can set or hide the title independently of
     * the three slots.
     */
    public View headerView;
    public ItemTitleLayout titleLayout;

    /**
     * The slots are named first, second and third in code but resolve ids ending in left, middle
     * and right, in that order.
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

    public TitledRowsHolder(Context context, View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.view_title_rows);
        titleLayout = (ItemTitleLayout) itemView.findViewById(R.id.itl_content_title_rows);

        // If an id is missing from the inflated layout, findViewById returns null and that slot's
        // field stays null.
        firstLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_left);
        firstIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_left);
        firstLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_left);

        // Middle slot, mapped to the second-named fields.
        secondLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_middle);
        secondIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_middle);
        secondLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_middle);

        // Right slot, mapped to the third-named fields; there are only three, so callers must stop
        // at three items.
        thirdLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_icon_label_right);
        thirdIcon = (ImageView) itemView.findViewById(R.id.iv_content_icon_label_right);
        thirdLabel = (TextView) itemView.findViewById(R.id.tv_content_icon_label_right);

    }
}
