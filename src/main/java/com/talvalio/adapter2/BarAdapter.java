/*
 * Shows a fixed three rows inflated from item_bar. The holder looks up its icons and texts, but
 * binding fills none of them. Binding only toggles each row's divider, so that every row except
 * the last shows one.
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

public class BarAdapter extends RecyclerView.Adapter<BarAdapter.BarHolder> {

    private Context context;

    public BarAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BarHolder holder, int position) {
        // With three items, positions 0 and 1 show their divider and position 2 hides it. Because
        // the check reads getItemCount, changing the count moves the hidden divider along with it.
        if (position == getItemCount() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_bar, parent,false);
        return new BarHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // The fixed count is what drives both the number of rows and which row loses its divider.
        return 3;
    }

    class BarHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView titleText;
        private ImageView secondIcon;
        private TextView contentText;
        private TextView subtitleText;
        private ImageView thirdIcon;
        private View divider;

        public BarHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            secondIcon = itemView.findViewById(R.id.iv_second);
            contentText = itemView.findViewById(R.id.tv_content);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            thirdIcon = itemView.findViewById(R.id.iv_third);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
