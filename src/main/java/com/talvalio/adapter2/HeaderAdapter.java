/*
 * Shows a fixed three rows inflated from item_header, and binding only sets divider visibility.
 * The holder looks up an icon, title, subtitle, arrow and divider, but only the divider is
 * touched. This keeps a line between rows and none after the final one.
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

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderHolder> {

    private Context context;

    public HeaderAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HeaderHolder holder, int position) {
        // Visibility is set in both branches because a recycled holder may still carry the state
        // from the position it showed before.
        if (position == getItemCount() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_header, parent,false);
        return new HeaderHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    class HeaderHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView titleText;
        private TextView subtitleText;
        private ImageView arrowIcon;
        private View divider;

        public HeaderHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            // The arrow field is filled from the iv_third id.
            arrowIcon = itemView.findViewById(R.id.iv_third);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
