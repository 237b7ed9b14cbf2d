/*
 * Builds a titled row with a horizontally scrolling list of round covers. The constructor looks up
 * the container, the header and the inner RecyclerView. It gives that RecyclerView a left-to-right
 * layout, a new HomeworkRoundCoverAdapter and a spacing decoration, exposing all of them as public
 * fields.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkRoundCoverAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;

import org.cocos2dx.lib.R;

/**
 * 带标题的可以水平滑动的列表
 */
public class HorizontalShelfHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the row's items are handed to this adapter directly from outside the holder.
     */
    public HomeworkRoundCoverAdapter adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RecyclerView recyclerView;

    public HorizontalShelfHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_list);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_round_cover);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkRoundCoverAdapter(context);
        recyclerView.setAdapter(adapter);
        // Only added here, once per constructed holder, since each addItemDecoration call adds
        // another decoration to the list.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }
}
