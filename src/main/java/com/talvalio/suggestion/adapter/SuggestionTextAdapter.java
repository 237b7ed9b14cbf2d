/*
 * Shows three suggestion rows whose text alternates between two fixed questions by position
 * parity. Any occurrence of the keyword given to setKeyword is highlighted. onBindViewHolder
 * delegates to bindItem, which picks the text, wraps it through CommonUtils.colorSpan when the
 * keyword is present, and installs a click handler that notifies one optional
 * KeywordClickListener. setKeyword only stores the value, so rows already on screen keep their old
 * highlighting until they are bound again.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;

import org.cocos2dx.lib.R;

public class SuggestionTextAdapter extends RecyclerView.Adapter<SuggestionTextAdapter.TextViewHolder> {

    private Context context;
    private KeywordClickListener listener;
    /**
     * Null or empty means no highlighting; it is read fresh on every bind.
     */
    private String keyword;

    public SuggestionTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        bindItem(holder,position);
    }

    private void bindItem(TextViewHolder holder, int position) {
        String item="";
        // Even positions get the first question and odd positions the second, so with three rows,
        // positions 0 and 2 show the same text.
        if (position%2==0){
            item = "如何修改个人昵称？";
        }else{
            item = "昵称的设置规范是什么呢？";
        }

        if (!TextUtils.isEmpty(keyword) && item.contains(keyword)){
            // Only the first match is marked: start is its index and end is exclusive. For
            // example, a two-character keyword found at index 2 gives the range 2 to 4.
            int start = item.indexOf(keyword);
            int end = start+keyword.length();
            SpannableStringBuilder spannableStringBuilder = CommonUtils.colorSpan(item, 0xFFE5675C, start,end);
            holder.questionText.setText(spannableStringBuilder);
        }else{
            // Without a match the plain string is set, which also replaces any span left on a
            // recycled view.
            holder.questionText.setText(item);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=listener){
                    listener.onKeywordClick();
                }
            }
        });
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.suggestion_text_item,parent,false);
        return new TextViewHolder(view);
    }

    public void setListener(KeywordClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String key) {
        this.keyword = key;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public interface KeywordClickListener{
        void onKeywordClick();
    }

    class TextViewHolder extends RecyclerView.ViewHolder{

        private TextView questionText;

       public TextViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
        }
    }
}
