/*
 * Builds a row holding a horizontal list of titled homework cards. The constructor wires the inner
 * RecyclerView to a left-to-right layout, a HomeworkTitleAdapter and a spacing decoration. Callers
 * then pass data and a click listener through the two setters, which forward both to that adapter.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.OnPageItemClickListener;
import com.talvalio.homepage.adapter.HomeworkTitleAdapter;
import com.talvalio.homepage.view.LinearSpaceItemDecoration;
import com.melvolor.models.LibFragMainOne;

import org.cocos2dx.lib.R;

import java.util.List;

public class HomeworkCardsHolder extends RecyclerView.ViewHolder {
    private RelativeLayout container;
    private LinearLayout header;
    private RecyclerView recyclerView;
    /**
     * Created in the constructor and never replaced, so the null checks in the setters only guard
     * against a failed construction path.
     */
    private HomeworkTitleAdapter adapter;

    public HomeworkCardsHolder(Context context, View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_main_title);
        header = (LinearLayout) itemView.findViewById(R.id.ll_main_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_homework_four);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new HomeworkTitleAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(context));

    }

    /**
     * Forwards the list unchanged; how null or empty lists are handled is left to
     * HomeworkTitleAdapter.setData.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * Taps on the cards reach the listener only through the adapter, so this must be set for
     * clicks to have any effect.
     */
    public void setClickListener(OnPageItemClickListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
