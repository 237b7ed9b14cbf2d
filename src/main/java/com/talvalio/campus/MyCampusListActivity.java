/*
 * Lists the campuses linked to the signed-in user and offers an action in the title bar that
 * depends on the user's type. CampusRequest loads the list on every onStart and returns it through
 * the callback set in initListener, which passes it to MyCampusAdapter. Tapping a campus opens its
 * details only for the person in charge. The right title text is labelled and handled by user type
 * from UserPrefs: a principal gets a new-campus entry that opens principal authentication with
 * request code 201, and a campus teacher gets a bind action that asks QrScanHandler for camera
 * permission. Ordinary users do not see the action.
 */
package com.talvalio.campus;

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
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.QrScanHandler;
import com.talvalio.campus.adapter.MyCampusAdapter;
import com.talvalio.campus.request.CampusRequest;
import com.talvalio.manager_common.OssClientManager;
import com.talvalio.manager_common.UserManager;
import com.google.gson.Gson;
import com.melvolor.models.LibMyCampusList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * <pre>
 *     desc   :校园认证——我的校园
 * </pre>
 */
public class MyCampusListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout topLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;
    TextView titleText;
    RecyclerView campusList;

    private Context context;
    /**
     * initListener uses adapter, campusModel, eventHelper and presenter, all of which are created
     * in initView.
     */
    private MyCampusAdapter adapter;
    private UserManager presenter;
    private OssClientManager eventHelper;
    /**
     * Receives the camera-permission request from onClick and every activity result whose request
     * code is not 201.
     */
    private QrScanHandler shareHelper;

    private CampusRequest campusModel;//我的校园列表
    private Gson mGson = new Gson();

    @Override
    public void initData() {
        context = MyCampusListActivity.this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        campusModel.setMyCampusCallback(new CampusRequest.MyCampusCallback() {
            @Override
            public void onError(String reason) {
                ToastUtils.showShortToastWithAppContext(reason);
            }

            @Override
            public void onMyCampusLoaded(List<LibMyCampusList.DataBean> campuses) {
                // A null list and an empty list both reach the adapter as null.
                if (campuses != null && campuses.size() > 0) {
                    adapter.setCampuses(campuses);
                } else {
                    adapter.setCampuses(null);
                }
            }
        });
        adapter.setListener(new MyCampusAdapter.OnCampusClickListener() {
            @Override
            public void onCampusClick(LibMyCampusList.DataBean campus) {
                // only the person in charge of the campus may open its details
                if (campus != null && CommonUtils.isEqualOrBothEmpty(UserPrefs.getInstance().getName(), campus.getLiability_name())) {
                    // Opens the details with the source tag "MyCampusList", request code 0 and the
                    // tapped campus's school id.
                    ActivityLauncher.openCampusDetail(context, "MyCampusList", 0, campus.getSchool_id());
                }
            }

        });
        eventHelper.setCallback(new OssClientManager.OssCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String progress) {

            }
        });
        presenter.bindTextbookManager(new UserManager.Bindable() {

        });
    }

    @Override
    public void initView() {
        presenter = new UserManager();
        eventHelper = new OssClientManager();
        campusModel = new CampusRequest();
        shareHelper = new QrScanHandler(this);

        topLayout = findViewById(R.id.ll_top);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        campusList = findViewById(R.id.recycler_campus_list);
        String title = context.getString(R.string.basetxt_my_campus912);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, title,
                rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        campusList.setLayoutManager(new LinearLayoutManager(MyCampusListActivity.this));
        adapter = new MyCampusAdapter(MyCampusListActivity.this);
        campusList.setAdapter(adapter);
        // The label chosen here matches the branch onClick takes for the same user type; a user
        // who matches neither type keeps the layout's default text.
        String userType = UserPrefs.getInstance().getUserType();
        if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusPrincipalType, userType)) {
            rightText.setText(context.getString(R.string.basetxt_new_campus1012));
        } else if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusTeachersType, userType)) {
            rightText.setText(context.getString(R.string.basetxt_bindincampus2215));
        }
        // INVISIBLE hides the action from ordinary users while keeping the title bar's layout
        // unchanged.
        rightText.setVisibility(UserInfoUtils.isOrdinaryUser() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the request code used when opening principal authentication from onClick; every
        // other code is passed on to shareHelper.
        if (requestCode == 201) {
            loadData();
        } else {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while CommonUtils.isThrottledA(500) returns true are ignored, so one
        // tap cannot open a screen twice.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        } else if (v == rightText) {
            // The user type is read again at tap time and checked in the same order as in
            // initView.
            String userType = UserPrefs.getInstance().getUserType();
            if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusPrincipalType, userType)) {
                // Request code 201 sends the result back through onActivityResult.
                ActivityLauncher.openPrincipalAuth(context, "MyCampusList", 201, true);
            } else if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusTeachersType, userType)) {
                // Camera permission is requested through QrScanHandler, which was built with this
                // activity.
                shareHelper.requestCameraPermissions();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (campusModel != null) {
            campusModel.requestMySchools();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen from another one reloads the list;
        // the result arrives through the callback set in initListener.
        campusModel.loadMyCampusList();
    }

    /*
     *  视图
     * */
    @Override
    public View getContentView() {
        // Returns null; the layout comes from getLayoutId instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_campus_list;
    }
}
