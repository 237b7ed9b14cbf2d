/*
 * Lists third-level textbooks in a RecyclerView using the same item_book_layout row and the same
 * binding steps as the other book list. The lock icon comes from is_lock and is_unlock, and the
 * name, description and cover are filled with empty-string and placeholder fallbacks. A row click
 * passes the book's fields to OnThirdItemUnlockListener, with needUnlock always true.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibTeachTextBookThirdList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 教材适配器（三级页面）
 * 用于显示教材列表
 */
public class TextBookThirdAdapter extends RecyclerView.Adapter<TextBookThirdAdapter.ThirdTextBookViewHolder> {
    
    private Context context;
    private List<LibTeachTextBookThirdList.DataBean> dataList;
    /**
     * May stay null; row taps then do nothing.
     */
    private OnThirdItemUnlockListener listener;
    
    public TextBookThirdAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public ThirdTextBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_layout, parent, false);
        return new ThirdTextBookViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ThirdTextBookViewHolder holder, int position) {
        bindItem(holder, position);
    }
    
    /**
     * 绑定数据到视图
     */
    private void bindItem(ThirdTextBookViewHolder holder, int position) {
        // Leaves the holder unbound if the list is null or empty.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        
        // 控制分割线显示
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        
        final LibTeachTextBookThirdList.DataBean bookData = dataList.get(position);
        
        // 判断锁状态
        int isLock = bookData.getIs_lock();
        // Reads getIs_unlock from this model; the lock fields set only the icon here and nothing
        // is written back to the bean.
        int isUnlock = bookData.getIs_unlock();
        
        // Example: is_lock 1 with is_unlock 1 gives the unlocked icon, is_lock 1 with is_unlock 0
        // gives the locked icon, and is_lock 0 gives the free icon.
        if (isLock == 1) {
            if (isUnlock == 1) {
                holder.lockIcon.setImageResource(R.drawable.yijiesuo);
            } else {
                holder.lockIcon.setImageResource(R.drawable.weijiesuo);
            }
        } else {
            holder.lockIcon.setImageResource(R.drawable.mianfei);
        }
        
        // 设置书籍名称
        String bookName = bookData.getName();
        bookName = TextUtils.isEmpty(bookName) ? "" : bookName;
        holder.nameText.setText(bookName);
        
        // 设置书籍描述
        String bookDescription = bookData.getDescription();
        bookDescription = TextUtils.isEmpty(bookDescription) ? "" : bookDescription;
        holder.descriptionText.setText(bookDescription);
        
        // 加载封面图片
        String coverUrl = bookData.getCover_url();
        // With no URL the placeholder is set directly, so a recycled row does not keep another
        // book's cover.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader2.loadUrlNoCache(context, holder.coverImage, coverUrl,
                    holder.coverImage.getWidth(), R.drawable.zhanwei_juxingv);
        } else {
            holder.coverImage.setImageResource(R.drawable.zhanwei_juxingv);
        }
        
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes true for needUnlock on every row, whatever the lock fields are; the
                    // id, name, description and cover URL come straight from the bean.
                    listener.onUnlock(true, bookData.getId(),
                            bookData.getName(), bookData.getDescription(), bookData.getCover_url());
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
    
    /**
     * 设置数据
     */
    public void setData(List<LibTeachTextBookThirdList.DataBean> dataList) {
        // Holds the caller's list and redraws all rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    
    /**
     * 设置解锁监听器
     */
    public void setOnItemUnlockListener(OnThirdItemUnlockListener listener) {
        this.listener = listener;
    }
    
    /**
     * ViewHolder
     */
    class ThirdTextBookViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView nameText;
        private TextView descriptionText;
        private ImageView lockIcon;
        private View dividerView;
        
        public ThirdTextBookViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_b_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_b_name);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_b_desc);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_do_tag);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
    
    /**
     * 解锁监听器接口（三级页面）
     */
    public interface OnThirdItemUnlockListener {
        /**
         * Same signature as the other book list's listener, but here needUnlock is always true.
         */
        void onUnlock(Boolean needUnlock, int bookId, String bookName, String description, String coverUrl);
    }
}
