/*
 * Builds a titled row whose body is a horizontally scrolling list of cards. The constructor looks
 * up the title area, content area, title text and inner RecyclerView. It then gives the
 * RecyclerView a left-to-right layout, a new HomeworkColorCardAdapter and a spacing decoration.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.adapter.HomeworkColorCardAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;

import org.cocos2dx.lib.R;

/**
 * 带标题的列表，可以左右滑动
 */
public class ContentHolder extends RecyclerView.ViewHolder {

    /**
     * All views and the adapter are public, so code outside the holder sets the title and data
     * directly on them.
     */
    public HomeworkColorCardAdapter adapter;
    public RelativeLayout container;
    public LinearLayout header;
    public RelativeLayout contentLayout;
    public TextView title;
    public RecyclerView recyclerView;

    public ContentHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_title);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        title = (TextView) itemView.findViewById(R.id.tv_content_llt);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_content);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkColorCardAdapter(context);
        recyclerView.setAdapter(adapter);

        // Added once here because the constructor runs once per inflated view; each
        // addItemDecoration call stacks another decoration, so calling it again on rebinding would
        // multiply the spacing.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }
}
