/*
 * Shows a teacher's class list and opens a class's detail screen when a row is tapped. initView
 * creates the presenter, binds the views and sets up two ClassAdapter lists. initListener wires
 * clicks and the presenter callback, and loadData shows a loading indicator and requests the class
 * list. Results arrive through ClassListListener: a non-empty list fills the left adapter and
 * hides the empty-state layout, while an error or empty result clears the adapter and shows it.
 * The two-tab header is hidden after setup, and onDestroy calls the presenter's trackClassList
 * before the base teardown.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classroom.ClassAdapter;
import com.talvalio.classes.TeacherClassApi;
import com.melvolor.models.LibTeacherClassList;

import java.util.List;

/**
 *@description 教师班级列表界面
 */
public class TeacherClassListActivity extends BaseNActivity implements View.OnClickListener{

    /**
     * Assigned in initData and read by initView, for the empty-state text, and by the class-click
     * handler, so initData has to run before initView.
     */
    private Context context;
    //获取数据
    private TeacherClassApi presenter;
    //刷新布局
    LinearLayout contentLayout;
    //标题
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleRelativeLayout;
    ImageView rightIcon;
    private ImageView backButton;
    TextView titleText, rightText;
    private TextView leftText;
    //头列表布局
    LinearLayout twoTabLayout;
    // 左边的在课班级、课消
    private RelativeLayout leftTabLayout;
    private TextView leftTabText;
    CircleNumBgNTextView leftNumTag;
    private View leftTabIndicator;
    // 右边的练习班级、赠送课时
    private RelativeLayout rightTabLayout;
    private TextView rightTabText;
    CircleNumBgNTextView rightNumTag;
    private View rightTabIndicator;
    //右边内容 练习班级、赠送课时
    private RecyclerView rightRecycler;
    //左边内容 在课班级、课消记录
    private RecyclerView leftRecycler;

    //用户没有数据的错误界面
    private LinearLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyTextOne;
    TextView emptyTextTwo;
    TextView emptyButton;

    //适配器
    private ClassAdapter leftAdapter, rightAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_class_list;
    }

    @Override
    public void initData() {
        context = TeacherClassListActivity.this;

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void loadData() {
        // The loading indicator is hidden again only in the presenter callbacks, in both onError
        // and onSuccess.
        showLoading(getString(R.string.basetxt_floading_tag1));//加载数据中
        //获取课程数据
        if (presenter != null) presenter.loadTeacherClassList();
    }

    @Override
    public void initListener() {
        //页面返回
        backButton.setOnClickListener(this);
        //切换按钮
        leftTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);

        //适配器点击事件
        leftAdapter.setOnClassClickListener(new ClassAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(int classId) {
                // The detail screen opens only when CommonUtils.isThrottledA(500) returns false
                // for this tap.
                if (!CommonUtils.isThrottledA(500)) {
                    // The int id becomes a string by concatenation, for example 42 becomes "42",
                    // and is passed with the fixed "class" and 0 arguments.
                    ActivityLauncher.openTeacherClassDetail(context, "class", 0, classId + "");
                }
            }
        });

        // Only the left adapter ever receives data here; rightAdapter is created in initView but
        // is never filled in this class.
        presenter.setClassListListener(new TeacherClassApi.ClassListListener() {
            @Override
            public void onError(String errorString) {
                hideLoading();//关闭加载
                ToastUtils.showShortToastWithAppContext(errorString);
                // Clearing the adapter removes rows from an earlier success, so they do not remain
                // beside the empty layout.
                leftAdapter.setData(null);
                emptyLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the title's left text in the layout, so the title bar does not
                // shift when it is hidden.
                leftText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(List<LibTeacherClassList.DataBean> bean) {
                hideLoading();//关闭加载
                // A null list and a zero-size list both fall through to the empty-state branch.
                if (bean != null && bean.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    leftText.setVisibility(View.VISIBLE);
                    //添加数据
                    leftAdapter.setData(bean);
                } else {
                    leftAdapter.setData(null);
                    emptyLayout.setVisibility(View.VISIBLE);
                    leftText.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void initView() {
        // Created first so that initListener and loadData find a non-null presenter.
        presenter = new TeacherClassApi();
        //刷新内容布局
        contentLayout = findViewById(R.id.ll_refresh_content);
        //界面标题
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRelativeLayout = findViewById(R.id.rl_title_root);

        backButton = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);

        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);

        titleText = findViewById(R.id.tv_title);

        twoTabLayout = findViewById(R.id.ll_twotab_root);
        leftTabLayout = findViewById(R.id.rl_left_tab);
        leftTabText = findViewById(R.id.tv_left_tab);
        leftNumTag = findViewById(R.id.left_num_tag);
        leftTabIndicator = findViewById(R.id.v_left_tab);

        rightTabLayout = findViewById(R.id.rl_right_tab);
        rightTabText = findViewById(R.id.tv_right_tab);
        rightNumTag = findViewById(R.id.right_num_tag);
        rightTabIndicator = findViewById(R.id.v_right_tab);

        rightRecycler = findViewById(R.id.right_recycler_view);
        leftRecycler = findViewById(R.id.left_recycler_view);

        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTextOne = findViewById(R.id.tv_no_data_one);
        emptyTextTwo = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);
        // Only the first empty-state line and the icon are used on this screen; the second line
        // stays hidden.
        emptyTextTwo.setVisibility(View.GONE);

        //隐藏错误界面
        emptyLayout.setVisibility(View.GONE);
        //显示界面文字 您现在没有班级
        emptyTextOne.setText(context.getString(R.string.kong_no_class_one));
        //显示界面图片
        emptyIcon.setImageResource(R.drawable.kong_wuneirong);

        //设置默认样式
        UserInfoUtils.bindUserCard(leftText,
                null,
                backButton,
                R.drawable.fanhuijiantou,
                titleText,
                getString(R.string.basetxt_my_class812),
                rightText,
                null,
                rightIcon,
                0, statusBarView, AppGlobals.statusBarHeight);

        //设置头默认样式
        UserInfoUtils.bindInfoViews(leftTabText, getString( R.string.basetxt_in_the_class1212), leftNumTag, null,
                rightTabText, getString( R.string.basetxt_class_class1112), rightNumTag, null);
        //默认设置种类 在课班级
        setTabSelected(true);
        //隐藏2个头布局
        twoTabLayout.setVisibility(View.GONE);
        //左边的在课班级列表
        leftRecycler.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new ClassAdapter(this);
        leftRecycler.setAdapter(leftAdapter);
        //右边的练习班级列表
        rightRecycler.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new ClassAdapter(this);
        rightRecycler.setAdapter(rightAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the screen only when the throttle check returns false.
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
            // Both tab cases only swap selection and list visibility; no new data is requested.
            case R.id.rl_left_tab:
                setTabSelected(true);
                break;
            case R.id.rl_right_tab:
                setTabSelected(false);
                break;
        }
    }

    /**
     * 控制布局显示
     *
     * @param leftSelected 是否选中左侧
     */
    private void setTabSelected(boolean leftSelected) {
        // Each branch sets the selected state on the tab text and indicator and shows one list
        // while hiding the other with INVISIBLE, which keeps its layout space.
        if (leftSelected) {
            // 左侧选中
            leftTabText.setSelected(true);
            leftTabIndicator.setSelected(true);
            leftRecycler.setVisibility(View.VISIBLE);
            // 右侧取消选中
            rightTabText.setSelected(false);
            rightTabIndicator.setSelected(false);
            rightRecycler.setVisibility(View.INVISIBLE);
        } else {
            // 左侧取消选中
            leftTabText.setSelected(false);
            leftTabIndicator.setSelected(false);
            leftRecycler.setVisibility(View.INVISIBLE);
            // 右侧选中
            rightTabText.setSelected(true);
            rightTabIndicator.setSelected(true);
            rightRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the presenter and its listener are still in place.
        if (presenter != null) {
            presenter.trackClassList();
        }
        super.onDestroy();
    }

}
