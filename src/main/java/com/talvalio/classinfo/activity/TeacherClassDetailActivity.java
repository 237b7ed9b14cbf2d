/*
 * Shows one class's detail page. It has a header filled from the class detail request, two
 * ClassMessageFragment pages under a tab indicator, and bottom actions that launch the send,
 * prepare-lessons and class-setting screens. onCreate reads the class id from the intent, then
 * initViews builds the presenter and the loading dialog, binds the views, registers the listeners
 * and sends the detail request; the pager is set up afterwards. When the detail arrives,
 * showClassDetail fills the header and stores the class id together with the category, semester
 * and current values that the prepare-lessons action forwards. Returning from the send screen with
 * request 201 and RESULT_OK reloads the first page.
 */
package com.talvalio.classinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.NewTNestedLayout;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.ActivityLauncher;
import com.talvalio.classes.TeacherClassApi;
import com.talvalio.message.ui.ClassMessageFragment;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class TeacherClassDetailActivity extends BaseFActivity implements View.OnClickListener {

    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    private TextView titleText;
    ImageView titleIcon;

    NewTNestedLayout nestedLayout;
    RelativeLayout headContent;
    ImageView headerImage;
    private ImageView coverImage;
    TextView infoText;
    private LinearLayout memberLayout;
    private TextView nameText;
    private TextView categoryText;
    private TextView schoolText;
    private TextView summaryText;

    private MIndicator tabIndicator;
    RelativeLayout contentLayout;
    private ViewPager viewPager;

    LinearLayout bottomLayout;
    private LinearLayout homeworkLayout;
    private LinearLayout prepareLayout;

    /**
     * Starts as the intent's classId and is replaced by the id in the class detail response, so
     * actions taken after the detail arrives pass the returned id.
     */
    private String classId;
    private LoadingDialog loadingDialog;
    private Context context;
    private TeacherClassApi presenter;
    /**
     * Holds one fragment per tab title in tab order; onActivityResult reloads index 0 of this
     * list.
     */
    private List<ClassMessageFragment> fragments = new ArrayList<>();
    private String[] tabTitles;

    private int titleHeight;
    private int bottomHeight;

    /**
     * These fields are filled only by showClassDetail and forwarded to the prepare-lessons screen;
     * until the detail arrives they are null.
     */
    private String categoryName;
    private String categoryId;
    private String semesterNumber;
    private String currentStr;
    private String currentNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_detail);
        readIntentData();
        initViews();
        // initViews has already called setListeners and sent the detail request, so the pager is
        // built after the request goes out. setListeners then runs a second time here: it replaces
        // the click and detail listeners and adds another page change listener.
        setupViewPager();
        setListeners();
    }

    private void setupViewPager() {
        // Clearing before rebuilding keeps exactly one fragment per title if this runs again.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabIndicator.setTitle(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            // Each page fragment gets its tab index and the class id as it stands when this runs.
            fragments.add(ClassMessageFragment.newInstance(i, classId));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses the restored fragment, so keep the list pointing
                // at it.
                ClassMessageFragment fragment = (ClassMessageFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
        // The pager always opens on the first tab.
        viewPager.setCurrentItem(0);
    }

    private void loadClassDetail() {
        // The dialog is dismissed in both the onError and onSuccess callbacks, so it stays up
        // until the presenter answers.
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        presenter.loadClassDetail(classId);
    }

    private void showClassDetail(LibTeacherClassDetail.DataBean classBean) {
        // A null detail leaves the header as it was; the caller has already dismissed the dialog.
        if (classBean != null) {
            classId = String.valueOf(classBean.getId());
            String nameStr = classBean.getName();

            // Null and empty names both become ""; the same text goes to the header and to the
            // title bar, which initViews left blank.
            if (TextUtils.isEmpty(nameStr)) {
                nameStr = "";
            }
            nameText.setText(nameStr);
            titleText.setText(nameStr);

            String categoryStr = classBean.getCategory_name();
            if (TextUtils.isEmpty(categoryStr)) {
                categoryStr = "";
            }
            // The raw category name is stored rather than the normalized categoryStr, so a missing
            // name is forwarded as null to the prepare-lessons screen.
            categoryName = classBean.getCategory_name();
            categoryId = String.valueOf(classBean.getCategory_id());
            categoryText.setText(categoryStr);

            currentStr = classBean.getCurrent_str();
            TextUtils.isEmpty(String.valueOf(classBean.getMax()));
            TextUtils.isEmpty(String.valueOf(classBean.getCurrent()));
            TextUtils.isEmpty(String.valueOf(classBean.getSemester_number()));
            // The semester and current values are kept as strings for the prepare-lessons launch;
            // String.valueOf turns a numeric 2 into "2".
            semesterNumber = String.valueOf(classBean.getSemester_number());
            currentNumber = String.valueOf(classBean.getCurrent());

            // Joins the category, two spaces, the semester text, one space and the current text;
            // for example, "Art", "S1" and "C2" give "Art  S1 C2". Only the category is
            // normalized, so a null semester or current string appears as "null".
            String summaryStr = categoryStr + "  " + classBean.getSemester_str() + " " + classBean.getCurrent_str();
            summaryText.setText(summaryStr);

            String schoolStr = classBean.getSchool_name();
            if (TextUtils.isEmpty(schoolStr)) {
                schoolStr = "";
            }
            schoolText.setText(schoolStr);

            String coverUrl = classBean.getCover_url();
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = "";
            }
            // Passes the image view's current width, which is 0 if the view has not been laid out
            // yet, along with a placeholder drawable resource.
            ImageLoader2.loadUrlNoCache(context, coverImage, coverUrl, coverImage.getWidth(), R.drawable.zhanwei_fang);
        }
    }

    public void readIntentData() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("classId");
        }
        // Converts the 45 dp title height and the 50 dp bottom height to pixels for this screen's
        // density; at a density of 2.0 that is about 90 px and 100 px.
        titleHeight = DensityUtil.dip2px(context, 45.0F);
        bottomHeight = DensityUtil.dip2px(context, 50.0F);
        int screenHeight = AppGlobals.screenHeight;
        int statusBarHeight = AppGlobals.statusBarHeight;
        // The order of these titles fixes which tab is index 0, the page that onActivityResult
        // reloads.
        tabTitles = new String[]{getString(R.string.basetxt_alreadssages2112), getString(R.string.basetxt_studenmework1712)};
    }

    public void initViews() {
        // The presenter and the dialog must exist before setListeners and loadClassDetail below,
        // because both dereference them.
        presenter = new TeacherClassApi();
        loadingDialog = new LoadingDialog(context);

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        nestedLayout = (NewTNestedLayout) findViewById(R.id.nested_layout);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        headerImage = (ImageView) findViewById(R.id.iv_header_image);
        coverImage = (ImageView) findViewById(R.id.iv_cover_image);
        infoText = (TextView) findViewById(R.id.tv_i_info);
        memberLayout = (LinearLayout) findViewById(R.id.ll_member_info);
        nameText = (TextView) findViewById(R.id.tv_class_name);
        categoryText = (TextView) findViewById(R.id.tv_class_category);
        schoolText = (TextView) findViewById(R.id.tv_class_school);
        summaryText = (TextView) findViewById(R.id.tv_class_summary);

        tabIndicator = (MIndicator) findViewById(R.id.ll_twotab_root);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        homeworkLayout = (LinearLayout) findViewById(R.id.ll_send_homework);
        prepareLayout = (LinearLayout) findViewById(R.id.ll_prepare_lessons);

        // The title text starts empty and showClassDetail fills it once the class name arrives.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "", rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        setListeners();
        loadClassDetail();
    }

    public void setListeners() {
        leftIcon.setOnClickListener(this);
        memberLayout.setOnClickListener(this);

        homeworkLayout.setOnClickListener(this);
        prepareLayout.setOnClickListener(this);

        // A tab tap moves the pager, and the page change listener below moves the indicator back,
        // so the two stay in step whichever one the user touches.
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                tabIndicator.setSelectTab(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the left page index and the offset within [0, 1) so the indicator tracks
                // a swipe.
                tabIndicator.setScroll(i, v);
            }
        });
        presenter.setClassDetailListener(new TeacherClassApi.ClassDetailListener() {
            @Override
            public void onError(String msg) {
                // Both callbacks dismiss the dialog first; a failure leaves the header unchanged
                // and only shows the message as a toast.
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(LibTeacherClassDetail.DataBean bean) {
                loadingDialog.dismiss();
                showClassDetail(bean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Each action is ignored when isThrottledA(500) reports the tap as throttled.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
            case R.id.ll_send_homework:
                if (!CommonUtils.isThrottledA(500)) {
                    // The request value 201 is the one onActivityResult checks, so only a
                    // successful return from this launch reloads the first page; classId + ""
                    // passes the id as a string.
                    ActivityLauncher.openSendMsg(context, "classDetail", 201, classId + "");
                }
                break;
            case R.id.ll_member_info:
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openClassSetting(context, "classDetail", 0, classId + "");
                }
                break;
            case R.id.ll_prepare_lessons:
                if (!CommonUtils.isThrottledA(500)) {
                    // Forwards the values stored by showClassDetail; if the detail has not arrived
                    // yet, they are all null.
                    ActivityLauncher.openPrepareLessons(context, "classDetail", 0, categoryName, semesterNumber, currentNumber, categoryId, currentStr);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the first tab's fragment only for request 201 with RESULT_OK; the size check
        // skips the reload when the list is empty.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            if (fragments != null && fragments.size() > 0) {
                fragments.get(0).loadData();
            }
        }
    }
}
