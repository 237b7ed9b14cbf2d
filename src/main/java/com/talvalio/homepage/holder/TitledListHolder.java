/*
 * Builds a row with a title bar above a horizontally scrolling list of icon items. The constructor
 * looks up the header view, the title layout and the inner RecyclerView. It gives that
 * RecyclerView a left-to-right layout, a new HomeworkGridAdapter and a LinearDividerDecoration.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.talvalio.homepage.adapter.HomeworkGridAdapter;

import org.cocos2dx.lib.R;

/**
 * "标题＋可以横向滑动的列表"的viewHolder
 */
public class TitledListHolder extends RecyclerView.ViewHolder {

    public View headerView;
    public ItemTitleLayout titleLayout;
    public RecyclerView recyclerView;

    /**
     * Public so callers push the row's items into this adapter directly.
     */
    public HomeworkGridAdapter adapter;

    public TitledListHolder(Context context, View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.view_title_grid);
        titleLayout = (ItemTitleLayout) itemView.findViewById(R.id.itl_content_title_grid);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_content_icon_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkGridAdapter(context);
        recyclerView.setAdapter(adapter);
        // Added once per holder; rebinding must not call this again or dividers would stack.
        recyclerView.addItemDecoration(new LinearDividerDecoration(context, 3, 0));
    }
}
