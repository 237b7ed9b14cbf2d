/*
 * Supplies a RecyclerView with a fixed three rows inflated from sug_type1_item, each forwarding a
 * tap to one optional PlainItemClickListener. No text is bound into the rows: onCreateViewHolder
 * inflates without attaching to the parent, and onBindViewHolder only installs the click handler
 * on the row's root view.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class PlainQuestionAdapter extends RecyclerView.Adapter<PlainQuestionAdapter.PlainQuestionViewHolder> {

    private Context context;
    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private PlainItemClickListener listener;

    public PlainQuestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PlainQuestionViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a listener set after the rows were
                // bound still receives the tap.
                if (null!=listener){
                    listener.onItemClick();
                }
            }
        });
    }

    @Override
    public PlainQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sug_type1_item,parent,false);
        return new PlainQuestionViewHolder(view);
    }

    public void setListener(PlainItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed rather than taken from data, so positions 0 to 2 are always bound and
        // are bound identically.
        return 3;
    }

    /**
     * The callback carries no position, so the receiver cannot tell which row was tapped.
     */
    public interface PlainItemClickListener{
        void onItemClick();
    }

    class PlainQuestionViewHolder extends RecyclerView.ViewHolder{
        private TextView questionText;
        public PlainQuestionViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
        }
    }
}
