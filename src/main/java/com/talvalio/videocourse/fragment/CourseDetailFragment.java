/*
 * Hosts the chapter catalog on a course detail screen, using a RecyclerView backed by
 * CourseCatalogAdapter. The adapter's item selections are relayed to a DetailItemClickListener
 * that the host sets. Data arrives through setItems, which hands the items straight to the
 * adapter. The adapter exists only once onViewCreated has run, so setItems calls made before that
 * are dropped. setItemClickListener can be called at any time, because the relay reads the field
 * on every selection.
 */
package com.talvalio.videocourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.course.CourseCatalogAdapter;
import com.melvolor.models.LibVideoCourseDetail;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 课程详情页课程列表页面
 */
public class CourseDetailFragment extends Fragment {

    /**
     * Set in onAttach and later used to build the layout manager and the adapter.
     */
    private Context context;
    private RecyclerView recyclerView;
    private CourseCatalogAdapter adapter;

    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTextOne;
    private TextView emptyTextTwo;
    private TextView emptyButton;

    // 课程目录item点击监听
    private DetailItemClickListener listener;

    /**
     * Receives the position and id reported by the catalog adapter, unchanged.
     */
    public interface DetailItemClickListener {
        void onItemClick(int position, int id);
    }

    /**
     * 新建类实例方法
     */
    public static CourseDetailFragment newInstance() {
        return new CourseDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_detail_catalog, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTextOne = view.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        // Hidden here, and nothing in this class shows it again.
        emptyLayout.setVisibility(View.GONE);


        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 设置适配器
        adapter = new CourseCatalogAdapter(context);
        recyclerView.setAdapter(adapter);

        // 监听事件
        initListeners();
    }

    /**
     * 监听事件
     */
    private void initListeners() {
        // item点击事件
        adapter.setOnItemSelectListener(new CourseCatalogAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(int position, int id) {
                // A null listener means the selection is simply dropped.
                if (listener != null) {
                    listener.onItemClick(position, id);
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        // Items passed before the view exists are not buffered, so the host must call this after
        // onViewCreated.
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * 设置监听事件
     */
    public void setItemClickListener(DetailItemClickListener listener) {
        this.listener = listener;
    }
}
