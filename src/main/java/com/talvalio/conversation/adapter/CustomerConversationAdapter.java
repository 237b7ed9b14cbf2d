/*
 * Shows customer conversations, one row each, with avatar, name, short time, a preview of the
 * content and an unread dot. The owner replaces the whole list with setConversations or extends it
 * with appendConversations, and both redraw every row. onBindViewHolder reads one DataBean per row
 * and uses the signed-in role from UserPrefs to decide the unread dot. Taps on a row's content
 * area go to an optional OnConversationClickListener with the item and its position.
 */
package com.talvalio.conversation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.TimeFormatter;
import com.dorlelor.utils.util_loadimg.GlideRequestFactory;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.melvolor.models.CustomerConversationList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 客户会话列表适配器
 */
public class CustomerConversationAdapter extends RecyclerView.Adapter<CustomerConversationAdapter.ConversationViewHolder> {

    private Context context;
    /**
     * Null until setConversations runs. appendConversations adds to this same list object and does
     * nothing while it is null.
     */
    private List<CustomerConversationList.DataBean> conversations;
    private OnConversationClickListener listener;
    // 头像圆角
    private int avatarRadius;

    public CustomerConversationAdapter(Context context) {
        this.context = context;
        // Avatars get a 2 dp corner radius on all corners.
        avatarRadius = DensityUtil.dp2px(context, 2f);
        int avatarSize = DensityUtil.dp2px(context, 43f);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, final int position) {
        if (conversations != null && conversations.size() > 0) {
            final CustomerConversationList.DataBean conversation = conversations.get(position);
            // 加载图片
            String headImage = conversation.getHead_image();
            // No avatar load is started for an empty head_image; the placeholder is shown.
            if (!TextUtils.isEmpty(headImage)) {
                // 头像
                ImageLoader2.loadUrlRounded(context,
                        holder.avatar, headImage,avatarRadius,
                        RoundedCornersTransformation.CornerType.ALL,
                        holder.avatar.getWidth(),R.drawable.zhanwei_fang);
            } else {
                // Drops a load still running from the holder's previous conversation.
                GlideRequestFactory.with(context).clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.zhanwei_fang);
            }
            // 用户名
            String name = conversation.getUser_name();
            // A missing name is shown as blank text, so a recycled row never keeps its previous
            // name.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameText.setText(name);
            String createdAt = conversation.getCreated_at();
            String time = "";
            // Without created_at the time label is blank; otherwise the string is parsed to a
            // number and shown in the short format.
            if (!TextUtils.isEmpty(createdAt)) {
                long timestamp = CommonUtils.parseLongSafe(createdAt);
                time = TimeFormatter.formatShort(timestamp);
            }
            holder.timeText.setText(time);

            String content = conversation.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            // 如果是图片，显示[图片]，否则显示文本内容
            String contentType = conversation.getContent_type();
            // Image conversations (type "1") show a bracketed, localized picture label instead of
            // their content. Any other type shows the content as text.
            if (CommonUtils.isEqualOrBothEmpty("1", contentType)) {
                // 图片消息
                content = "[" + context.getString(R.string.picture) + "]";
                holder.contentText.setText(content);
            }else {
                // 文本消息
                holder.contentText.setText(content);
            }
            // 显示未读红点（如果是已读状态，不显示红点）:
            boolean isUserServer = UserPrefs.getInstance().isUserServer();
            // In the server role, the dot shows only when answer_id is 0 and is_read is not 1:
            // answer_id 0 with is_read 0 shows it, and answer_id 5 never does. In other roles,
            // is_read alone decides.
            if (isUserServer) {
                // isUserServer为true时：判断answer_id是否等于0
                int answerId = conversation.getAnswer_id();
                if (answerId == 0) {
                    // answer_id等于0，判断是否已读
                    int isRead = conversation.getIs_read();
                    holder.unreadDot.setVisibility(isRead == 1 ? View.GONE : View.VISIBLE);
                } else {
                    // answer_id不等于0，不显示红点
                    holder.unreadDot.setVisibility(View.GONE);
                }
            } else {
                // 否则按已读状态判断
                int isRead = conversation.getIs_read();
                holder.unreadDot.setVisibility(isRead == 1 ? View.GONE : View.VISIBLE);
            }
            // The tap target is the content layout, not the whole item. The handler is set on
            // every bind so it captures this row's conversation and position.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConversationClick(conversation, position);
                    }
                }
            });
        }
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    /**
     * it is a view holder for the conversation item
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeMenu;
        private LinearLayout contentLayout;
        private ImageView avatar;
        private ImageView unreadDot;
        private TextView nameText;
        private TextView timeText;
        private TextView contentText;
        Button deleteButton;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            swipeMenu = itemView.findViewById(R.id.swipeMenu);
            contentLayout = itemView.findViewById(R.id.ll_content);
            avatar = itemView.findViewById(R.id.iv_avatar);
            unreadDot = itemView.findViewById(R.id.iv_unread_dot);
            nameText = itemView.findViewById(R.id.tv_name_text);
            timeText = itemView.findViewById(R.id.tv_time_text);
            contentText = itemView.findViewById(R.id.tv_content_text);
            deleteButton = itemView.findViewById(R.id.btn_delete);

        }

    }


    public void setConversations(List<CustomerConversationList.DataBean> conversations) {
        // Keeps the given list reference rather than a copy.
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    /**
     * 追加会话列表数据
     * @param conversations 要追加的会话列表
     */
    public void appendConversations(List<CustomerConversationList.DataBean> conversations) {
        if (this.conversations != null && conversations != null && conversations.size() > 0) {
            // Adds the batch to the list given to setConversations and refreshes every row. A null
            // or empty batch changes nothing.
            this.conversations.addAll(conversations);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    public void setOnConversationClickListener(OnConversationClickListener listener) {
        this.listener = listener;
    }

    /**
     * 会话列表点击监听器
     */
    public interface OnConversationClickListener {
        void onConversationClick(CustomerConversationList.DataBean conversation, int position);
    }

}
