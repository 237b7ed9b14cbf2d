/*
 * Builds a titled row whose body is a horizontal strip of homework items. The constructor wires
 * the inner RecyclerView to a left-to-right layout, a HomeworkAdapter2 and a spacing decoration.
 * Callers supply the list and the click listener through the setters, which forward both unchanged
 * to that adapter.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.OnPageItemClickListener;
import com.talvalio.homepage.adapter.HomeworkAdapter2;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;
import com.melvolor.models.LibFragMainOne;

import org.cocos2dx.lib.R;

import java.util.List;

public class HomeworkStripHolder extends RecyclerView.ViewHolder {
    private RelativeLayout container;
    private LinearLayout header;
    private RecyclerView recyclerView;
    /**
     * Made once in the constructor; the setters only ever talk to this instance.
     */
    private HomeworkAdapter2 adapter;

    public HomeworkStripHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_title);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new HomeworkAdapter2(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }

    /**
     * Passes the list straight to HomeworkAdapter2.setData, which decides how a null or empty list
     * is shown.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * Clicks on strip items reach the listener only through this adapter, so this must be set for
     * them to do anything.
     */
    public void setClickListener(OnPageItemClickListener listener) {
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }
}
