/*
 * Lists the current user's tutors, at most three, with add and delete actions. loadTutors shows a
 * loading message and asks LiveRequestHelper for the list; the tutor listener then fills the
 * adapter or shows the empty layout, and updates the title count. Adding goes through
 * AddTutorDialog to inviteAssist, deleting goes from the adapter to removeAssist, and each success
 * reloads the list, so every change ends in a fresh load. The title, the add button's visibility
 * and a one-time automatic opening of the add dialog for screens entered from outside are all set
 * by updateTitleCount.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.ui.adapter.MyTutorAdapter;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;
import com.talletia.zgtclive.views.AddTutorDialog;

import java.util.List;

/**
 * 我的助教列表页
 */
public class MyTutorListActivity extends BaseNActivity implements View.OnClickListener {
    //context
    private Context context;
    //是否是外部进入
    private boolean fromOutside;

    //presenter
    private LiveRequestHelper tutorPresenter;

    //view
    private AddTutorDialog addTutorDialog;
    private View statusBar;
    private LinearLayout titleRoot;
    private RelativeLayout titleLayout;
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private RecyclerView tutorRecyclerView;
    private MyTutorAdapter tutorAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Size of the last loaded list, 0 when it was null, empty or failed; compared against 3 to
     * decide on the automatic add dialog.
     */
    private int tutorCount;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataOneText;
    private TextView noDataTwoText;
    private TextView noDataButton;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initData() {
        // initViews builds the dialogs from context, so this has to be set before initViews runs.
        context = this;
        Intent it = getIntent();
        if (it != null) {
            // Defaults to false when the extra is absent.
            fromOutside = it.getBooleanExtra("isOutEnterInto", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_tutor_list;
    }

    @Override
    public void loadData() {
        loadTutors();
    }

    @Override
    public void initListeners() {
        // Relies on every field created in initViews, including addTutorDialog, tutorPresenter,
        // loadingDialog and tutorAdapter.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addTutorDialog != null) addTutorDialog.showFullScreen();
            }
        });

        addTutorDialog.setListener(new AddTutorDialog.OnTutorAddListener() {
            @Override
            public void onAdd(String userId) {
                if (tutorPresenter != null) {
                    // The loading message stays up until the apply listener fails or the reload it
                    // triggers returns.
                    loadingDialog.showMessage("添加中...");
                    tutorPresenter.inviteAssist(userId, null, null);
                }
            }
        });

        tutorPresenter.setTutorListener(new LiveRequestHelper.MyTutorListener() {
            @Override
            public void onFailure(String errorMsg) {
                loadingDialog.dismiss();
                // 错误
                tutorAdapter.setTutors(null);
                noDataLayout.setVisibility(View.VISIBLE);
                tutorRecyclerView.setVisibility(View.GONE);
                updateTitleCount(null);
            }

            @Override
            public void onSuccess(List<MyTutorList.DataBean> tutorList) {
                loadingDialog.dismiss();
                // The title is updated before the branch, so it applies to both the list and the
                // empty case.
                updateTitleCount(tutorList);
                if (tutorList != null && tutorList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    tutorRecyclerView.setVisibility(View.VISIBLE);
                    tutorAdapter.setTutors(tutorList);
                } else {
                    tutorAdapter.setTutors(null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    tutorRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        tutorAdapter.setOnDeleteListener(new MyTutorAdapter.OnTutorDeleteListener() {
            @Override
            public void onDelete(MyTutorList.DataBean tutor) {
                if (tutorPresenter != null) {
                    loadingDialog.showMessage("删除中...");
                    // The tutor's numeric id is sent as a string.
                    tutorPresenter.removeAssist(String.valueOf(tutor.getId()), false);
                }
            }
        });

        tutorPresenter.setApplyListener(new LiveRequestHelper.ApplyListener() {
            @Override
            public void onFailure(String errorMsg) {
                loadingDialog.dismiss();
                // On failure the add dialog stays open so the user can try again, and the error
                // message is shown.
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onSuccess() {
                // Closes the add dialog and reloads; the reload's tutor listener dismisses the
                // loading dialog.
                if (addTutorDialog != null) addTutorDialog.closeDialog();
                loadTutors();
            }
        });

        tutorPresenter.setAssistListener(new LiveRequestHelper.AssistListener() {
            @Override
            public void onFailure(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onSuccess() {
                // As with adding, the reload both refreshes the list and dismisses the loading
                // dialog.
                loadTutors();
            }
        });
    }

    @Override
    public void initViews() {
        // Dialogs and the presenter are created before anything that uses them in initListeners or loadData.
        addTutorDialog = new AddTutorDialog(context);
        tutorPresenter = new LiveRequestHelper();
        loadingDialog = new LoadingDialog(context);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftButton = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataOneText = findViewById(R.id.tv_no_data_one);
        noDataTwoText = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        noDataOneText.setText("还没有助教");
        noDataButton.setText("添加助教");
        noDataButton.setVisibility(View.VISIBLE);
        // Hidden until a load result says the list is empty.
        noDataLayout.setVisibility(View.GONE);

        tutorRecyclerView = findViewById(R.id.rv_list);

        UserInfoUtils.bindUserCard(leftText, null, leftButton, R.drawable.iv_back_n
                , titleText, "", rightText, null, rightButton, R.drawable.tianjia
                , statusBar, AppGlobals.statusBarHeight);

        // fromOutside is cleared around this first call so the initial 0/3 title does not schedule
        // the automatic add dialog; it is restored so the first real load result can still do so.
        boolean outside = fromOutside;
        fromOutside = false;
        updateTitleCount(null);
        fromOutside = outside;

        tutorRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created here so initListeners can attach the delete listener to it.
        tutorAdapter = new MyTutorAdapter(context);
        tutorRecyclerView.setAdapter(tutorAdapter);
        tutorRecyclerView.addItemDecoration(new LinearDividerDecoration(context, 1, 0));
    }

    @Override
    public void onClick(View v) {
        //双击不生效
        if (!CommonUtils.isThrottledA(500)) {
            int id = v.getId();
            if (id == R.id.iv_left) {
                finish();
            } else if (id == R.id.iv_right) {
                // Same action as the empty-state button: opens the add dialog full screen.
                if (addTutorDialog != null) addTutorDialog.showFullScreen();
            }
        }
    }

    private void updateTitleCount(List<MyTutorList.DataBean> tutors) {
        String title;
        // Worked example: 2 tutors give "我的助教 (2/3)" with the add button shown; 3 or more give
        // "(3/3)" and hide it, so the text never shows more than 3; a null or empty list gives
        // 0/3.
        if (tutors != null && tutors.size() > 0) {
            tutorCount = tutors.size();
            if (tutors.size() >= 3) {
                rightButton.setVisibility(View.INVISIBLE);
                title = "我的助教 (3/3)";
            } else {
                title = "我的助教 (" + tutors.size() + "/3)";
                rightButton.setVisibility(View.VISIBLE);
            }
        } else {
            tutorCount = 0;
            rightButton.setVisibility(View.VISIBLE);
            title = "我的助教 (0/3)";
        }
        titleText.setText(title);

        // When entered from outside and there is room, open the add dialog once, 900 ms after the
        // first load returns. fromOutside is cleared first, so reloads after add or delete don't reopen
        // it. The isShowing check stops a second dialog if the user already opened one.
        if (tutorCount < 3) {
            if (fromOutside) {
                fromOutside = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (addTutorDialog != null && !addTutorDialog.isShowing()) {
                            addTutorDialog.showFullScreen();
                        }
                    }
                }, 900);
            }
        }
    }

    private void loadTutors() {
        if (tutorPresenter != null) {
            // Every reload shows this message, and the tutor listener dismisses it on success or
            // failure.
            loadingDialog.showMessage("数据获取中...");
            tutorPresenter.loadTutors();
        }
    }
}
