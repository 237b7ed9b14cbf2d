/*
 * Feeds a RecyclerView three identical rows inflated from shuggestion_item and reports a tap on
 * any row through one optional ItemClickListener. Binding only sets a click handler on each row's
 * root view; no data reaches the rows.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.QuestionViewHolder>{

    private Context context;
    private ItemClickListener listener;

    public SuggestionAdapter(Context context) {
        this.context = context;
    }


    class QuestionViewHolder extends RecyclerView.ViewHolder{
        private TextView questionText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
        }
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shuggestion_item,parent,false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one registered after binding still
                // gets taps, and without one a tap does nothing.
                if (null!=listener){
                    listener.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at three, so the list shows the same three rows whatever the caller provides.
        return 3;
    }

    public void setListener(ItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Called with no arguments, so every row produces the same notification.
     */
    public interface ItemClickListener{
        void onItemClick();
    }
}
