/*
 * Shows recommended live labels in a RecyclerView, each row reading a fixed prefix string followed
 * by the label name. setData swaps in a new list and redraws all rows, and a tap on any row calls
 * the listener set through setOnLabelClickListener.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.RecommendLabelModel;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 直播推荐标签
 */
public class RecommendLabelAdapter extends RecyclerView.Adapter<RecommendLabelAdapter.LabelViewHolder> {

    private Context context;
    private List<RecommendLabelModel.DataBean> dataList;
    private LabelClickListener labelClickListener;

    public RecommendLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_recommend_label,parent,false));
    }

    @Override
    public void onBindViewHolder(RecommendLabelAdapter.LabelViewHolder holder, final int position) {
        if (null==dataList||dataList.size()<=0) return;
        String labelName=dataList.get(position).getLabel_name();
        // The prefix comes from the basetxt_be21 resource. The name is appended directly with no
        // separator, and Java concatenation turns a null name into the text "null".
        String tipContent=context.getString(R.string.basetxt_be21)+labelName;
        holder.labelText.setText(tipContent);
        // The callback carries no position or label, so the listener cannot tell which row was
        // tapped. The field is checked at tap time, so with no listener set the tap is ignored.
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (labelClickListener!=null){
                    labelClickListener.onLabelClick();
                }
            }
        });
    }

    /**
     * Stores the given list reference and redraws all rows. Null leaves the list showing nothing,
     * since getItemCount then returns zero.
     */
    public void setData(List<RecommendLabelModel.DataBean> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setOnLabelClickListener(LabelClickListener listener){
        labelClickListener=listener;
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder{
        private TextView labelText;
        public LabelViewHolder(View itemView) {
            super(itemView);
            labelText =itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 标签点击的回调
     */
    public interface LabelClickListener{
        void onLabelClick();
    }
}
