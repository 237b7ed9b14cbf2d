/*
 * Shows system messages in a RecyclerView and falls back to a single empty-state row when there
 * are none. setData stores the list and rebuilds itemTypes, a parallel list of view types that
 * drives getItemCount and getItemViewType. onCreateViewHolder inflates either a message row or the
 * empty layout according to that type, and onBindViewHolder fills it. The corner radius and image
 * size are converted from dp once in the constructor and reused for every avatar.
 */
package com.talvalio.messagelist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.homepage.holder.EmptyDataHolder;
import com.melvolor.models.SysMsgModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class SysMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NO_DATA = 1000;
    private static final int TYPE_DATA = 1001;
    private Context context;
    private List<SysMsgModel.DataBean> messages;
    /**
     * Holds one entry per row: TYPE_DATA for each message, or exactly one TYPE_NO_DATA when the
     * list is null or empty. It stays empty until setData runs, so the adapter shows no rows
     * before the first load.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private LayoutInflater inflater;
    private int cornerRadius;
    private int imageSize;

    public SysMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A 4 dp corner radius and a 50 dp target size, converted to pixels for the current screen
        // density.
        cornerRadius = DensityUtil.dp2px(context, 4);
        imageSize = DensityUtil.dp2px(context, 50);
    }


    /**
     * For example, 3 messages give [1001, 1001, 1001] and a count of 3, while a null or empty list
     * gives [1000] and a count of 1, which shows the empty holder.
     */
    private void updateItemTypes() {
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }
        if (messages != null && messages.size() > 0) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                itemTypes.add(TYPE_DATA);
            }
        } else {
            itemTypes.add(TYPE_NO_DATA);
        }
    }

    /**
     * itemTypes is derived only here, so the message list must change through this method;
     * changing it elsewhere would leave the row count out of step.
     */
    public void setData(List<SysMsgModel.DataBean> messages) {
        this.messages = messages;
        updateItemTypes();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_NO_DATA:
                // The empty holder gets a white background to match the fragment's white root
                // view.
                EmptyDataHolder emptyDataHolder = (EmptyDataHolder) holder;
                emptyDataHolder.setLayoutBackground(Color.WHITE);
                break;
            case TYPE_DATA:
                SysMsgViewHolder viewHolder = (SysMsgViewHolder) holder;
                if (messages != null && messages.size() > 0) {
                    // Positions map one-to-one to messages because TYPE_DATA rows exist only for
                    // real messages.
                    SysMsgModel.DataBean message = messages.get(position);
                    String time = message.getCreated_at();
                    viewHolder.timeText.setText(time);

                    String content = message.getNotice_content();
                    viewHolder.contentText.setText(content);

                    String substituteName = message.getName();
                    viewHolder.nameText.setText(substituteName);

                    String systemImg = message.getHead_image();
                    // The avatar is loaded with all four corners rounded; with no URL, nothing is
                    // loaded.
                    if (!TextUtils.isEmpty(systemImg)) {
                        ImageLoader2.loadUrlCenterRounded(context, viewHolder.avatar, systemImg, cornerRadius,
                                RoundedCornersTransformation.CornerType.ALL, imageSize, R.drawable.zhanwei_fang);
                    }
                }

                break;

        }

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_DATA:
                viewHolder = new SysMsgViewHolder(inflater.inflate(R.layout.item_system_msg, parent, false));
                break;
            // Any type other than TYPE_DATA, which here can only be TYPE_NO_DATA, gets the
            // empty-state holder.
            default:
                viewHolder =
                        new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
        }

        return viewHolder;
    }

    class SysMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private ImageView avatar;
        private TextView nameText;
        private TextView contentText;

        SysMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            avatar = itemView.findViewById(R.id.iv_system);
            nameText = itemView.findViewById(R.id.tv_system_name);
            contentText = itemView.findViewById(R.id.tv_msg_content);
        }

    }
}
