/*
 * Shows a fixed three rows inflated from item_separator. The holder looks up three icons, a title,
 * content, subtitle and divider, but binding fills none of them. Binding only shows the divider on
 * every row except the last, which gives lines between rows and none at the end. Because the check
 * reads getItemCount, the last row stays divider-free if the count changes.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class SeparatorAdapter extends RecyclerView.Adapter<SeparatorAdapter.SeparatorHolder> {

    private Context context;

    public SeparatorAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SeparatorHolder holder, int position) {
        // Both branches set visibility because a recycled holder may arrive with the divider
        // hidden from the position it showed before.
        if (position == getItemCount() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SeparatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_separator, parent,false);
        return new SeparatorHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data. With three rows, position 2 is the
        // only one without a divider.
        return 3;
    }

    class SeparatorHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView titleText;
        private ImageView firstIcon;
        private ImageView secondIcon;
        private TextView contentText;
        private TextView subtitleText;
        private ImageView thirdIcon;
        private View divider;

        public SeparatorHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            // The first and second icons come from iv_first and iv_second, and the third comes
            // from iv_third further down.
            firstIcon = itemView.findViewById(R.id.iv_first);
            secondIcon = itemView.findViewById(R.id.iv_second);
            contentText = itemView.findViewById(R.id.tv_content);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            thirdIcon = itemView.findViewById(R.id.iv_third);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
