/*
 * Shows a lesson-preparation screen: a header built from Intent extras and a list of a schedule's
 * resources. initData copies the extras into fields, and initViews finds the views, sets the title
 * bar and writes the header from those fields. initViews also creates the SchedulePresenter and
 * the adapter. initListeners hooks the presenter's callback, and loadData asks the presenter for
 * the schedule. The callback then shows either the resource list or the no-data layout, never
 * both, and sets the resource count text. The back icon closes the page.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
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
import com.talvalio.classroom.ClassResourceAdapter;
import com.talvalio.homepage.presenter.SchedulePresenter;
import com.melvolor.models.LibScheduleData;

import org.cocos2dx.lib.R;

import java.util.List;

/**
 * 描述：备课页面
 */
public class PrepareLessonsActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * These fields come from Intent extras in initData. A missing extra stays null, and Java string
     * concatenation then shows it as the text "null" in the header.
     */
    private Context context;
    private String category;
    private String term;
    private String periodsC;
    private String categoryId;
    private String currentStr;

    /**
     * Created in initViews. loadData skips loading while it is null, but initListeners calls it
     * without a check.
     */
    private SchedulePresenter presenter;

    //title===================
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    //内容===================
    LinearLayout contentLayout;
    //header===================
    ImageView headerIcon;
    TextView headerText;
    TextView subtitleText;
    //body===================
    RelativeLayout infoLayout;
    TextView resultText;
    private TextView resourceCountText;
    TextView hintText;
    /**
     * Its visibility is always the opposite of noDataLayout's, as set in the presenter callbacks.
     */
    private RecyclerView resourceList;
    //RecyclerView底部的“暂无数据”界面===================
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataOneText;
    TextView noDataTwoText;
    TextView noDataButton;
    //适配器===================
    private ClassResourceAdapter resourceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_lessons;
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * This must run before initViews, because initViews reads context and these extras to build the header.
     */
    @Override
    public void initData() {
        // Kept as a field so the callbacks and initViews can call getString through it.
        context = this;
        Intent mIntent = getIntent();
        // With no Intent, all five extras stay null.
        if (mIntent != null) {
            category = mIntent.getStringExtra("mCategory");
            term = mIntent.getStringExtra("mTerm");
            periodsC = mIntent.getStringExtra("mPeriodsC");
            categoryId = mIntent.getStringExtra("mCategoryId");
            currentStr = mIntent.getStringExtra("mCurrentStr");
        }
    }

    /**
     * The schedule loads only if presenter exists, and presenter is created in initViews. The courseware
     * id is passed as an empty string.
     */
    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.loadSchedule(categoryId, term, periodsC, "");
        }
    }

    /**
     * This dereferences presenter and leftIcon, so initViews must already have created them.
     */
    @Override
    public void initListeners() {
        // Only the back icon is registered, so onClick handles no other view.
        leftIcon.setOnClickListener(this);
        // Both callbacks call hideLoading() first and then show exactly one of the two views: the resource
        // list or the no-data layout.
        presenter.setCallback(new SchedulePresenter.ScheduleCallback() {

            @Override
            public void onError(String msg) {
                hideLoading();
                // An error is shown the same way as an empty result: the no-data layout, a fixed
                // count string and an adapter cleared with null.
                noDataLayout.setVisibility(View.VISIBLE);
                resourceList.setVisibility(View.GONE);

                //显示该课程包含资源的数量
                resourceCountText.setText(context.getString(R.string.basetxt_a_totaticles2113));
                resourceAdapter.setResources(null);
            }

            @Override
            public void onLoaded(LibScheduleData.DataBean dataBean) {
                hideLoading();
                // When dataBean is null, only hideLoading runs, and the list, no-data layout and
                // count text keep their previous state.
                if (dataBean != null) {
                    List tempDatas = dataBean.getResource();
                    // A null list and an empty list both fall through to the no-data branch.
                    if (tempDatas != null && tempDatas.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        resourceList.setVisibility(View.VISIBLE);

                        //显示该课程包含资源的数量
                        String resourceCountStr = "（" + context.getString(R.string.basetxt_common63) + tempDatas.size() + context.getString(R.string.basetxt_article76) + "）";
                        resourceCountText.setText(resourceCountStr);
                        resourceAdapter.setResources(tempDatas);

                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        resourceList.setVisibility(View.GONE);

                        //显示该课程包含资源的数量
                        resourceCountText.setText(context.getString(R.string.basetxt_a_totaticles2113));
                        resourceAdapter.setResources(null);
                    }
                }
            }
        });

    }

    @Override
    public void initViews() {
        //初始化===================
        presenter = new SchedulePresenter();

        //-- 标题 --
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        //-- 内容 --
        contentLayout = findViewById(R.id.activity_prepare_lessons);
        //============= header =============
        headerIcon = findViewById(R.id.iv_prepare_lessons_icon);
        headerText = findViewById(R.id.tv_prepare_lessons_title);
        subtitleText = findViewById(R.id.tv_prepare_lessons_subtitle);
        //============= body =============
        infoLayout = findViewById(R.id.rl_prepare_lessons_info);
        resultText = findViewById(R.id.tv_prepare_lessons_result);
        //课程下的“资源列表”
        resourceCountText = findViewById(R.id.tv_my_course_info_resource_count);
        hintText = findViewById(R.id.tv_my_course_info_hint);
        resourceList = findViewById(R.id.rv_my_course_info_resource);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataOneText = findViewById(R.id.tv_no_data_one);
        noDataTwoText = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);

        //标题
        final String titleStr = context.getString(R.string.basetxt_prepare_lessons156);
        //设置标题栏
        UserInfoUtils.bindUserCard(
                leftText,
                null,
                leftIcon,
                R.drawable.iv_back_n,
                titleText,
                titleStr,
                rightText,
                null,
                rightIcon,
                0,
                statusBar,
                AppGlobals.statusBarHeight
        );

        //===============================================
        //本页面包含的“资源列表”
        resourceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before any callback from initListeners runs, since both callbacks call
        // setResources.
        resourceAdapter = new ClassResourceAdapter(this);
        resourceList.setAdapter(resourceAdapter);

        //上方的标题
        String headerTitleStr =
                category + " " + context.getString(R.string.basetxt_the_first93)+ term +
                        context.getString(R.string.basetxt_stage53) + " " + currentStr;
        headerText.setText(headerTitleStr);
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isFastClick(500) reports as too close to the previous one are
        // dropped before any handling.
        if (CommonUtils.isFastClick(500)) {
            return;
        }

        //返回
        if (v == leftIcon) {
            // Ends the page without calling setResult.
            finish();
        }
    }
}
