/*
 * Lists entries as rows with a cover image, a title, a subtitle, and a divider hidden on the last
 * row. A tap reports the entry's resource id, type id and textbook id through
 * TextBookItemClickListener. setData replaces the list and appendData extends it in place; each is
 * followed by a full refresh.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.CurrentLearnTextBook;

import java.util.List;

import org.cocos2dx.lib.R;

public class TextBookAdapter extends RecyclerView.Adapter<TextBookAdapter.TextBookViewHolder> {

    private Context context;
    private List<CurrentLearnTextBook.DataBean> dataList;
    private TextBookItemClickListener listener;

    public TextBookAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final TextBookViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    private void bindItem(TextBookViewHolder holder, final int position) {
        // Checked before the data guard, so with 5 rows only position 4 hides its divider on every
        // bind.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        final CurrentLearnTextBook.DataBean bean = dataList.get(position);
        String title = bean.getTitle();
        // A null or empty title or subtitle is shown as empty text, because TextUtils.isEmpty
        // counts null as empty.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        String subtitle = bean.getSub_title();
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = "";
        }
        holder.titleText.setText(title);
        holder.subtitleText.setText(subtitle);
        //-----封面
        String cover = bean.getCover();
        // No load is started when the cover is null or empty; the placeholder is shown.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader2.loadUrlNoCache(context, holder.cover, cover, holder.cover.getWidth(), R.drawable.zhanwei_fang);
        } else {
            // Setting the placeholder explicitly matters for recycled rows, which would otherwise
            // keep the cover of the item they showed before.
            holder.cover.setImageResource(R.drawable.zhanwei_fang);
        }
        //-----父级事件开启详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Three ids are passed in the order resource, type, textbook, matching the
                    // interface parameters.
                    listener.onItemClick(bean.getResource_id(), bean.getType_id(),bean.getTextbook_id());
                }
            }
        });
    }

    @Override
    public TextBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_textbookvideocourse, parent, false);
        return new TextBookViewHolder(view);
    }

    public void setData(List<CurrentLearnTextBook.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored; the items are added to the list object given to setData, so
     * that list must be mutable, and the full refresh also re-shows the divider of the former last
     * row.
     */
    public void appendData(List<CurrentLearnTextBook.DataBean> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TextBookItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface TextBookItemClickListener {
        void onItemClick(int resourceId, int typeId,int textBookId);
    }

    class TextBookViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView titleText,subtitleText;
        private View divider;

        public TextBookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_book_name);
            subtitleText = itemView.findViewById(R.id.tv_book_desc);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }
}
