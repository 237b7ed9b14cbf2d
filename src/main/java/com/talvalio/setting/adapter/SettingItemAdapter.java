/*
 * Shows a fixed list of three setting rows inflated from item_setting. Binding only changes each
 * row's divider, so the icon, title, subtitle and arrow show whatever the layout itself holds. The
 * holder looks those views up but the adapter never sets them.
 */
package com.talvalio.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemAdapter.SettingItemHolder> {
    private Context context;

    public SettingItemAdapter(Context context) {
        this.context=context;
    }
    @Override
    public void onBindViewHolder(SettingItemAdapter.SettingItemHolder holder, int position) {
        // The last row, position 2, hides its divider. INVISIBLE keeps the divider's space in the
        // layout. Both branches are needed because a recycled row view may arrive with either
        // visibility.
        if (position==getItemCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public SettingItemAdapter.SettingItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SettingItemHolder(LayoutInflater.from(context).inflate(R.layout.item_setting, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count is constant and there is no backing data.
        return 3;
    }

    class SettingItemHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private ImageView arrow;
        private TextView title;
        private TextView subtitle;
        private View divider;

        public SettingItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_name);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            arrow = itemView.findViewById(R.id.iv_arrow);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
