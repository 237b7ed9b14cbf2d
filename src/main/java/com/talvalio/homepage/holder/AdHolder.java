/*
 * Builds one row that shows a horizontal strip of slides. The constructor finds the row's inner
 * RecyclerView, gives it a left-to-right linear layout, and attaches a fresh HomeworkSlideAdapter
 * built from the same context.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkSlideAdapter;

import org.cocos2dx.lib.R;

/**
 * 广告列表的viewHolder
 */
public class AdHolder extends RecyclerView.ViewHolder {
    /**
     * Public so that code outside the holder can hand data to this row's inner adapter; each
     * holder owns its own adapter instance.
     */
    public HomeworkSlideAdapter adapter;
    private RecyclerView adRecyclerView;

    public AdHolder(Context context, View itemView) {
        super(itemView);
        adRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_mtn_ad);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        adRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkSlideAdapter(context);
        adRecyclerView.setAdapter(adapter);
    }
}
