/*
 * Renders a chat conversation in a RecyclerView with one row per message. Each row has a left
 * layout for the other party and a right layout for the current user, and only one of them is
 * shown. The owner fills the list with setMessages and appends live messages with addMessage. It
 * later reports each send's outcome through updateSendResult, which finds the row by its
 * updated_at value, updates it and rebinds it. bindMessage picks the side, timestamp, send
 * indicator, text or image body and click handlers, while ChatViewHolder holds the views and the
 * send-status states.
 */
package com.talvalio.conversation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.TimeFormatter;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.SendChatMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 会话详情消息列表适配器
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {

    /**
     * Used both to inflate rows and as the context for every image load.
     */
    private Context context;
    /**
     * Null until setMessages or addMessage runs, and getItemCount treats null as empty.
     * setMessages stores the caller's list itself, so addMessage and updateSendResult change that
     * same list.
     */
    private List<ChatDetailList.DataBean> messages;
    /**
     * Optional. When null, long presses return false so the event is not consumed, and clicks do
     * nothing.
     */
    private OnMessageActionListener listener;

    // 屏幕宽度
    private int screenWidth;
    // 圆角半径
    private int cornerRadius;
    // 头像大小
    private int avatarSize;
    // 图片最大尺寸
    private int imageMaxSize;
    // 文本气泡最大宽度
    private int maxBubbleWidth;

    public ChatMessageAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtil.dp2px(context, 4f);
        avatarSize = DensityUtil.dp2px(context, 43f);
        // Network images are requested at twice this size, that is 160 dp in pixels.
        imageMaxSize = DensityUtil.dp2px(context, 80f);
        // Caps bubble text at 65% of the screen width; for example, a 1080 px screen gives 702. It
        // is set here because each ChatViewHolder reads it in its constructor.
        maxBubbleWidth = (int) (screenWidth * 0.65); // 文本最大宽度 65%
    }

    /**
     * 绑定消息数据
     */
    private void bindMessage(final ChatViewHolder holder, final int position) {
        if (messages != null && messages.size() > 0) {
            // Reset first because holders are recycled. The label stays hidden unless the gap
            // check below shows it.
            holder.timeText.setVisibility(View.GONE);
            final ChatDetailList.DataBean item = messages.get(position);
            // 显示时间（每条消息都需要检查是否显示时间）
            String createdTime = item.getCreated_at();
            if (!TextUtils.isEmpty(createdTime)) {
                if (position > 0) {
                    String prevTime = messages.get(position - 1).getCreated_at();
                    if (!TextUtils.isEmpty(prevTime)) {
                        long currTime = CommonUtils.parseLongSafe(createdTime);
                        long prevTimeLong = CommonUtils.parseLongSafe(prevTime);
                        // Both values are parsed from created_at strings. A previous "1000" and a
                        // current "1700" give 700, which is above 600, so the label appears; a
                        // current "1500" gives 500 and keeps it hidden.
                        long timeDiff = currTime - prevTimeLong;
                        // 如果与上一条消息的时间差超过600，显示时间
                        if (timeDiff > 600) {
                            holder.timeText.setVisibility(View.VISIBLE);
                            holder.timeText.setText(TimeFormatter.formatRelative(CommonUtils.parseLongSafe(createdTime)));
                        } else {
                            holder.timeText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.timeText.setVisibility(View.GONE);
                    }
                } else {
                    // 第一条消息，不显示时间
                    holder.timeText.setVisibility(View.GONE);
                }
            }
            // 解析消息类型和内容
            String contentType = item.getContent_type();
            String content = item.getContent();
            // 判断是否是自己发送的消息
            boolean isSelfMessage = isSelfMessage(item.getAnswer_id());
            // 根据isSelfMessage显示左侧或右侧布局
            holder.leftLayout.setVisibility(isSelfMessage ? View.GONE : View.VISIBLE);
            // Both sides are set on every bind, because a recycled row may last have shown the
            // other side.
            holder.rightLayout.setVisibility(isSelfMessage ? View.VISIBLE : View.GONE);
            String user_name = item.getUser_name();
            // 头像地址
            String headPortrait = item.getHead_image();
            // 自己发送的消息根据发送状态显示状态布局
            if (isSelfMessage) {
                int ownSendStatus = item.getOwnSendStatus();
                // Status codes: 0 is no indicator, 1 is in flight, 2 is failed. updateSendResult
                // writes 0 or 2 once a send finishes.
                if (ownSendStatus == 0) {
                    holder.hideSendStatus();
                } else if (ownSendStatus == 1) {
                    // 发送中：显示Progress
                    holder.showSending();
                } else if (ownSendStatus == 2) {
                    // 发送失败：显示！
                    holder.showSendFailed();

                }
                // 自己发的消息，显示右侧头像
                ImageLoader2.loadUrlRounded(context,holder.rightAvatar,headPortrait,
                        cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                        avatarSize, R.drawable.zhanwei_fang);
            } else {
                // 对方发的消息，显示左侧头像
                ImageLoader2.loadUrlRounded(context,holder.leftAvatar,headPortrait,
                        cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                        avatarSize, R.drawable.zhanwei_fang);
            }
            // 取出消息内容，类型为文本（0）或图片（1）
            if (CommonUtils.isEqualOrBothEmpty("1", contentType)) {
                // 图片消息
                if (isSelfMessage) {
                    // Only the right side's views are switched here. The left layout is hidden, so
                    // its old contents never show.
                    holder.rightText.setVisibility(View.GONE);
                    holder.rightImage.setVisibility(View.VISIBLE);
                    if (content.startsWith("http://") || content.startsWith("https://")) {
                        // 网络图片
                        ImageLoader2.loadUrlTransformed(context,holder.rightImage,content,cornerRadius, imageMaxSize * 2,R.drawable.zhanwei_fang);
                    } else {
                        // 本地文件
                        ImageLoader2.loadFileTransformed(context,holder.rightImage,new File(content),cornerRadius,R.drawable.zhanwei_fang);
                    }
                } else {
                    holder.leftText.setVisibility(View.GONE);
                    holder.leftImage.setVisibility(View.VISIBLE);
                    if (content.startsWith("http://") || content.startsWith("https://")) {
                        // 网络图片
                        ImageLoader2.loadUrlTransformed(context,holder.leftImage,content,cornerRadius, imageMaxSize * 2,R.drawable.zhanwei_fang);
                    } else {
                        // 本地文件
                        ImageLoader2.loadFileTransformed(context,holder.leftImage,new File(content),cornerRadius,R.drawable.zhanwei_fang);
                    }
                }
            } else if (CommonUtils.isEqualOrBothEmpty("0", contentType)) {
                // 文本消息
                if (isSelfMessage) {
                    // The image view is hidden so a recycled row that last showed a picture shows
                    // only text.
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightImage.setVisibility(View.GONE);
                    holder.rightText.setText(content);
                } else {
                    holder.leftText.setVisibility(View.VISIBLE);
                    holder.leftImage.setVisibility(View.GONE);
                    holder.leftText.setText(content);
                }
            }
            // Handlers are set again on every bind so they capture this row's item and position.
            // Both bubbles get them even though only one is visible.
            holder.leftBubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onMessageLongClick(v, position, item);
                        // Returning true consumes the long press, so the bubble's click does not
                        // also fire.
                        return true;
                    }
                    return false;
                }
            });
            holder.rightBubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onMessageLongClick(v, position, item);
                        return true;
                    }
                    return false;
                }
            });
            holder.leftBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMessageClick(item);
                    }
                }
            });
            holder.rightBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMessageClick(item);
                    }
                }
            });
        }
    }

    /**
     * 判断是否是自己发送的消息
     * @param answer_id 回答ID
     * @return 是自己发送的消息时为true
     */
    private boolean isSelfMessage(int answer_id) {
        // The meaning of answer_id flips with the signed-in role. When isUserServer is true, a
        // message with answer_id 7 is the user's own and 0 belongs to the other side; otherwise 0
        // marks the user's own message.
        return UserPrefs.getInstance().isUserServer() ? answer_id != 0 : answer_id == 0;
    }

    public void addMessage(ChatDetailList.DataBean data) {
        Logger.error("tag", "addDataToView");
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // The check uses the list's contains, which relies on DataBean's equals, so an equal
        // message is never added twice.
        if (!messages.contains(data)) {
            // Inserting at index getItemCount() appends to the end.
            messages.add(getItemCount(), data);
            // After the add the count has grown by one, so count minus one is the new last index.
            // With 5 messages, the item goes to index 5 and position 5 is announced.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {
        bindMessage(holder, position);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * it is a view holder for the chat
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private LinearLayout leftLayout;
        private ImageView leftAvatar;
        TextView nameText;
        private RelativeLayout leftBubble;
        private TextView leftText;
        private ImageView leftImage;
        
        private LinearLayout rightLayout;
        private RelativeLayout sendStatusLayout;
        private ProgressBar sendProgress;
        private ImageView sendFailIcon;
        private RelativeLayout rightBubble;
        private TextView rightText;
        private ImageView rightImage;
        private ImageView rightAvatar;

        public ChatViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            leftLayout = itemView.findViewById(R.id.ll_left);
            leftAvatar = itemView.findViewById(R.id.iv_left_avatar);
            nameText = itemView.findViewById(R.id.tv_chat_name);
            leftBubble = itemView.findViewById(R.id.rl_left_bubble);
            leftText = itemView.findViewById(R.id.tv_left_text);
            leftImage = itemView.findViewById(R.id.iv_left_image);
            
            rightLayout = itemView.findViewById(R.id.ll_right);
            sendStatusLayout = itemView.findViewById(R.id.rl_send_status_layout);
            sendProgress = itemView.findViewById(R.id.pr_send_status);
            sendFailIcon = itemView.findViewById(R.id.iv_send_status);
            rightBubble = itemView.findViewById(R.id.rl_right_bubble);
            rightText = itemView.findViewById(R.id.tv_right_text);
            rightImage = itemView.findViewById(R.id.iv_right_image);
            rightAvatar = itemView.findViewById(R.id.iv_right_avatar);

            // Applies the 65% width cap computed in the adapter's constructor.
            leftText.setMaxWidth(maxBubbleWidth);
            rightText.setMaxWidth(maxBubbleWidth);
            // New rows start with no status indicator. bindMessage sets it again for the user's
            // own messages.
            hideSendStatus();
        }

        // 显示失败！
        void showSendFailed() {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendProgress.setVisibility(View.GONE);
            sendFailIcon.setVisibility(View.VISIBLE);
        }

        void hideSendStatus() {
            sendStatusLayout.setVisibility(View.GONE);
            sendProgress.setVisibility(View.GONE);
            sendFailIcon.setVisibility(View.GONE);
        }

        // 显示发送中
        void showSending() {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendProgress.setVisibility(View.VISIBLE);
            sendFailIcon.setVisibility(View.GONE);
        }

    }


    public void setMessages(List<ChatDetailList.DataBean> messages) {
        // Keeps the given list reference rather than a copy, and redraws every row.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * 消息操作监听器
     */
    public interface OnMessageActionListener {
        void onMessageLongClick(View view, int position, ChatDetailList.DataBean message);

        void onMessageClick(ChatDetailList.DataBean message);
    }
    /**
     * 更新消息发送结果
     * @param sendTime 发送时间
     * @param isSendSuccess 是否发送成功
     * @param data 新的item数据
     */
    public void updateSendResult(String sendTime, boolean isSendSuccess, SendChatMsg.DataBean data) {
        // pn ends as the index of the last row whose updated_at equals sendTime. It stays -1 when
        // nothing matches or the list is null or empty.
        int pn = -1;
        if (messages != null && messages.size() > 0) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                ChatDetailList.DataBean item = messages.get(i);
                // updated_at is the key that ties a locally added message to its send result, so
                // the caller must pass the same value it stored there.
                if (CommonUtils.isEqualOrBothEmpty(sendTime, item.getUpdated_at())) {
                    // Success clears the indicator (0), and failure shows the failure icon (2).
                    item.setOwnSendStatus(isSendSuccess ? 0 : 2);
                    if (data != null) {
                        // When the server returns data, the local row takes its fields, including
                        // id, created_at, answer_id and content. A local image path can therefore
                        // be replaced by the content the server sends back.
                        item.setCreated_at(data.getCreated_at());
                        item.setApp_version(data.getApp_version());
                        item.setId(data.getId());
                        item.setCommend(data.getCommend());
                        item.setIs_delete(data.getIs_delete());
                        item.setIs_read(data.getIs_read());
                        item.setIs_show(data.getIs_show());
                        item.setMechanism_id(data.getMechanism_id());
                        item.setOs(data.getOs());
                        item.setUser_id(data.getUser_id());
                        item.setAnswer_id(data.getAnswer_id());
                        item.setIp_address(data.getIp_address());
                        item.setContent(data.getContent());
                    }
                    pn = i;
                }
            }
        }
        Logger.error("tag", "send pn:" + pn + "  sendTime:" + sendTime + "  isSendSuccess:" + isSendSuccess);
        if (pn != -1) { // 找到对应消息时刷新
            // Only the matched row is rebound, which reruns bindMessage and redraws its status and
            // body.
            notifyItemChanged(pn);
        }
    }
}
