/*
 * Renders column comments in a RecyclerView, one item_column_comment row each, and passes like and
 * reply taps on a row to an OnCommentActionListener with that row's bean. The adapter keeps the
 * list by reference: setData replaces it, appendData adds into it, and markGood flips the like
 * flag on matching entries. Each of these is followed by a full refresh. Until setData supplies a
 * list, the adapter reports zero items.
 */
package com.talvalio.column.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibColumnCommentList;

import java.util.List;

import org.cocos2dx.lib.R;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private Context context;
    private List<LibColumnCommentList.DataBean> dataList;
    private OnCommentActionListener listener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    // 设置点赞（成功后更新本地数据）
    public void markGood(String id) {
        // Sets is_good to 1 on every entry whose id equals the parsed id, e.g. "42" marks each
        // bean whose getId() is 42; good_count is left unchanged. An unset or empty list skips
        // both the loop and the refresh.
        if (dataList != null && dataList.size() > 0) {
            int listSize = dataList.size();
            int cmtId = CommonUtils.parseIntegerSafe(id);
            for (int i = 0; i < listSize; i++) {
                LibColumnCommentList.DataBean cmtBean = dataList.get(i);
                if (cmtId == cmtBean.getId()) {
                    cmtBean.setIs_good(1);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Guards against binding when no list has been supplied.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // bean is final so both click listeners created below capture this position's entry;
        // rebinding a recycled holder replaces them with listeners for its new entry.
        final LibColumnCommentList.DataBean bean = dataList.get(position);
        String headImg = bean.getHead_image();
        if (!TextUtils.isEmpty(headImg)) {
            // Loads a circular avatar sized by the view's current width; a missing URL shows the
            // placeholder drawable directly.
            ImageLoader2.loadUrlCircle(context, holder.avatarImage, headImg, holder.avatarImage.getWidth(), R.drawable.zhanwei_yuan);
        } else {
            holder.avatarImage.setImageResource(R.drawable.zhanwei_yuan);
        }
        String userName = bean.getUser_name();
        if (TextUtils.isEmpty(userName))
            userName = "";
        holder.userNameText.setText(userName);
        int goodCount = bean.getGood_count();
        holder.goodCountText.setText(String.valueOf(goodCount));
        // 时间内容
        String timeMs = String.valueOf(bean.getCreated_at());
        String timeText = CommonUtils.formatTimestampToDateTime(timeMs);
        holder.timeText.setText(timeText);
        //评论内容
        String content = bean.getComment();
        if (TextUtils.isEmpty(content))
            content = "";
        holder.contentText.setText(content);
        // 是否已经点赞过
        int is_good = bean.getIs_good();
        if (is_good == 1)
            holder.likeIcon.setSelected(true);
        else
            holder.likeIcon.setSelected(false);
        // 点赞操作
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps;
                // with none set, taps are ignored.
                if (listener != null) {
                    listener.onLikeClick(bean);
                }
            }
        });
        // 回复某评论
        holder.replyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(bean);
                }
            }
        });
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_column_comment, parent, false));
    }


    public void setData(List<LibColumnCommentList.DataBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list object passed to setData, so setData must already have supplied a list
     * that accepts addAll. Null or empty input changes nothing and skips the refresh.
     */
    public void appendData(List<LibColumnCommentList.DataBean> data) {
        if (data != null && data.size() > 0) {
            this.dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up each row's views once, when the holder is inflated, so onBindViewHolder only sets
     * values.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        private ImageView avatarImage;
        private TextView userNameText, timeText, contentText;
        private ImageView likeIcon, replyIcon;
        private TextView goodCountText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_head_image);
            itemLayout = itemView.findViewById(R.id.ll_item_content);
            likeIcon = itemView.findViewById(R.id.iv_like_icon);
            goodCountText = itemView.findViewById(R.id.tv_good_count);
            replyIcon = itemView.findViewById(R.id.iv_reply_icon);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            timeText = itemView.findViewById(R.id.tv_time_text);
            contentText = itemView.findViewById(R.id.tv_comment_text);
        }
    }

    public interface OnCommentActionListener {
        void onLikeClick(LibColumnCommentList.DataBean bean);

        void onReplyClick(LibColumnCommentList.DataBean bean);
    }
}
