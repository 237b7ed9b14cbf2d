/*
 * Binds a list of master channels into RecyclerView rows that show a name, a description and a
 * cover image. setMasters replaces the list and redraws, and onBindViewHolder delegates each row
 * to bindMaster. bindMaster writes "" in place of missing text and attaches a click handler. Taps
 * are forwarded to an optional OnMasterClickListener with the channel's name and id.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibMasterChannelList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 大师频道列表适配器
 */
public class MasterAdapter extends RecyclerView.Adapter<MasterAdapter.MasterViewHolder> {

    /**
     * Used to inflate rows and as the context for image loading.
     */
    private Context context;
    private List<LibMasterChannelList.DataBean> masters;
    private OnMasterClickListener listener;

    /**
     * Receives the channel name exactly as the model returns it, together with the channel id.
     */
    public interface OnMasterClickListener {
        void onMasterClick(String name, int id);
    }

    public MasterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_master_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MasterViewHolder holder, int position) {
        bindMaster(holder, position);
    }

    private void bindMaster(MasterViewHolder holder, int position) {
        // getItemCount already reports 0 for a null list, so this guard only matters if binding is
        // reached with no data.
        if (masters == null || masters.size() <= 0) return;
        // 得到当前大师频道
        final LibMasterChannelList.DataBean channel = masters.get(position);
        // 标题文本
        String name = channel.getName();
        // Null or empty text becomes "" so a recycled row never keeps the previous channel's name;
        // the description below is handled the same way.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.nameText.setText(name);

        // 简介文本
        String description = channel.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        holder.descriptionText.setText(description);

        // 封面图片
        String coverUrl = channel.getCover_url();
        // With no cover URL no load starts and the image view shows the placeholder. getWidth() is 0
        // until the view has been laid out, so a newly created row passes width 0.
        if (!TextUtils.isEmpty(coverUrl)) {
            // 加载网络图片控件
            ImageLoader2.loadUrlNoCache(context, holder.coverImage, coverUrl, holder.coverImage.getWidth(), R.drawable.zhanwei_juxing);
        } else {
            holder.coverImage.setImageResource(R.drawable.zhanwei_juxing);
        }

        // 频道点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMasterClick(channel.getName(), channel.getId());
                }
            }
        });
    }

    /**
     * 设置大师列表
     */
    public void setMasters(List<LibMasterChannelList.DataBean> masters) {
        // The list is held by reference. Passing null shows zero rows.
        this.masters = masters;
        notifyDataSetChanged();
    }

    /**
     * 设置大师点击事件
     */
    public void setOnMasterClickListener(OnMasterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setMasters supplies data.
        return masters == null? 0: masters.size();
    }

    /**
     * 大师视图持有者
     */
    class MasterViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView nameText;
        private TextView descriptionText;

        /**
         * Looks up the row's views once per holder, from R.layout.rv_item_master_list.
         */
        public MasterViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_zhanwei_juxing);
            nameText = itemView.findViewById(R.id.tv_master_name);
            descriptionText = itemView.findViewById(R.id.tv_master_des);
        }
    }
}
