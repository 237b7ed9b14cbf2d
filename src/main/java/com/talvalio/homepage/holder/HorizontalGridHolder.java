/*
 * Builds a titled row with a horizontally scrolling list of covers. The constructor looks up the
 * container, the header and the inner RecyclerView. It gives that RecyclerView a left-to-right
 * linear layout, so items form a single row, plus a new HomeworkCoverAdapter2 and a spacing
 * decoration.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkCoverAdapter2;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;

import org.cocos2dx.lib.R;

/**
 * 带标题的横向列表，可以左右滑动
 */
public class HorizontalGridHolder extends RecyclerView.ViewHolder {
    /**
     * Public so that code outside the holder sets items directly on the adapter and changes the
     * header views.
     */
    public HomeworkCoverAdapter2 adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RecyclerView recyclerView;

    public HorizontalGridHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_list);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_cover2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkCoverAdapter2(context);
        recyclerView.setAdapter(adapter);
        // Added once in the constructor; adding it again on each rebinding would stack the
        // spacing.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }
}
