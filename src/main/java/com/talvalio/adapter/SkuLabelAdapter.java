/*
 * Shows every sku choice of one goods item as labels inside a single LabelsView row. It reports
 * the chosen sku to an OnSkuSelectListener, or null when nothing is selected. setSkus stores the
 * list and redraws, and the label positions LabelsView reports index straight back into that same
 * list.
 */
package com.talvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.melvolor.models.LibGoodsSku;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 商品sku规格标签适配器
 */

public class SkuLabelAdapter extends RecyclerView.Adapter<SkuLabelAdapter.SkuViewHolder>
{
    
    private Context context;
    private OnSkuSelectListener selectListener;
    private List<LibGoodsSku.DataBean> skus;
    
    public SkuLabelAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_sku_labels, parent, false);
        return new SkuViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final SkuViewHolder vh, int position) {
        // With an empty list the row still exists, but no labels are set on it.
        if (null != skus && skus.size() > 0) {
            vh.labelsView.setLabels(skus, new LabelsView.LabelTextProvider<LibGoodsSku.DataBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LibGoodsSku.DataBean goodsSku) {
                    // Each label's text is the sku's attrsV value.
                    return goodsSku.getAttrsV();
                }
            });
            
            vh.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // Reads the selection after the click, so it reflects the toggled state; only
                    // the first selected index is used, and an empty selection reports null.
                    List<Integer> selected = vh.labelsView.getSelectLabels();
                    if (null != selected && selected.size() > 0) {
                        if (null != selectListener) {
                            int selectPosition = selected.get(0);
                            selectListener.onSkuSelected(skus.get(selectPosition));
                        }
                    }
                    else {
                        if (null != selectListener) {
                            selectListener.onSkuSelected(null);
                        }
                    }
                }
            });
            
        }
    }
    
    @Override
    public int getItemCount() {
        // One row whenever skus is set, even if empty, since that one row hosts every label.
        return null == skus ? 0 : 1;
    }
    
    /**
     * 设置sku规格
     *
     * @param skus sku规格集合
     */
    public void setSkus(List<LibGoodsSku.DataBean> skus) {
        this.skus = skus;
        notifyDataSetChanged();
    }
    
    /**
     * 设置sku规格选择监听
     *
     * @param selectListener 监听
     */
    public void setOnSkuSelectListener(OnSkuSelectListener selectListener) {
        this.selectListener = selectListener;
    }
    
    class SkuViewHolder extends RecyclerView.ViewHolder
    {
        private LabelsView labelsView;
        
        public SkuViewHolder(View itemView) {
            super(itemView);
            labelsView = itemView.findViewById(R.id.label_sku);
        }
    }
    
    public interface OnSkuSelectListener
    {
        /**
         * sku选择回调
         *
         * @param sku 选择的sku，未选择时为null
         */
        void onSkuSelected(LibGoodsSku.DataBean sku);
    }
    
}
