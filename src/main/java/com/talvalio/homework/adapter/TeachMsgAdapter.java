/*
 * Lists class messages for a teacher. Each row shows the sender's name with the class name
 * appended in grey, the message text, time, circular avatar, a cover image, and a hint view that
 * shows only while the message has no comment. setItems swaps the list and redraws.
 * onBindViewHolder delegates to bindItem, and a tap on the whole row passes the entry to
 * TeachMsgListener.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibTeachMsgList;

import java.util.List;

import org.cocos2dx.lib.R;

public class TeachMsgAdapter extends RecyclerView.Adapter<TeachMsgAdapter.TeachMsgHolder> {

    private Context context;
    private List<LibTeachMsgList.DataBean> items;
    private TeachMsgListener listener;

    /**
     * Held by reference; null or empty means zero rows.
     */
    public void setItems(List<LibTeachMsgList.DataBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public TeachMsgAdapter(Context context) {
        this.context = context;
    }

    public void setListener(TeachMsgListener listener) {
        this.listener = listener;
    }

    /**
     * A null entry returns early and leaves the recycled row's previous contents in place.
     */
    private void bindItem(TeachMsgHolder holder, int position) {
        if (items != null && items.size() > 0) {
            final LibTeachMsgList.DataBean item = items.get(position);
            if (item == null)
                return;

            String name = item.getUser_name();
            // An empty or null name becomes "" so the name view is reset before the class suffix
            // is appended.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }

            String className = item.getClass_name();
            // setText must come before append; setText clears the previous row's text, and the
            // suffix then goes after the name.
            holder.nameView.setText(name);
            if (!TextUtils.isEmpty(className)) {
                // A name of "student" with class "Grade 2" shows as "student(Grade 2)", with the
                // whole parenthesized part, brackets included, in the span.
                className = "(" + className + ")";
                // 0xff999999 is an ARGB colour: fully opaque grey. The span covers the suffix from
                // index 0 to its length.
                SpannableStringBuilder ssb = CommonUtils.colorSpan(className, 0xff999999, 0, className.length());
                holder.nameView.append(ssb);
            }

            String content = item.getWork_content();
            holder.contentView.setText(content);

            String time = item.getWork_time();
            holder.timeView.setText(time);

            String headImgUrl = item.getHead_img();
            ImageLoader2.loadUrlCircle(context, holder.avatarView, headImgUrl, holder.avatarView.getWidth(), 0);

            String coverUrl = item.getWork_cover();
            // The cover is requested at 55 dp converted to pixels for this device, through the
            // loader's no-cache call, unlike the avatar.
            ImageLoader2.loadUrlNoCache(context, holder.coverView, coverUrl, DensityUtil.dp2px(context, 55.0F), 0);

            // Only 0 shows the hint; any other value hides it. Both branches set visibility
            // because holders are recycled.
            int isComment = item.getIs_comment();
            if (isComment == 0) {
                holder.commentHint.setVisibility(View.VISIBLE);
            } else {
                holder.commentHint.setVisibility(View.GONE);
            }

            // A new handler is installed each bind, so a tap reports the entry most recently bound
            // to this row.
            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(TeachMsgHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public TeachMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeachMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_class_msg, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the row's views once; the field comments give each view's layout id.
     */
    class TeachMsgHolder extends RecyclerView.ViewHolder {

        private View itemRoot;
        private ImageView coverView;//  img_cover
        private ImageView avatarView;//  img_avatar
        private TextView nameView;// tv_name
        private TextView contentView;// tv_msg_content
        private TextView timeView;// tv_create_time
        private View commentHint;// iv_comment

        public TeachMsgHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            this.coverView = (ImageView) itemView.findViewById(R.id.img_cover);
            this.avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.commentHint = itemView.findViewById(R.id.iv_comment);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_msg_content);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
        }
    }

    /**
     * Implemented by the hosting screen to receive the tapped message entry.
     */
    public interface TeachMsgListener {
        void onItemClick(LibTeachMsgList.DataBean item);
    }
}
