/*
 * Lists notice entries as rows, each with a circular avatar, a user name and a divider that is
 * hidden on the last row. setNotices replaces the list and redraws every row. onBindViewHolder
 * first sets the divider from the row count, then bindNotice fills the name and avatar from the
 * entry at that position. The adapter has no click handling.
 */
package com.talvalio.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

import org.cocos2dx.lib.R;

public class ClassNoticeAdapter extends RecyclerView.Adapter<ClassNoticeAdapter.NoticeViewHolder> {
    /**
     * Held by reference from setNotices. A null list means no rows.
     */
    private List<LibClassNoticeNoRead.DataBean> notices;
    private Context context;

    public ClassNoticeAdapter(Context context) {
        this.context = context;
    }

    private void bindNotice(NoticeViewHolder holder, int position) {
        if (notices != null && notices.size() > 0) {
            LibClassNoticeNoRead.DataBean notice = notices.get(position);

            String userName = notice.getUser_name();
            // A null or empty name becomes "", so a reused row's previous name is always replaced.
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            holder.nameText.setText(userName);
            String imgUrl = notice.getHead_img();
            // An empty URL skips loading and shows the placeholder instead.
            if (!TextUtils.isEmpty(imgUrl)) {
                // The width passed is the avatar's current width, which is 0 before layout. The
                // same placeholder is also passed to the loader.
                ImageLoader2.loadUrlCircle(context, holder.avatar, imgUrl, holder.avatar.getWidth(), R.drawable.zhanwei_yuan);
            } else {
                holder.avatar.setImageResource(R.drawable.zhanwei_yuan);
            }
        }
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // With 4 rows, positions 0 to 2 show the divider and position 3 hides it. INVISIBLE keeps
        // its space, and both branches are needed because holders are reused.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        bindNotice(holder, position);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_notice, parent, false));

    }

    public void setNotices(List<LibClassNoticeNoRead.DataBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private View divider;


        public NoticeViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.uname);
            divider = itemView.findViewById(R.id.v_13);
        }
    }

}
