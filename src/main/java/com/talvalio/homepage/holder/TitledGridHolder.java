/*
 * Builds a row with a title bar above a horizontally scrolling list of image-only items. The
 * constructor looks up the header view, the title layout and the inner RecyclerView. It gives that
 * RecyclerView a left-to-right linear layout, so items sit in a single row, a new
 * HomeworkImageOnlyAdapter and a LinearDividerDecoration.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.talvalio.homepage.adapter.HomeworkImageOnlyAdapter;

import org.cocos2dx.lib.R;

/**
 * "标题＋可以横向滑动的列表"的viewHolder
 */
public class TitledGridHolder extends RecyclerView.ViewHolder {

    public View headerView;
    public ItemTitleLayout titleLayout;
    public RecyclerView recyclerView;

    /**
     * Public with the views above, so the title and the items are set from outside the holder.
     */
    public HomeworkImageOnlyAdapter adapter;

    public TitledGridHolder(Context context, View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.view_title_list);
        titleLayout = (ItemTitleLayout) itemView.findViewById(R.id.itl_content_title_list);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_content_image_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeworkImageOnlyAdapter(context);
        recyclerView.setAdapter(adapter);
        // Attached once here; a second call on rebinding would add a second divider decoration.
        recyclerView.addItemDecoration(new LinearDividerDecoration(context, 3, 0));
    }
}
