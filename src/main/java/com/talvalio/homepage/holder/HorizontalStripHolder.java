/*
 * Builds a titled row with a horizontal strip of covers that carry titles. The constructor looks
 * up the container, the header and the inner RecyclerView. It gives that RecyclerView a
 * left-to-right layout, a new HomeworkCoverTitleAdapter and a spacing decoration, and exposes
 * everything through public fields.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkCoverTitleAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;

import org.cocos2dx.lib.R;

/**
 * 带标题的横滑条
 */
public class HorizontalStripHolder extends RecyclerView.ViewHolder {
    /**
     * Public so callers set data on this adapter and adjust the header views without accessor
     * methods.
     */
    public HomeworkCoverTitleAdapter adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RecyclerView recyclerView;

    public HorizontalStripHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_list);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_cover_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkCoverTitleAdapter(context);
        recyclerView.setAdapter(adapter);
        // Added once in the constructor; attaching it again on every bind would stack the spacing
        // between items.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }
}
