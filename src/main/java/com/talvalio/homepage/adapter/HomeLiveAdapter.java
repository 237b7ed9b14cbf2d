/*
 * Builds the live-class home list as one RecyclerView whose rows are set by itemTypes. Row 0 is
 * always the slider header (101), and each later row is a live grid (102), a label cloud (103) or
 * the empty placeholder (104). setData stores the category list, rebuilds itemTypes and refreshes,
 * and onCreateViewHolder and onBindViewHolder then dispatch on those codes, binding row n from
 * dataList entry n - 1. setScreenWidth must run before the first slider holder is created, because
 * that holder sizes its layouts from screenWidth only once. Clicks in every section go to the
 * single HomeLiveListener, if one is set.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageListener;
import com.dorlelor.views.banner.transformer.ZoomPageTransformer;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.homepage.view.GridSpaceItemDecoration;
import com.talvalio.homepage.view.MainLiveSliderLoader;
import com.melvolor.models.MainFragLiveDataModel;
import com.melvolor.models.MainFragLiveSliderImageModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class HomeLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds one view-type code per row. getItemCount and getItemViewType read it directly, so it
     * must be rebuilt whenever dataList changes.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private List<MainFragLiveDataModel.DataBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private HomeLiveListener listener;
    private MainFragLiveSliderImageModel.DataBean sliderData; //轮播数据
    /**
     * Only the slider holder's constructor reads this, and it stays 0 until setScreenWidth is
     * called.
     */
    private int screenWidth;

    /**
     * Holds the header with its auto-playing banner, count text and more button; layout sizes are
     * fixed here once, not on each bind.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private TextView countText;
        private LinearLayout moreButton;
        RelativeLayout root;
        private RelativeLayout topLayout, rightLayout;

        SliderViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.rl_root);
            topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
            banner = (Banner) view.findViewById(R.id.banner);
            rightLayout = (RelativeLayout) view.findViewById(R.id.rl_top_right);
            moreButton = (LinearLayout) view.findViewById(R.id.ll_appointment);
            countText = (TextView) view.findViewById(R.id.tv_count_id);

            // The banner waits 5000 ms between pages, uses style 0, loads images through
            // MainLiveSliderLoader and zooms between pages.
            banner.setDelayTime(5000);
            banner.setBannerStyle(0);
            banner.setImageLoader(new MainLiveSliderLoader());
            banner.setBannerAnimation(ZoomPageTransformer.class);
            // Sizes use screenWidth as it is when the holder is created. For example, with
            // screenWidth 1080 the right layout gets 1080 * 13 / 18 = 780, and multiplying before
            // dividing keeps integer division from losing more.
            CommonUtils.setRelativeSize(topLayout, -1, screenWidth);
            CommonUtils.setRelativeSize(rightLayout, screenWidth * 13 / 18, -1);
        }

        /**
         * 获取Banner
         *
         * @return 返回banner对象
         */
        public Banner getBanner() {
            return banner;
        }
    }

    /**
     * Hosts a nested LiveListAdapter laid out as a two-column grid.
     */
    class LiveListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        LinearLayout root;
        private LiveListAdapter liveAdapter;

        LiveListViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.ll_root);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_live_list);
            // Both scroll directions are disabled so the inner grid never scrolls on its own
            // inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // Each holder owns one inner adapter, and binding swaps that adapter's list rather
            // than creating a new adapter.
            liveAdapter = new LiveListAdapter(context);
            recyclerView.setAdapter(liveAdapter);
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(context));
        }
    }

    class LabelsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout labelContainer;
        private LabelsView labelsView;

        LabelsViewHolder(View view) {
            super(view);
            labelContainer = (RelativeLayout) view.findViewById(R.id.rl_root);
            labelsView = (LabelsView) view.findViewById(R.id.label_view);
        }
    }

    /**
     * Shown for code 104 and any other unknown code. It is fully set up here because
     * onBindViewHolder never binds it.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private TextView titleText;
        TextView subtitleText, actionButton;
        private ImageView icon;

        NoDataViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
            icon = (ImageView) view.findViewById(R.id.iv_no_data_new);
            titleText = (TextView) view.findViewById(R.id.tv_no_data_one);
            subtitleText = (TextView) view.findViewById(R.id.tv_no_data_two);
            actionButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

            root.setBackgroundColor(Color.WHITE);
            icon.setImageResource(R.drawable.kong_wuneirong);
            titleText.setText(context.getString(R.string.basetxt_no_data_tag4));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the placeholder fills the width and
            // takes its content's height.
            root.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
    }

    public HomeLiveAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        int headerHeight = 44;
        int margin = DensityUtil.dpToPx(context, headerHeight);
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
        // Codes 101 to 103 each have a binder; 104 falls through and nothing is bound.
        int type = this.getItemViewType(position);
        switch (type) {
            case 101:
                bindSliderHolder(holder);
                break;
            case 102:
                bindLiveHolder(holder, position);
                break;
            case 103:
                bindLabelHolder(holder, position);
                break;
        }
    }

    /**
     * 绑定轮播头部的数据项
     *
     * @param holder 持有数据
     */
    private void bindSliderHolder(@NonNull RecyclerView.ViewHolder holder) {
        // The header block is hidden when sliderData, its preview or the preview's image list is
        // missing or empty. Otherwise it shows the appointment count and passes the images to the
        // banner.
        final SliderViewHolder sliderHolder = (SliderViewHolder) holder;

        //轮播数据
        if (sliderData != null) {
            MainFragLiveSliderImageModel.DataBean.PreviewBean previewBean = sliderData.getPreview();
            if (previewBean != null) {
                sliderHolder.topLayout.setVisibility(View.VISIBLE);
                //(轮播)预约人数
                int appointment_count = previewBean.getAppointment_count();
                sliderHolder.countText.setText(String.valueOf(appointment_count));
                //(轮播)大图集合
                final List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> list = previewBean.getList();
                if (list != null && list.size() > 0) {
                    sliderHolder.banner.update(list);
                    // The callback looks up the selected index in the same list that was passed to
                    // update, so the two must stay the same object.
                    sliderHolder.banner.setOnPageListener(new PageListener() {
                        @Override
                        public void onPageSelected(int index) {
                            MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean data = list.get(index);
                            if (listener != null) {
                                listener.onSliderItemClick(data);
                            }
                        }
                    });
                } else {
                    sliderHolder.topLayout.setVisibility(View.GONE);
                }
            } else {
                sliderHolder.topLayout.setVisibility(View.GONE);
            }
        } else {
            sliderHolder.topLayout.setVisibility(View.GONE);
        }

        // Set on every bind, even when the header is hidden, and replaces the previous listener.
        sliderHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * 绑定轻课页直播列表(item_type 0)的数据项
     *
     * @param holder   持有数据
     * @param position 数据项索引
     */
    private void bindLiveHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveListViewHolder liveHolder = (LiveListViewHolder) holder;
        // Row 0 is the slider, so row n maps to dataList entry n - 1; for example, position 3
        // reads dataList.get(2).
        final int index = position - 1;
        if (dataList != null && dataList.size() > 0) {
            MainFragLiveDataModel.DataBean data = dataList.get(index);
            int item_type = data.getItem_type();
            List<MainFragLiveDataModel.DataBean.LiveListBean> LiveListBeans = data.getLiveList();

            // A row whose entry has an item_type other than 0, or an empty live list, stays in the
            // list but is hidden.
            if (item_type == 0 && LiveListBeans != null && LiveListBeans.size() > 0) {
                liveHolder.root.setVisibility(View.VISIBLE);
                liveHolder.liveAdapter.setLiveList(LiveListBeans);
            } else {
                liveHolder.root.setVisibility(View.GONE);
            }
        }

        // A new bridge listener is installed on each bind and forwards the tapped live item to the
        // outer listener.
        liveHolder.liveAdapter.setListener(new LiveListAdapter.OnLiveClickListener() {
            @Override
            public void onItemClick(MainFragLiveDataModel.DataBean.LiveListBean item) {
                if (listener != null) {
                    listener.onLiveClick(item);
                }
            }
        });
    }

    /**
     * 绑定轻课页标签(item_type 1)的数据项
     *
     * @param holder   持有数据
     * @param position 数据项索引
     */
    private void bindLabelHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LabelsViewHolder labelHolder = (LabelsViewHolder) holder;
        // Uses the same n - 1 mapping as bindLiveHolder, since row 0 is the slider.
        int index = position - 1;
        if (dataList != null && dataList.size() > 0) {
            MainFragLiveDataModel.DataBean data = dataList.get(index);
            int item_type = data.getItem_type();
            List<MainFragLiveDataModel.DataBean.LabelListBean> labelListBeans = data.getLabelList();

            if (item_type == 1 && labelListBeans != null && labelListBeans.size() > 0) {
                labelHolder.labelContainer.setVisibility(View.VISIBLE);
                // Each label is shown as "#" followed by its label_name.
                labelHolder.labelsView.setLabels(labelListBeans, new LabelsView.LabelTextProvider<MainFragLiveDataModel.DataBean.LabelListBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, MainFragLiveDataModel.DataBean.LabelListBean data) {
                        return "#" + data.getLabel_name();
                    }
                });
            } else {
                labelHolder.labelContainer.setVisibility(View.GONE);
            }
        }

        // The label's data object and position are passed through unchanged.
        labelHolder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (listener != null) {
                    listener.onLabelClick(data, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Maps the codes from buildItemTypes to layouts; any other code, in practice 104, gets the
        // empty-data placeholder.
        switch (viewType) {
            case 101:
                return new SliderViewHolder(inflater.inflate(R.layout.layout_live_header_slider, parent, false));
            case 102:
                return new LiveListViewHolder(inflater.inflate(R.layout.layout_live_header_list, parent, false));
            case 103:
                return new LabelsViewHolder(inflater.inflate(R.layout.layout_live_header_label, parent, false));
        }

        return new NoDataViewHolder(inflater.inflate(R.layout.layout_no_data_new, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    private void buildItemTypes(List<MainFragLiveDataModel.DataBean> dataList) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        if (itemTypes.size() > 0) itemTypes.clear();

        // The slider row always comes first, even when there is no data.
        itemTypes.add(101);
        if (dataList == null || dataList.isEmpty()) {
            // A null or empty list gives [101, 104]: the header plus the placeholder.
            itemTypes.add(104);
        } else {
            int size = dataList.size();
            // With several entries, item_type 0 adds 102, 1 adds 103, and any other value adds a
            // 102 row that binds hidden, so rows stay aligned with dataList.
            if (size > 1) {
                // For example, item_types 0, 1 and 5 give [101, 102, 103, 102].
                for (int i = 0; i < size; i++) {
                    MainFragLiveDataModel.DataBean dataBean = dataList.get(i);
                    int item_type = dataBean.getItem_type();
                    if (item_type == 0) {
                        itemTypes.add(102);
                    } else if (item_type == 1) {
                        itemTypes.add(103);
                    } else {
                        itemTypes.add(102);
                    }
                }
            } else {
                MainFragLiveDataModel.DataBean dataBean = dataList.get(0);
                int item_type = dataBean.getItem_type();
                List<MainFragLiveDataModel.DataBean.LiveListBean> liveList = dataBean.getLiveList();
                List<MainFragLiveDataModel.DataBean.LabelListBean> labelList = dataBean.getLabelList();

                if (item_type == 1) {
                    if (labelList == null || labelList.isEmpty()) {
                        itemTypes.add(104);
                    } else {
                        itemTypes.add(103);
                    }
                } else {
                    if (liveList == null || liveList.isEmpty()) {
                        itemTypes.add(104);
                    } else {
                        itemTypes.add(102);
                    }
                }
            }
        }
    }

    /**
     * 设置轻课直播视频列表
     *
     * @param dataList 直播分类列表
     */
    public void setData(List<MainFragLiveDataModel.DataBean> dataList) {
        // The list is kept by reference and rows are bound from it by index, so changing it
        // without another setData call leaves itemTypes out of step.
        this.dataList = dataList;

        buildItemTypes(dataList);

        // Refreshes everything, because the type of any row may have changed.
        this.notifyDataSetChanged();
    }

    public void setListener(HomeLiveListener listener) {
        this.listener = listener;
    }

    /**
     * 设置轻课轮播视频列表
     *
     * @param sliderData 轮播列表
     */
    public void setSliderData(MainFragLiveSliderImageModel.DataBean sliderData) {
        // Does not refresh on its own; the header shows the new data on its next bind, for example
        // after setData.
        this.sliderData = sliderData;
    }

    /**
     * 设置屏幕宽度
     *
     * @param screenWidth 屏幕宽度
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Callbacks for the four interactive parts: banner page, more button, live item and label.
     */
    public interface HomeLiveListener {

        void onSliderItemClick(MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean item);

        void onMoreClick();

        void onLiveClick(MainFragLiveDataModel.DataBean.LiveListBean item);

        void onLabelClick(Object data, int position);
    }

}
