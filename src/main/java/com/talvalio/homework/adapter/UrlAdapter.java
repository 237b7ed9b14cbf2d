/*
 * Shows the links attached to a homework as image tiles and reports the tapped link's bean to a
 * UrlClickListener. Each tile's image is loaded through ImageLoader2.loadVideoSnapshot from the
 * link's URL. setUrls replaces the list and redraws, and getItemCount is 0 until a list is set.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibDoingHomeWork;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 作业附带的链接列表
 */
public class UrlAdapter extends RecyclerView.Adapter<UrlAdapter.UrlViewHolder> {

    private Context context;
    private UrlClickListener listener;
    /**
     * Null until setUrls is called. onBindViewHolder binds only while the list has items.
     */
    private List<LibDoingHomeWork.DataBean.UrlsBean> urls;

    public UrlAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_anime_category, parent, false);
        return new UrlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UrlViewHolder holder, int position) {
        if (null != urls && urls.size() > 0) {
            final LibDoingHomeWork.DataBean.UrlsBean bean = urls.get(position);
            // 加载图片
            String urlStr = bean.getUrl();
            // An empty URL skips the image load, and the image view shows the placeholder.
            if (!TextUtils.isEmpty(urlStr)) {
                // The loader gets the same placeholder that the empty-URL branch sets, so both
                // paths share one default image.
                ImageLoader2.loadVideoSnapshot(context, holder.imageView, urlStr, 6000, R.drawable.zhanwei_juxing);
            } else {
                // Setting the placeholder here also replaces any image left from the holder's
                // previous binding.
                holder.imageView.setImageResource(R.drawable.zhanwei_juxing);
            }
            // 点击回调
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Nothing happens on tap when no listener has been set.
                        listener.onUrlClick(bean);
                    }
                }
            });
        }
    }

    class UrlViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public UrlViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_anime_category);
        }
    }

    @Override
    public int getItemCount() {
        return null == urls ? 0 : urls.size();
    }

    public void setOnUrlClickListener(UrlClickListener listener) {
        this.listener = listener;
    }

    public void setUrls(List<LibDoingHomeWork.DataBean.UrlsBean> urls) {
        this.urls = urls;
        // Rebinds every tile, so each image is requested again.
        notifyDataSetChanged();
    }

    public interface UrlClickListener {
        void onUrlClick(LibDoingHomeWork.DataBean.UrlsBean item);
    }
}
