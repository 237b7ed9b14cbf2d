/*
 * Builds a titled row whose body is a vertical list that does not scroll by itself. The
 * constructor looks up the container, the header and the inner RecyclerView. It gives that
 * RecyclerView a vertical layout manager with scrolling turned off and a new
 * HomeworkDetailAdapter.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkDetailAdapter;

import org.cocos2dx.lib.R;

/**
 * 带标题的纵向列表，列表自身不滚动
 */
public class VerticalListHolder extends RecyclerView.ViewHolder {
    public HomeworkDetailAdapter adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RecyclerView recyclerView;

    public VerticalListHolder(Context context, View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_list);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_detail);
        // Anonymous subclass so that canScrollVertically can be overridden for this one list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the inner list from taking vertical scrolling, so vertical
                // drags go to the enclosing list instead.
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkDetailAdapter(context);
        // Unlike the horizontal sibling holders, no spacing decoration is added to this list.
        recyclerView.setAdapter(adapter);
    }
}
