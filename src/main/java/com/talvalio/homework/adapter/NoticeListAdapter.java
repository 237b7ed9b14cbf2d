/*
 * Lists class notices as simple rows showing only the sender's avatar and name, inflated from
 * item_notice_student, using the same entry type as ClassNoticeAdapter. setNotices replaces the
 * list and redraws all rows. A tap on a row's root layout passes its entry to
 * NoticeSelectListener, which is read when the tap happens.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

import org.cocos2dx.lib.R;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeHolder> {

    private Context context;
    private List<LibClassNoticeNoRead.DataBean> notices;
    private NoticeSelectListener listener;

    /**
     * Held by reference, not copied; null gives zero rows.
     */
    public void setNotices(List<LibClassNoticeNoRead.DataBean> list) {
        this.notices = list;
        notifyDataSetChanged();
    }

    public NoticeListAdapter(Context context) {
        this.context = context;
    }

    public void setNoticeSelectListener(NoticeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null entry returns before any view is touched, so a recycled row keeps its previous name,
     * avatar and click target.
     */
    private void bindItem(NoticeHolder holder, int position) {
        if (notices != null && notices.size() > 0) {
            final LibClassNoticeNoRead.DataBean item = notices.get(position);
            if (item == null)
                return;

            String name = item.getUser_name();
            holder.nameView.setText(name);

            String headImgUrl = item.getHead_img();
            // The avatar view's current width is passed to the loader; before layout that width is
            // 0.
            ImageLoader2.loadUrlCircle(context, holder.avatarView, headImgUrl, holder.avatarView.getWidth(), 0);

            // The tap target is the layout with id ll_item_root, not the whole item view; a new
            // handler replaces the old one on each bind.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNoticeClick(item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice_student, parent, false));
    }

    @Override
    public int getItemCount() {
        // Must equal the list size, since bindItem reads the list at every position it is given.
        return notices == null ? 0 : notices.size();
    }

    /**
     * Caches the row's root layout, avatar and name views so binding does no lookups.
     */
    class NoticeHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ImageView avatarView;
        private TextView nameView;

        public NoticeHolder(View itemView) {
            super(itemView);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            this.avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface NoticeSelectListener {
        void onNoticeClick(LibClassNoticeNoRead.DataBean item);
    }
}
