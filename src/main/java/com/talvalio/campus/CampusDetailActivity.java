/*
 * Shows the details of one campus. initView finds the views and creates the CampusRequest, and
 * initData reads the school id from the "mSchoolId" extra. setListeners registers the clicks and
 * the detail callback, so it relies on the views and the request object that initView made. Every
 * onStart asks for the detail again, and the callback either fills the views through
 * showCampusDetail or shows a failure toast. showCampusDetail also stores campusId, which the row
 * clicks pass on and which stays 0 until a detail has arrived.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.campus.request.CampusRequest;
import com.melvolor.models.LibCampusDetail;

import org.cocos2dx.lib.R;

/**
 * 机构详情
 */
public class CampusDetailActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    LinearLayout titleLayout;
    View statusBarView;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    private TextView nameText;
    private TextView statusText;
    private TextView establishDateText;
    LinearLayout containerLayout;
    private RelativeLayout teacherRow;
    private RelativeLayout detailRow;
    private TextView teacherCountText;
    private TextView liabilityNameText;
    private TextView liabilityIdText;
    private TextView regionText;
    private TextView createDateText;
    private TextView areaText;
    private TextView addressText;
    private TextView actionText;
    private Context context;
    private int schoolId;
    /**
     * Set from the loaded detail; row clicks made before the first load pass 0.
     */
    private int campusId;
    private CampusRequest campusPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_campus_detail;
    }

    @Override
    public void initExtra() { }

    @Override
    public void initData() {
        context = CampusDetailActivity.this;
        Intent it = getIntent();
        if (it != null) {
            // A missing extra leaves schoolId at 0, which is still used for the request in
            // onStart.
            schoolId = it.getIntExtra("mSchoolId", 0);
        }
    }

    @Override
    public View getTitleBarView() {
        return null;
    }

    @Override
    public void setListeners() {
        leftIcon.setOnClickListener(this);
        teacherRow.setOnClickListener(this);
        detailRow.setOnClickListener(this);
        actionText.setOnClickListener(this);
        // A null detail is treated as an error and shows the app-wide error message; the views
        // keep whatever they showed before.
        campusPresenter.setDetailCallback(new CampusRequest.CampusDetailCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.showFailToast(error);
            }

            @Override
            public void onDetailLoaded(LibCampusDetail.DataBean detail) {
                if (detail != null) {
                    showCampusDetail(detail);
                } else {
                    ToastUtils.showFailToast(AppContext.errorMessage);
                }
            }
        });
    }


    @Override
    public void initView() {
        campusPresenter = new CampusRequest();
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        nameText = (TextView) findViewById(R.id.tv_campus_name);
        statusText = (TextView) findViewById(R.id.tv_campus_state);
        establishDateText = (TextView) findViewById(R.id.tv_campus_establish);
        containerLayout = (LinearLayout) findViewById(R.id.ll_root);
        teacherRow = (RelativeLayout) findViewById(R.id.RlCampusTeacher);
        detailRow = (RelativeLayout) findViewById(R.id.RlCampusDetail);
        teacherCountText = (TextView) findViewById(R.id.tv_campus_num);
        liabilityNameText = (TextView) findViewById(R.id.tv_campus_boos);
        liabilityIdText = (TextView) findViewById(R.id.tv_campus_boos_id);
        regionText = (TextView) findViewById(R.id.tv_campus_area);
        createDateText = (TextView) findViewById(R.id.tv_campus_foundtime);
        areaText = (TextView) findViewById(R.id.tv_campus_sqm);
        addressText = (TextView) findViewById(R.id.tv_campus_address);
        actionText = (TextView) findViewById(R.id.tv_campus_action);
        setupStatusBar();
        //状态栏
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_campus_details1412), rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
    }

    private void setupStatusBar() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Each branch acts only when CommonUtils.isThrottledA(500) returns false.
            if (!CommonUtils.isThrottledA(500)) {
                finish();
            }
        } else if (id == R.id.RlCampusTeacher) {
            if (!CommonUtils.isThrottledA(500)) {
                // The teacher row opens the QR code screen for this campus, with campusId passed
                // as text.
                ActivityLauncher.openQrCode(context, "campusDetail", 0, getString(R.string.basetxt_campus6), "" + campusId);
            }
        } else if (id == R.id.RlCampusDetail && !CommonUtils.isThrottledA(500)) {
            ActivityLauncher.openCampusTeacherList(context, "campusDetail", 0, campusId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting in onStart reloads the detail each time the screen becomes visible again, for
        // example after returning from the teacher list.
        campusPresenter.loadCampusDetail(String.valueOf(schoolId));
    }

    /**
     * @方法：显示数据
     */

    private void showCampusDetail(LibCampusDetail.DataBean detail) {
        if (detail != null) {
            campusId = detail.getId();
            String name = detail.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            nameText.setText(name);

            String state = getString(R.string.basetxt_state59);
            int stateId = detail.getStatus_id();
            // Status ids 0, 1 and 2 each append their own label to the prefix; any other id shows
            // the prefix alone.
            switch (stateId) {
                case 0:
                    state = state + getString(R.string.basetxt_audit59);
                    break;
                case 1:
                    state = state + getString(R.string.basetxt_has_pa_audit2015);
                    break;
                case 2:
                    state = state + getString(R.string.basetxt_failur_audit2115);
                    break;

            }
            statusText.setText(state);
            String dateName = detail.getCreate_date();
            if (TextUtils.isEmpty(dateName)) {
                dateName = "";
            }
            // An empty date still shows the suffix, so this line is never blank.
            String date = dateName + getString(R.string.basetxt_establish96);
            establishDateText.setText(date);

            int teacherCount = detail.getTeacher_num();
            // Negative counts are shown as 0.
            if (teacherCount < 0) {
                teacherCount = 0;
            }
            String teacherNum = teacherCount + getString(R.string.basetxt_name43);
            teacherCountText.setText(teacherNum);

            String BossName = detail.getLiability_name();
            if (TextUtils.isEmpty(BossName)) {
                BossName = "";
            }
            liabilityNameText.setText(BossName);
            //机构负责人证件ID
            String BossId = detail.getLiability_id();
            if (TextUtils.isEmpty(BossId)) {
                BossId = "";
            }
            liabilityIdText.setText(BossId);

            //所在地区
            String province = detail.getProvince();
            String city = detail.getCity();
            String region = detail.getRegion();
            String Area = "";
            // Parts are joined with single spaces and empty parts are left out. Province A, city B
            // and no region give "A B " with a trailing space.
            if (!TextUtils.isEmpty(province)) {
                Area = Area + province + " ";
            }
            if (!TextUtils.isEmpty(city)) {
                Area = Area + city + " ";
            }
            if (!TextUtils.isEmpty(region)) {
                Area = Area + region;
            }
            regionText.setText(Area);

            //成立时间
            createDateText.setText(dateName);
            // 占地面积
            String sqm = String.valueOf(detail.getArea());
            if (TextUtils.isEmpty(sqm)) {
                // An empty text falls back to 0, so the line reads at least "0 ㎡".
                sqm = "0";
            }
            String sqmNum = sqm + " ㎡";
            areaText.setText(sqmNum);
            //机构地址
            String address = detail.getAddress();
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            addressText.setText(address);
        }
    }
}
