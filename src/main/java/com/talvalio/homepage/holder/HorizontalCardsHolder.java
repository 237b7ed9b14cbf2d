/*
 * Builds a titled row with a horizontally scrolling list of cards. The constructor looks up the
 * list container, the header and the inner RecyclerView. It gives that RecyclerView a
 * left-to-right layout, a new HomeworkLiveAdapter and a spacing decoration, and leaves the public
 * fields for callers to fill.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkLiveAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;

import org.cocos2dx.lib.R;

/**
 * 带标题的横向列表
 */
public class HorizontalCardsHolder extends RecyclerView.ViewHolder {
    /**
     * Public along with the views, so the row's data and header are set on them from outside this
     * class.
     */
    public HomeworkLiveAdapter adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RecyclerView recyclerView;

    public HorizontalCardsHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_list);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_live);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkLiveAdapter(context);
        recyclerView.setAdapter(adapter);
        // Added once per holder; the constructor runs once per inflated view, so the spacing does
        // not stack.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));
    }
}
