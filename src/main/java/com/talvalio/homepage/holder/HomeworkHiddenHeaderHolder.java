/*
 * Builds a row showing a horizontal list of homework covers with its title header hidden. The
 * constructor hides the header, then wires the inner RecyclerView to a left-to-right layout, a
 * CoverAdapter and a spacing decoration. The two setters pass data and the click listener straight
 * through to that adapter.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.OnPageItemClickListener;
import com.talvalio.homepage.adapter.CoverAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;
import com.melvolor.models.LibFragMainOne;

import org.cocos2dx.lib.R;

import java.util.List;

public class HomeworkHiddenHeaderHolder extends RecyclerView.ViewHolder {

    private RelativeLayout container;
    private LinearLayout header;
    private RecyclerView recyclerView;
    private CoverAdapter adapter;

    public HomeworkHiddenHeaderHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_title);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        // Hidden once at construction; nothing in this class makes it visible again, so every row
        // built with this holder shows no header.
        header.setVisibility(View.GONE); //隐藏头部
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_cover);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new CoverAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }

    /**
     * Forwards the list as given to CoverAdapter.setItems; null or empty handling is up to that
     * adapter.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> list) {
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    /**
     * Card taps reach the listener only through the adapter, so set it for clicks to be handled.
     */
    public void setClickListener(OnPageItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }
}
