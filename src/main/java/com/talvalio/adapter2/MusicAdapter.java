/*
 * Shows rows of title and subtitle, with a divider under every row except the last, and reports a
 * tapped row's id through MusicItemClickListener. setData replaces the list and appendData extends
 * it; both then refresh every row.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.CurrentLearnMusic;

import java.util.List;

import org.cocos2dx.lib.R;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    private Context context;
    private List<CurrentLearnMusic.DataBean> dataList;
    private MusicItemClickListener listener;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    private void bindItem(MusicViewHolder holder, final int position) {
        // Divider visibility is set before the data guard, so it runs on every bind; with 4 rows,
        // only position 3 hides its divider.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        final CurrentLearnMusic.DataBean bean = dataList.get(position);
        String title = bean.getTitle();
        // TextUtils.isEmpty treats null as empty, so a null title or subtitle is shown as empty
        // text.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        holder.titleText.setText(title);
        String subtitle = bean.getSub_title();
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = "";
        }
        holder.subtitleText.setText(subtitle);
        //-----父级事件开启详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean.getId());
                }
            }
        });
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_music, parent, false);
        return new MusicViewHolder(view);
    }

    public void setData(List<CurrentLearnMusic.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. New items are added to the same list object last passed to
     * setData, so that list is changed in place and must support addAll. A full refresh also
     * rebinds the old last row, whose divider must now be shown.
     */
    public void appendData(List<CurrentLearnMusic.DataBean> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MusicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface MusicItemClickListener {
        void onItemClick(int id);
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText,subtitleText;
        private View divider;

        public MusicViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_lesson_name);
            subtitleText = itemView.findViewById(R.id.tv_period);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }
}
