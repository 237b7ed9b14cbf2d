/*
 * Turns a parsed VIP-home payload into an ordered list of section rows for a RecyclerView. setData
 * walks the server's sort_list, keeps the non-empty content lists in fields and records one
 * integer view type per row. getItemViewType, onCreateViewHolder and onBindViewHolder then map
 * each type to a holder class and the list it shows. The one click listener set through
 * setClickListener is handed to every holder on each bind, so rows bound before it is set carry a
 * null listener until they are rebound.
 */
package com.talvalio.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.OnPageItemClickListener;
import com.talvalio.homepage.holder.HomeworkCardsHolder;
import com.talvalio.homepage.holder.HomeworkHiddenHeaderHolder;
import com.talvalio.homepage.holder.HomeworkStripHolder;
import com.talvalio.vip.holder.VipZoneViewHolder;
import com.melvolor.models.LibFragMainOne;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class VipZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnPageItemClickListener clickListener;//回调的监听器
    /**
     * Row order as view-type codes: 1 is the zone header with banner and privileges, 2 music, 3
     * live and 4 lessons. setData replaces the whole list.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    /**
     * A section list is overwritten only with non-empty input, so a later setData whose payload
     * lacks a section keeps the earlier list in this field.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> cycleList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> privilegeList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> musicList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> liveList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> lessonList;

    public VipZoneAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnPageItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Example: sort_list [vip_music, cycle, vip_privilege, vip_live] with every list non-empty
     * yields types [2, 1, 3]. A null or empty sort_list yields no rows.
     */
    public void setData(LibFragMainOne.DataBean content) {
        List<Integer> newItems = new ArrayList<>();
        List<String> sortList = content.getSort_list();
        if (sortList != null && sortList.size() > 0) {
            for (int i = 0, l = sortList.size(); i < l; i++) {
                String typeKey = sortList.get(i);
                // Both keys lead to the same header row, and that row is added even when both
                // lists are empty, so it appears whenever either key is listed.
                if (CommonUtils.isEqualOrBothEmpty(typeKey, "cycle") || CommonUtils.isEqualOrBothEmpty(typeKey, "vip_privilege")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> cycle = content.getCycle();
                    if (cycle != null && cycle.size() > 0) {
                        this.cycleList = cycle;
                    }
                    List<LibFragMainOne.DataBean.NewHomeworkBean> privilege = content.getVip_privilege();
                    if (privilege != null && privilege.size() > 0) {
                        this.privilegeList = privilege;
                    }
                    // The contains check keeps the header to a single row when both keys are
                    // listed. The other keys have no such check, so a repeated key gives a
                    // repeated row.
                    if (!newItems.contains(1)) {
                        newItems.add(1);
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(typeKey, "vip_lesson")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> lesson = content.getVip_lesson();
                    if (lesson != null && lesson.size() > 0) {
                        this.lessonList = lesson;
                        newItems.add(4);
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(typeKey, "vip_live")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> live = content.getVip_live();
                    if (live != null && live.size() > 0) {
                        this.liveList = live;
                        newItems.add(3);
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(typeKey, "vip_music")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> music = content.getVip_music();
                    if (music != null && music.size() > 0) {
                        this.musicList = music;
                        newItems.add(2);
                    }
                }
            }
        }
        this.itemTypes = newItems;
        // Rebinds every row, which also hands the header holder the current cycle and privilege
        // lists.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemTypes == null ? 0 : itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypes != null && itemTypes.size() > 0) {
            return itemTypes.get(position);
        }
        // The fallback of 1 is used only when itemTypes is empty, and then getItemCount reports 0
        // rows.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts to the holder class that onCreateViewHolder built for the same type, so
        // both methods must stay in step. A type outside 1 to 4 binds nothing.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                VipZoneViewHolder zoneHolder = (VipZoneViewHolder) holder;
                zoneHolder.setOnItemClickListener(clickListener);
                zoneHolder.bindData(cycleList, privilegeList);
                break;
            case 2:
                HomeworkHiddenHeaderHolder headerHolder = (HomeworkHiddenHeaderHolder) holder;
                headerHolder.setClickListener(clickListener);
                headerHolder.setHomeworks(musicList);
                break;
            case 3:
                HomeworkStripHolder stripHolder = (HomeworkStripHolder) holder;
                stripHolder.setClickListener(clickListener);
                stripHolder.setHomeworks(liveList);
                break;
            case 4:
                HomeworkCardsHolder cardsHolder = (HomeworkCardsHolder) holder;
                cardsHolder.setClickListener(clickListener);
                cardsHolder.setHomeworks(lessonList);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (2 == viewType) {
            View v2 = inflater.inflate(R.layout.homework_hidden_layout, parent, false);
            holder = new HomeworkHiddenHeaderHolder(context, v2);
        } else if (3 == viewType) {
            View v3 = inflater.inflate(R.layout.homework_strip_layout, parent, false);
            holder = new HomeworkStripHolder(context, v3);
        } else if (4 == viewType) {
            View v4 = inflater.inflate(R.layout.homework_cards_layout, parent, false);
            holder = new HomeworkCardsHolder(context, v4);
        } else {//会员专区
            View v = inflater.inflate(R.layout.home_vip_zone_layout, parent, false);
            holder = new VipZoneViewHolder(context, v);
        }
        return holder;
    }
}
