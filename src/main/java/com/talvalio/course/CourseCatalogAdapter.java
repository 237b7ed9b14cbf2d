/*
 * Lists a video course's catalog items as numbered rows, each with a name and a video count,
 * drawing the selected item in different text colors. Selection lives in each item's select flag.
 * setSelectedId sets the flag true on matching ids and false on the rest, then redraws all rows,
 * and bindItem reads the flag to pick colors. A row click only reports its position and item id to
 * the listener and does not change the flags. The owner must call setSelectedId to move the
 * highlight.
 */
package com.talvalio.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibVideoCourseDetail;

import java.util.List;

import org.cocos2dx.lib.R;

public class CourseCatalogAdapter extends RecyclerView.Adapter<CourseCatalogAdapter.CatalogViewHolder> {
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
    private Context context;
    private OnItemSelectListener listener;

    public CourseCatalogAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(CatalogViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            final LibVideoCourseDetail.DataBean.ItemsBean item = items.get(position);
            // 设置序号
            holder.indexText.setText(String.valueOf(position+1));
            // 设置名称
            String itemName = item.getName();
            if(TextUtils.isEmpty(itemName)){
                itemName = "";
            }
            holder.titleText.setText(itemName);
            // A negative count is shown as 0.
            int videoCount = item.getVideo_count();
            if(videoCount<0){
                videoCount = 0;
            }
            // The count text is the basetxt_common63 string, a space, the count, a space and the
            // video_num string. A count of -2 therefore shows 0 between the two strings.
            String desc = context.getString(R.string.basetxt_common63)+" "+String.valueOf(videoCount)+" "+context.getString(R.string.video_num);
            holder.countText.setText(desc);
            // Colors are set in both branches because views are reused. The selected state uses
            // 0xFFE5675C for all three texts. The other state uses 0xFF4A4A4A for the index and
            // title and 0xFF9B9B9B for the count.
            if(item.isSelect()){
                holder.indexText.setTextColor(0xFFE5675C);
                holder.titleText.setTextColor(0xFFE5675C);
                holder.countText.setTextColor(0xFFE5675C);
            }else {
                holder.indexText.setTextColor(0xFF4A4A4A);
                holder.titleText.setTextColor(0xFF4A4A4A);
                holder.countText.setTextColor(0xFF9B9B9B);
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. position is the bind-time position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onSelect(position,item.getId());
                    }
                }
            });

        }
    }



    @Override
    public void onBindViewHolder(CatalogViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CatalogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoroom_catalog, parent, false));

    }

    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    /**
     * Every item whose id matches is selected, so repeated ids leave more than one selected, and
     * no match leaves none. A null or empty list changes nothing and sends no notification.
     */
    public void setSelectedId(int id){
        if(items!=null&&items.size()>0){
            for(int i=0;i<items.size();i++){
                LibVideoCourseDetail.DataBean.ItemsBean item = items.get(i);
                if(id==item.getId()){
                    item.setSelect(true);
                }else {
                    item.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText,titleText;
        private TextView countText;
        private ImageView coverImage;
        private ImageView selectedIcon;


        public CatalogViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.item_number);
            titleText = itemView.findViewById(R.id.tv_title);
            countText = itemView.findViewById(R.id.item_count);
            coverImage = itemView.findViewById(R.id.img_pic);
            selectedIcon = itemView.findViewById(R.id.img_show);
        }
    }

    public interface OnItemSelectListener {
        void onSelect(int position,int id);
    }



}
