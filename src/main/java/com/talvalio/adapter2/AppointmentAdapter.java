/*
 * Shows a list of appointment beans as rows with a cover image, title, appointment count, time and
 * a "name / date time" line. It also records on each holder whether the row starts or ends a run
 * of neighbouring rows that share a date. The cover size is computed once in the constructor from
 * the screen width, and each holder constructor reuses it to size its content layout. setDataList
 * replaces the list and rebinds everything, and onBindViewHolder passes each row to bindItem. Taps
 * on a row's content layout go to the listener set through setListener.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.MyAppointmentLiveModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 我的预约
 */
public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.AppointmentHolder> {

    private Context context;
    private List<MyAppointmentLiveModel.DataBean> dataList;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;
    private int spacing;
    private int cornerRadius;

    private AppointmentClickListener listener;

    public AppointmentAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtil.dip2px(context,10.0F);
        cornerRadius = DensityUtil.dip2px(context,4.0F);
        // The width is the screen width less three spacings and two corner radii, and the height
        // is 40% of that, cut down to an int. For example, with a 1080 px screen, 30 px spacing
        // and a 12 px radius: 1080 - 90 - 24 = 966 wide and (int) 386.4 = 386 high.
        itemWidth = screenWidth - spacing * 3 - cornerRadius * 2;
        itemHeight = (int) (itemWidth * 0.4f);
    }

    @Override
    public void onBindViewHolder(AppointmentHolder holder, int position) {
        bindItem(holder,position);
    }

    private void bindItem(AppointmentHolder holder,int position) {
        // With no list, getItemCount is already 0. The size check also keeps dataList.get from
        // running on an empty list.
        if (dataList == null || dataList.size() <= 0){
            return;
        }

        // The model is captured here by the click listener further down, so each click reports the
        // bean that was bound at this point.
        MyAppointmentLiveModel.DataBean model = dataList.get(position);
        // 标题
        String titleName = model.getName();
        // 主讲老师名
        String userName = model.getUser_name();
        // 预约人数
        int count = model.getCount();
        // 直播封面
        String coverUrl = model.getCover_url();
        // The cover is cropped from the top to itemWidth x itemHeight, with all four corners
        // rounded by cornerRadius. The placeholder drawable is used until the image loads.
        ImageLoader2.loadUrlCropRounded(context,holder.coverImage,itemWidth,itemHeight,
                CropTransformation.CropType.TOP,coverUrl,cornerRadius,RoundedCornersTransformation.CornerType.ALL,itemWidth,R.drawable.zhanwei_juxing);
        // 直播主题
        holder.nameText.setText(titleName);
        // 预约人数
        String countText = context.getString(R.string.basetxt_alreadyxisting166)
                + String.valueOf(count) + context.getString(R.string.basetxt_person_vations199);
        holder.countText.setText(countText);
        // 日期
        String dateText = model.getDate();
        // 时间
        String timeText = model.getTime();
        holder.timeText.setText(timeText);
        // The first row always starts a group. Every later row starts one only when its date
        // differs from the previous row's date under CommonUtils.isEqualOrBothEmpty. For dates A,
        // A, B the first flags come out true, false, true.
        if(position == 0) {
            holder.setFirstInGroup(true);
            holder.setDate(dateText);
        } else {
            if(CommonUtils.isEqualOrBothEmpty(dataList.get(position -1).getDate(),dateText)) {
                holder.setFirstInGroup(false);
            }else {
                holder.setFirstInGroup(true);
            }
            // The date and the two flags are only stored on the holder. bindItem changes no view
            // based on them.
            holder.setDate(dateText);
        }
        // The last row always ends a group, and any other row ends one when the next row's date
        // differs. For dates A, A, B the last flags come out false, true, true.
        if(position == dataList.size() -1) {
            holder.setLastInGroup(true);
        } else {
            if(CommonUtils.isEqualOrBothEmpty(dataList.get(position +1).getDate(),dateText)) {
                holder.setLastInGroup(false);
            } else {
                holder.setLastInGroup(true);
            }
        }
        // 老师名、时间
        String userTimeText = userName + " / " + dateText + " " + timeText;
        holder.userText.setText(userTimeText);

        // A new listener is set on every bind and replaces the one from the holder's previous
        // position. A null listener makes the tap do nothing.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onAppointmentClick(model);
                }
            }
        });
    }

    @Override
    public AppointmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent so its layout params apply, but attachToRoot is
        // false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_live_mine_appointment, parent,false);
        return new AppointmentHolder(inflate);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<MyAppointmentLiveModel.DataBean> dataList) {
        // Only the reference is kept, so later changes to the caller's list show up only after
        // another notify call.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     */
    public void setListener(AppointmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件监听
     */
    public interface AppointmentClickListener{
        void onAppointmentClick(MyAppointmentLiveModel.DataBean bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setDataList(null) clears the view.
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * This is an inner, non-static class so its constructor can read the adapter's itemWidth and
     * itemHeight.
     */
    public class AppointmentHolder extends RecyclerView.ViewHolder{

        private LinearLayout layoutRoot;
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView timeText;
        private TextView countText;
        private TextView nameText;
        private TextView userText;

        private boolean firstInGroup;
        private boolean lastInGroup;
        private String date;

        public AppointmentHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverImage = itemView.findViewById(R.id.iv_img);
            timeText = itemView.findViewById(R.id.tv_live_look_time);
            countText = itemView.findViewById(R.id.tv_sub_num);
            nameText = itemView.findViewById(R.id.tv_live_look_name);
            userText = itemView.findViewById(R.id.tv_user);

            // The content layout is sized once when the holder is created, so every recycled row
            // keeps the same cover dimensions.
            CommonUtils.setLinearSize(contentLayout,itemWidth,itemHeight);
        }

        public String getDate() {
            return date;
        }

        public boolean isLastInGroup() {
            return lastInGroup;
        }

        public boolean isFirstInGroup() {
            return firstInGroup;
        }

        public void setLastInGroup(boolean lastInGroup) {
            this.lastInGroup = lastInGroup;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFirstInGroup(boolean firstInGroup) {
            this.firstInGroup = firstInGroup;
        }
    }
}
