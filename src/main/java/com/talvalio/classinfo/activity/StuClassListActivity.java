/*
 * Shows the current student's classes, as returned by loadMyClassList, in a RecyclerView, and
 * falls back to an empty-state panel when there is nothing to show or the request fails. The base
 * activity's hooks share state. initData stores the context, initView builds the StudentClassApi
 * presenter, the adapter and the views, and initListener wires callbacks onto them. loadData then
 * asks the presenter for the list, and the result comes back through the listener registered in
 * initListener. Tapping a row opens the class message screen for that class, and onResume and
 * onPause report page start and end to analytics.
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
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.classroom.ClassListAdapter;
import com.talvalio.classes.StudentClassApi;
import com.melvolor.models.LibStuClassList;

import java.util.List;

import org.cocos2dx.lib.R;

public class StuClassListActivity extends BaseNActivity implements View.OnClickListener {

    RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;

    /**
     * Set in initData and used by initView to read strings, so initData has to run first or
     * initView's getString calls hit a null context.
     */
    private Context context;
    private StudentClassApi presenter;
    private RecyclerView classRecycler;
    private ClassListAdapter adapter;
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    View statusBarView;
    LinearLayout rootLayout;
    LinearLayout titleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_class_list;
    }

    @Override
    public void initData() {
        context = this;
    }

    @Override
    public void loadData() {
        // The loading indicator is hidden only inside the list listener's onError or onSuccess, so
        // it stays up until the presenter reports back.
        showLoading(getString(R.string.basetxt_floading_tag1));
        if (presenter != null) {
            presenter.loadMyClassList();
        }
    }

    @Override
    public void initListener() {
        // Dereferences leftIcon, adapter and presenter, which are all created in initView, so this
        // must run after initView.
        leftIcon.setOnClickListener(this);
        adapter.setOnClassClickListener(new ClassListAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(String classTag, String classId) {
                // Passes the clicked row's id and tag along with the fixed "myClass" source, 0 and
                // true.
                ActivityLauncher.openStuClassMsg(context, "myClass", 0, classId, classTag, true);
            }
        });
        presenter.setStudentClassListListener(new StudentClassApi.StudentClassListListener() {
            @Override
            public void onError(String msg) {
                hideLoading();
                // Clearing the adapter means rows from an earlier load are not kept behind the
                // empty panel.
                adapter.setClasses(null);
                noDataLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the list's space in the layout while the empty
                // panel is shown.
                classRecycler.setVisibility(View.INVISIBLE);
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(List<LibStuClassList.DataBean> dataBeans) {
                hideLoading();
                // A null list and an empty list take the same empty-state path as an error, only
                // without a toast; for example, a response with 0 classes shows the panel and no
                // message.
                if (dataBeans != null && dataBeans.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    classRecycler.setVisibility(View.VISIBLE);
                    adapter.setClasses(dataBeans);
                } else {
                    adapter.setClasses(null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    classRecycler.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        presenter = new StudentClassApi();
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        classRecycler = (RecyclerView) findViewById(R.id.rcv_class_list);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty panel starts hidden and is shown only by the listener callbacks; its image and
        // its two lines of text are set once here.
        noDataLayout.setVisibility(View.GONE);
        noDataTextOne.setText(context.getString(R.string.kong_no_class_one));
        noDataTextTwo.setText(context.getString(R.string.kong_no_class_two));
        noDataImage.setImageResource(R.drawable.kong_wuneirong);

        // Fills the shared title bar with the back arrow drawable and the page title, passes null
        // and 0 for the right-hand text and icon, and sizes the status bar view with
        // AppGlobals.statusBarHeight.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_my_class812), rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);

        classRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassListAdapter(this);
        classRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // A tap that isThrottledA(500) reports as throttled is ignored, so only an
                // unthrottled tap closes the screen.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Runs the presenter's list tracking on each destroy where initView created the
            // presenter, before the base class tears down.
            presenter.trackMyClassList();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "myclass_page" analytics page that onResume starts, so each visible period is
        // reported as one start and end pair.
        Analytics.onPageEnd("myclass_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("myclass_page");
    }
}
