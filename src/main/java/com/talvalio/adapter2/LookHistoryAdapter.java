/*
 * Shows the viewing-history beans as cards with a cover, title and status text, sized so that two
 * cards fit across the screen. editStatus switches how taps behave. Outside editing, a tap goes to
 * onItemClick. In editing, a tap flips the bean's select flag, reports it through onSelectChanged
 * and rebinds that row. setEditStatus and selectAll rebind a range so that status visibility and
 * selection overlays match the new state. Selection is kept on the beans themselves, so it
 * survives holder recycling.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus;
import com.melvolor.models.MyLookLiveHistory;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 观看历史适配器
 */
public class LookHistoryAdapter extends RecyclerView.Adapter<LookHistoryAdapter.LookHistoryHolder> {

    private Context context;
    private List<MyLookLiveHistory.DataBean> dataList;
    private int screenWidth;
    private int itemWidth;
    private int spacing;
    private int cornerRadius;

    private MineLiveLookHistoryEditStatus editStatus;
    private HistoryActionListener listener;

    public LookHistoryAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtil.dip2px(context,10.0F);
        cornerRadius = DensityUtil.dip2px(context,4.0F);
        // Half of the screen left after three spacings. For example, (1080 - 3 * 30) / 2 = 495 px.
        itemWidth = (screenWidth - spacing * 3)/2;
    }

    public List<MyLookLiveHistory.DataBean> getDataList() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(LookHistoryHolder holder, int position) {
        bindItem(holder,position);
    }

    private void bindItem(LookHistoryHolder holder,int position) {
        if (dataList == null || dataList.size() <= 0){
            return;
        }

        // In edit mode the status text becomes INVISIBLE rather than GONE, so it keeps its space
        // and the card layout does not shift.
        holder.statusText.setVisibility(editStatus == MineLiveLookHistoryEditStatus.EDITING
                ? View.INVISIBLE : View.VISIBLE);

        MyLookLiveHistory.DataBean model = dataList.get(position);
        // 标题
        holder.nameText.setText(model.getName());
        // 图片
        String coverUrl = model.getCover_url();
        ImageLoader2.loadUrlCenterRounded(context, holder.coverImage,
                coverUrl,cornerRadius, RoundedCornersTransformation.CornerType.ALL,itemWidth, R.drawable.zhanwei_juxing);
        // 状态（播放中/已观看）
        String statusText = "";
        // A status id of 1 picks the "playing" suffix and every other value picks the "played"
        // suffix. In both cases the number comes first, for example 12 followed by the suffix. The
        // strings come from AppContext.context, not the adapter's context.
        int statusId = model.getStatus_id();
        int number = model.getP_number();
        if (statusId == 1){
            statusText = number + AppContext.context.getResources().getString(R.string.basetxt_playing_end_tag);
        }else {
            statusText = number + AppContext.context.getResources().getString(R.string.basetxt_played_end_tag);
        }
        holder.statusText.setText(statusText);

        // 选中状态
        boolean select = model.isSelect();
        // The overlay follows the bean's flag on every bind, so after a toggle the
        // notifyItemChanged below brings it up to date.
        holder.selectLayout.setVisibility(select ? View.VISIBLE : View.GONE);

        // The click listener captures this bind's position and model. It checks editStatus when
        // the tap happens, so switching modes changes behaviour even before the row is rebound.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editStatus == MineLiveLookHistoryEditStatus.EDITING){ // 编辑状态
                    // 改变选中状态
                    boolean select1 = model.isSelect();
                    // The flag is flipped on the bean itself, and the listener is given the new
                    // value.
                    model.setSelect(!select1);
                    if (listener != null){
                        listener.onSelectChanged(position,!select1,model);
                    }
                    notifyItemChanged(position);
                }else {// 非编辑状态
                    if (listener != null){
                        listener.onItemClick(position,model);
                    }
                }
            }
        });
    }

    @Override
    public LookHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_live_mine_look_history, parent,false);
        return new LookHistoryHolder(inflate);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<MyLookLiveHistory.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置编辑状态
     */
    public void setEditStatus(MineLiveLookHistoryEditStatus editStatus) {
        // Returning early when the status is unchanged avoids rebinding every row. editStatus
        // starts as null, so the first call with any value always goes through.
        if (editStatus == this.editStatus){
            return;
        }
        this.editStatus = editStatus;
        // Every row is rebound so that status visibility and the tap mode match the new editing
        // state.
        notifyItemRangeChanged(0,getItemCount());
    }

    /**
     * 设置监听
     */
    public void setListener(HistoryActionListener listener) {
        this.listener = listener;
    }

    /**
     * 全选 或 全不选
     */
    public void selectAll(boolean isAll){
        // A null or empty list does nothing. Otherwise every bean's flag is set to the same value
        // and all rows are rebound. onSelectChanged is not called for these changes.
        if (dataList != null && dataList.size() > 0){
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                MyLookLiveHistory.DataBean dataBean = dataList.get(i);
                dataBean.setSelect(isAll);
            }
            notifyItemRangeChanged(0,length);
        }
    }

    /**
     * 观看历史操作监听
     */
    public interface HistoryActionListener{
        void onItemClick(int p,MyLookLiveHistory.DataBean info);
        void onSelectChanged(int p, boolean selected, MyLookLiveHistory.DataBean info);
    }

    @Override
    public int getItemCount() {
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id equals its position, so an id follows the slot in the list rather than a
        // particular bean.
        return position;
    }

    /**
     * Holder
     */
    class LookHistoryHolder extends RecyclerView.ViewHolder{

        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView statusText;
        private RelativeLayout selectLayout;
        private TextView nameText;

        public LookHistoryHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.rl_content);
            coverImage = itemView.findViewById(R.id.iv_img);
            statusText = itemView.findViewById(R.id.tv_live_look_status);
            selectLayout = itemView.findViewById(R.id.rl_select);
            nameText = itemView.findViewById(R.id.tv_live_look_name);

            // The card height is 0.55625 of its width. For example, a 495 px width gives (int)
            // 275.34 = 275 px.
            int height = (int) (itemWidth * 0.55625f);
            CommonUtils.setLinearSize(contentLayout,itemWidth,height);
        }
    }
}
