/*
 * Shows an infinitely looping, snapping carousel of homework cards inside a RecyclerView row, with
 * a blurred copy of the current card's cover behind it. The constructor finds the views, sets up
 * the scaling layout manager, adapter and snap helper, and then wires the listeners. Card taps and
 * club-zone taps go to the OnPageItemClickListener given to setClickListener; taps before that
 * call are dropped. setHomeworks feeds the adapter and also stores the list that the page-change
 * listener reads to choose the background cover.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.dorlelor.views.rv_lm.ScaleLayoutManager;
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager;
import com.dorlelor.views.rv_lm.ViewPagerSnapHelper;
import com.talvalio.homepage.adapter.HomeworkListAdapter;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 热门作业列表
 * 设置绑定
 */

public class HomeworkBannerHolder extends RecyclerView.ViewHolder {
    private Context context;

    private OnPageItemClickListener listener;
    /**
     * Shared between setHomeworks and onPageSelected, which indexes this list with the page
     * position, so it must hold the same items the adapter shows.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks;

    private RelativeLayout rootLayout;
    private LinearLayout clubZoneLayout;
    private ImageView backgroundImage;

    private HomeworkListAdapter adapter;

    private ViewPagerSnapHelper snapHelper;
    private ScaleLayoutManager scaleLayoutManager;

    private RecyclerView recyclerView;

    public HomeworkBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        rootLayout = itemView.findViewById(R.id.rl_homework_root);
        clubZoneLayout = itemView.findViewById(R.id.ll_club_zone);
        backgroundImage = itemView.findViewById(R.id.iv_background);
        recyclerView = itemView.findViewById(R.id.rv_home_pager);

        // The argument is inverted, so false makes the club zone visible from the start.
        setClubZoneVisible(false);

        snapHelper = new ViewPagerSnapHelper();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        scaleLayoutManager = new ScaleLayoutManager(context, 0);
        scaleLayoutManager.setInfinite(true);
        scaleLayoutManager.setMinScale(0.95f);
        recyclerView.setLayoutManager(scaleLayoutManager);
        adapter = new HomeworkListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The snap helper is attached only after the final layout manager and adapter are in
        // place.
        snapHelper.attachToRecyclerView(recyclerView);

        // Must run after adapter and scaleLayoutManager are created, because it registers
        // listeners on both.
        setupListeners();
    }

    private void setupListeners() {
        clubZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The localized club-zone label is sent as the item name, with an empty second
                    // argument.
                    listener.onItemClick(context.getString(R.string.basetxt_cluber_zone), "");
                }
            }
        });

        adapter.setOnItemClickListener(new HomeworkListAdapter.OnHomeworkListClickListener() {
            @Override
            public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean model) {
                if (listener != null) {
                    // Forwards the tapped card's content type, content and cover URL.
                    listener.onItemAction(model.getContent_type(), model.getContent(), model.getCover_url());
                }
            }
        });

        scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips the background update while no list, or an empty list, has been set.
                if (homeworks != null && homeworks.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean currentHomeWork = homeworks.get(position);

                    String currentHomeWorkCoverUrl = currentHomeWork.getCover_url();
                    // Passes the background's current width, which is 0 if the view has not been
                    // laid out yet.
                    ImageLoader2.loadUrlBlurred(context, backgroundImage,
                            currentHomeWorkCoverUrl, backgroundImage.getWidth(), 0, 250);
                }
            }

            @Override
            public void onPageScrolled(int position) {

            }
        });
    }

    /**
     * 设置显示
     *
     * @param isContentShow 为true时隐藏
     */
    public void setClubZoneVisible(boolean isContentShow) {
        // For example, true gives GONE and false gives VISIBLE.
        clubZoneLayout.setVisibility(isContentShow ? View.GONE : View.VISIBLE);
    }

    public void setClickListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the same list reference that is handed to the adapter, so page positions and list
     * indexes stay in step.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> list) {
        homeworks = list;
        adapter.setData(list);
    }
}
