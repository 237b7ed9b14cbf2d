/*
 * Builds a titled row with a horizontally scrolling list of simple homework posters. The
 * constructor looks up the container, the header and the inner RecyclerView. It gives that
 * RecyclerView a left-to-right layout, a new HomeworkSimpleAdapter and a spacing decoration; the
 * public fields are filled by callers.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkSimpleAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;

import org.cocos2dx.lib.R;

public class HorizontalPosterHolder extends RecyclerView.ViewHolder {
    /**
     * Public, like the views below, so callers push data into the adapter and adjust the header
     * directly.
     */
    public HomeworkSimpleAdapter adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RecyclerView recyclerView;

    public HorizontalPosterHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_list);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_simple);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkSimpleAdapter(context);
        recyclerView.setAdapter(adapter);
        // Added once per holder instance, so repeated binding of the same row does not add extra
        // spacing.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }
}
