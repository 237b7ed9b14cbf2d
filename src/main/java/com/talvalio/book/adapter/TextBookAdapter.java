/*
 * Lists textbooks in a RecyclerView from a list handed in through setData, one item_book_layout
 * row each. Each bind sets the lock icon from is_lock and unlock, fills in the name, description
 * and cover, and writes the result of the lock check back into the data bean as needUnlock. A row
 * click passes that needUnlock flag and the book's fields to the registered OnItemUnlockListener.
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
import com.melvolor.models.LibTeachTextBookList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 教材适配器
 * 用于显示教材列表
 */
public class TextBookAdapter extends RecyclerView.Adapter<TextBookAdapter.TextBookViewHolder> {
    
    private Context context;
    private List<LibTeachTextBookList.DataBean> dataList;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemUnlockListener listener;
    
    public TextBookAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public TextBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_layout, parent, false);
        return new TextBookViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(TextBookViewHolder holder, int position) {
        bindItem(holder, position);
    }
    
    /**
     * 绑定数据到视图
     */
    private void bindItem(TextBookViewHolder holder, int position) {
        // No row is bound without data; getItemCount returns 0 in that case, so this guard only
        // matters if the list changes without a notify.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        
        // 控制分割线显示
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        
        final LibTeachTextBookList.DataBean bookData = dataList.get(position);
        
        // 判断锁状态
        int isLock = bookData.getIs_lock();
        final int isUnlock = bookData.getUnlock();
        
        // The bean is changed here: needUnlock becomes true only when is_lock is 1 and unlock is
        // not 1, so the click handler reads the value from the latest bind.
        if (isLock == 1) {
           if(isUnlock==1){
               bookData.setNeedUnlock(false);
               holder.lockIcon.setImageResource(R.drawable.yijiesuo);
           }else {
               bookData.setNeedUnlock(true);
               holder.lockIcon.setImageResource(R.drawable.weijiesuo);
           }
        } else {
            bookData.setNeedUnlock(false);
            holder.lockIcon.setImageResource(R.drawable.mianfei);
        }
        
        // 设置书籍名称
        String bookName = bookData.getName();
        // Null or empty text becomes "", so a recycled row never keeps the previous book's name or
        // description.
        bookName = TextUtils.isEmpty(bookName) ? "" : bookName;
        holder.nameText.setText(bookName);
        
        // 设置书籍描述
        String bookDescription = bookData.getDescription();
        bookDescription = TextUtils.isEmpty(bookDescription) ? "" : bookDescription;
        holder.descriptionText.setText(bookDescription);
        
        // 加载封面图片
        String coverUrl = bookData.getCover_url();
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
                    // needUnlock is boxed to Boolean from the value stored above; the name,
                    // description and cover are passed raw and may be null.
                    listener.onUnlock(bookData.isNeedUnlock(), bookData.getId(),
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
    public void setData(List<LibTeachTextBookList.DataBean> dataList) {
        // Keeps the caller's list as is and redraws every row; later changes to that list need
        // another setData or notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    
    /**
     * 设置解锁监听器
     */
    public void setOnItemUnlockListener(OnItemUnlockListener listener) {
        this.listener = listener;
    }
    
    /**
     * ViewHolder
     */
    class TextBookViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView nameText;
        private TextView descriptionText;
        private ImageView lockIcon;
        private View dividerView;
        
        public TextBookViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_b_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_b_name);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_b_desc);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_do_tag);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
    
    /**
     * 解锁监听器接口
     */
    public interface OnItemUnlockListener {
        /**
         * Called on each row tap with the lock result and the fields shown in that row.
         */
        void onUnlock(Boolean needUnlock, int bookId, String bookName, String description, String coverUrl);
    }
}
