/*
 * Binds teacher messages (LibMessageList.DataBean) into item_msg_list rows for a RecyclerView. The
 * owning screen supplies the list through setData or addData and registers a MessageClickListener.
 * onBindViewHolder reads each bean's type and read flag to choose labels, colors, icons and which
 * view takes the click. Notice rows send taps on the status text to onNoticeRead, and other rows
 * send taps on the whole row to onItemClick. When a notice is confirmed, markRead sets that bean's
 * read flag to "1" and rebinds only that row.
 */
package com.talvalio.messagelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibMessageList;

import java.util.List;

import org.cocos2dx.lib.R;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    private Context context;
    /**
     * setData keeps the caller's list object itself, and addData and markRead change it in place,
     * so the caller's list and the adapter's rows change together.
     */
    private List<LibMessageList.DataBean> messages;
    /**
     * May be null; each click handler checks it at click time, so a listener set after binding
     * still receives clicks.
     */
    private MessageClickListener listener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Mirrors getItemCount: with a null or empty list there are no rows, so nothing is bound.
        if (messages != null && messages.size() > 0) {
            LibMessageList.DataBean dataBean = messages.get(position);
            String teaHeadImg = dataBean.getTeacher_headimg();
            if (!TextUtils.isEmpty(teaHeadImg)) {
                // The avatar is loaded only when a URL exists, and the view's current width is
                // passed as the target size.
                ImageLoader2.loadUrlCircle(context, holder.avatar, teaHeadImg, holder.avatar.getWidth(), R.drawable.zhanwei_yuan);
            }
            String teaName = dataBean.getTeacher_name();
            if (!TextUtils.isEmpty(teaName)) {
                if (!teaName.endsWith("")) {
                    teaName = teaName + AppContext.getResources().getString(R.string.basetxt_teacher76);
                }
            } else {
                // A missing name becomes an empty string, so a recycled row does not keep the
                // previous teacher's name.
                teaName = "";
            }
            holder.teacherName.setText(teaName);
            String readStatus = dataBean.getRead();
            boolean isRead = false;
            // Only the exact value "1" counts as read; "0", null or any other value leaves the row
            // unread.
            if (CommonUtils.isEqualOrBothEmpty("1", readStatus)) {
                isRead = true;
            }
            String msgType = dataBean.getType();
            // Notice rows make the status text the click target and the row itself non-clickable,
            // while other types do the reverse below. Each branch clears the listener it does not
            // use because holders are recycled across types.
            if (CommonUtils.isEqualOrBothEmpty(msgType, "notice")) {
                holder.noticeIcon.setVisibility(View.INVISIBLE);
                if (isRead) {
                    holder.actionText.setText(AppContext.getResources().getString(R.string.basetxt_received89));
                } else {
                    holder.actionText.setText(AppContext.getResources().getString(R.string.basetxt_pleaseeceipt2215));
                }
                holder.actionText.setTextColor(getNoticeColor(isRead));
                holder.typeIcon.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                // The bind-time position is captured and passed to onNoticeRead, and it later
                // reaches markRead, which compares the message id before changing anything.
                holder.actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onNoticeRead(dataBean, position);
                        }

                    }
                });
            } else {
                holder.noticeIcon.setVisibility(View.VISIBLE);

                if (isRead) {
                    holder.actionText.setText(AppContext.getResources().getString(R.string.basetxt_completed99));
                } else {
                    holder.actionText.setText(AppContext.getResources().getString(R.string.basetxt_not_completed1312));
                }
                holder.actionText.setTextColor(getActionColor(isRead));
                holder.actionText.setOnClickListener(null);
                holder.actionText.setClickable(false);
                holder.typeIcon.setVisibility(View.VISIBLE);
                // vipwork gets its own icon; every other non-notice type, including an empty type,
                // gets the default icon.
                if (CommonUtils.isEqualOrBothEmpty(msgType, "vipwork")) {
                    holder.typeIcon.setImageResource(R.drawable.msg_tuozhantigoa);
                } else {
                    holder.typeIcon.setImageResource(R.drawable.msg_zuoye);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(dataBean);
                        }

                    }
                });
            }
            // The read icon's selected state and the unread dot both follow the same read flag, so
            // they always agree.
            holder.readIcon.setSelected(isRead);
            if (isRead) {
                holder.unreadDot.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.VISIBLE);
            }
            String classType = dataBean.getClass_category();
            String className = dataBean.getClass_name();
            String courseName = dataBean.getCourse_name();
            // The title is classType + className + " " + courseName, with missing parts becoming
            // empty. For example, "VIP", "Class 3" and "Math" give "VIPClass 3 Math"; only
            // className carries a trailing space.
            if (TextUtils.isEmpty(classType)) {
                classType = "";
            }

            if (TextUtils.isEmpty(className)) {
                className = "";
            } else {
                className = className + " ";
            }

            if (TextUtils.isEmpty(courseName)) {
                courseName = "";
            }
            classType = classType + className + courseName;

            holder.courseTitle.setText(classType);

            String contentText = dataBean.getContent();
            if (TextUtils.isEmpty(contentText)) {
                contentText = "";
            }
            holder.content.setText(contentText);
            // created_at is turned into its decimal text before it is formatted as a date-time
            // string.
            String time = CommonUtils.formatTimestampToDateTime(String.valueOf(dataBean.getCreated_at()));
            holder.timeText.setText(time);

        }
    }


    public void setData(List<LibMessageList.DataBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so setData must have supplied a non-null list first. A
     * null or empty page is ignored and triggers no refresh.
     */
    public void addData(List<LibMessageList.DataBean> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

    }

    public void setOnMessageClickListener(MessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Receives the id and position that came from onNoticeRead. The row changes only if the bean
     * at that position still has the same msg_id, so a stale position changes nothing. position
     * must be inside the list.
     */
    public void markRead(String msgId, int position) {
        if (messages != null && messages.size() > 0) {
            LibMessageList.DataBean dataBean = messages.get(position);
            if (dataBean.getMsg_id().equals(msgId)) {
                dataBean.setRead("1");
                notifyItemChanged(position);
            }


        }

    }

    /**
     * The status color for non-notice rows is a fixed opaque ARGB value: one for read and another
     * for unread.
     */
    private int getActionColor(boolean isRead) {
        int textColor = 0xFF8C8A99;
        if (isRead) {
            textColor = 0xFF287AF2;
        }
        return textColor;
    }

    /**
     * Notice rows follow the same pattern with their own pair of colors.
     */
    private int getNoticeColor(boolean isRead) {
        int textColor = 0xFF4A90E2;
        if (isRead) {
            textColor = 0xFFE5675C;
        }
        return textColor;
    }

    /**
     * onItemClick fires for non-notice rows; onNoticeRead fires from the status text of notice
     * rows and also passes the bound position.
     */
    public interface MessageClickListener {
        void onItemClick(LibMessageList.DataBean data);

        void onNoticeRead(LibMessageList.DataBean data, int position);
    }

    /**
     * Each child view is looked up once per inflated row, so binding makes no findViewById calls.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView teacherName;
        private ImageView unreadDot;
        private ImageView noticeIcon;
        private TextView courseTitle;
        private TextView content;
        private TextView timeText;
        private TextView actionText;
        private ImageView readIcon;
        private ImageView typeIcon;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar_circle);
            teacherName = itemView.findViewById(R.id.tv_teacher_name);
            unreadDot = itemView.findViewById(R.id.iv_red_dot);
            courseTitle = itemView.findViewById(R.id.tv_course_name);
            content = itemView.findViewById(R.id.tv_content);
            noticeIcon = itemView.findViewById(R.id.iv_msg_tip);
            timeText = itemView.findViewById(R.id.tv_time);
            actionText = itemView.findViewById(R.id.tv_status);
            readIcon = itemView.findViewById(R.id.iv_read);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }

    }
}
