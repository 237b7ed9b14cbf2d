/*
 * Lists lessons in a vertical RecyclerView through a PrepareLessonAdapter and reports close and
 * item taps to a CourseListListener. The constructors store the context, inflate the layout,
 * attach the adapter and then the handlers. Data arrives later through setDataToList, and show and
 * hide switch between VISIBLE and GONE.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.book.adapter.PrepareLessonAdapter;

import java.util.List;

import org.cocos2dx.lib.R;

public class FollowTimePractiseCourseList extends RelativeLayout {

    private PrepareLessonAdapter adapter;
    private CourseListListener listener;
    private RecyclerView recyclerView;
    /**
     * Stored before initView runs, because inflation, the layout manager and the adapter all use
     * it.
     */
    private Context context;
    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView countText;
    private ImageView closeButton;

    public FollowTimePractiseCourseList(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FollowTimePractiseCourseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The adapter is created once here and reused by every later setDataToList.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_followtime_practise_courselist, this, true);
        titleBar = view.findViewById(R.id.ll_title);
        titleText = view.findViewById(R.id.tv_title);
        countText = view.findViewById(R.id.tv_count);
        closeButton = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PrepareLessonAdapter(context);
        recyclerView.setAdapter(adapter);
        initListeners();
    }

    public void initListeners() {
        // Hides the list before notifying, so the listener already sees it GONE.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
        adapter.setListener(new PrepareLessonAdapter.PrepareLessonListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // The adapter's list is read at tap time, so position refers to the items last
                    // passed to setDataToList.
                    List<PrepareLessonsModel.DataBean.ItemsBean> currentList = adapter.getItems();
                    listener.onLessonSelected(position, currentList);
                }
            }

            // Taps on an item's check control are accepted but ignored.
            @Override
            public void onCheckClick(int position) {
            }
        });
    }

    /**
     * Stops close and item callbacks without removing the click handlers.
     */
    public void clearListener() {
        listener = null;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * A null list is ignored, which leaves the previous items and count on screen. The count label
     * embeds the size; for example, 12 lessons give 共(12)条. currentIndex goes to the adapter
     * unchanged.
     */
    public void setDataToList(List<PrepareLessonsModel.DataBean.ItemsBean> lessons, int currentIndex) {
        if (lessons != null) {
            countText.setText("共(" + lessons.size() + ")条");
            adapter.setItems(lessons, currentIndex);
        }
    }

    public void setFollowTimePractiseCourseListListener(CourseListListener listener) {
        this.listener = listener;
    }

    /**
     * onCloseClicked fires after the list has hidden itself. onLessonSelected gets the tapped
     * index and the list that index refers to.
     */
    public interface CourseListListener {
        void onCloseClicked();

        void onLessonSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> currentLessons);
    }

}
