/*
 * Shows a fixed list of three rows from the item_three layout and reports long presses with the
 * row view and its position. The rows carry no data. bindItem only attaches the long-press
 * handler, and the holder's looked-up child views are not filled by this adapter.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class ThreeItemAdapter extends RecyclerView.Adapter<ThreeItemAdapter.ThreeItemViewHolder> {

    private Context context;
    private ThreeItemLongClickListener longClickListener;

    public ThreeItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ThreeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_three, parent, false);
        return new ThreeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThreeItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final ThreeItemViewHolder holder, final int position) {
        // The press is consumed (true) only when a listener is set. Without one the handler
        // returns false, so the press goes on to other handlers.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != longClickListener) {
                    // position is the value captured when the row was bound, from 0 to 2.
                    longClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    class ThreeItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private LinearLayout container;
        private TextView titleText;
        private TextView yesText;
        private TextView noText;

        public ThreeItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_two);
            container = (LinearLayout) itemView.findViewById(R.id.ll_two);
            titleText = (TextView) itemView.findViewById(R.id.tv_two_title);
            yesText = (TextView) itemView.findViewById(R.id.tv_two_yes);
            noText = (TextView) itemView.findViewById(R.id.tv_two_no);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 3 and does not depend on any data.
        return 3;
    }

    /**
     * Can be set before or after rows are bound, because the handler reads this field at the
     * moment of the press.
     */
    public void setOnItemLongClickListener(ThreeItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface ThreeItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
