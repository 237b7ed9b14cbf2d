/*
 * Shows the textbook list for one book id taken from the launching Intent, under a title bar whose
 * back icon closes the screen and whose scan icon asks QrScanHandler for camera permissions.
 * initView creates the views, the adapter and the helper objects, and initListener then wires them
 * together, so initListener depends on initView having run first. A refresh, started either by
 * loadData through autoRefresh or by the user pulling down, calls
 * TextbookManager.fetchTextbookList(bookId). The registered listener then ends the refresh
 * animation and either fills TextBookAdapter or shows the empty-state layout in place of the list.
 * Tapping an item opens the book detail screen for that entry.
 */
package com.talvalio.book.activity;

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
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.QrScanHandler;
import com.talvalio.book.adapter.TextBookAdapter;
import com.talvalio.manager_common.MessageFetcher;
import com.talvalio.manager_common.TextbookManager;
import com.talvalio.manager_common.UserManager;
import com.talvalio.classes.TeacherClassApi;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachTextBookList;

import java.util.List;

public class SubBookListActivity extends BaseNActivity implements View.OnClickListener {

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextBookAdapter adapter;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    private TextView noDataSubText;
    private TextView noDataButton;

    private TextbookManager listLoader;
    private TeacherClassApi teacherApi;
    private QrScanHandler scanHelper;
    private UserManager dataManager;
    private MessageFetcher eventHub;

    private Context context;
    private String bookId;
    private String tabName;
    /**
     * Running sum of the vertical scroll deltas in pixels, positive when scrolling down;
     * autoRefresh reads it to tell whether the list is still near the top.
     */
    private int scrollDistance;


    // 顶部栏
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private ImageView rightIcon;
    private TextView rightText;

    private Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return org.cocos2dx.lib.R.layout.activity_sub_book_list_talvalio;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initIntentData() {
        context = this;
        String from = getIntent().getStringExtra("from");
        // Either extra may be absent, which leaves the field null; bookId is then sent as null on
        // refresh.
        tabName = getIntent().getStringExtra("tabName");
        bookId = getIntent().getStringExtra("id");
    }

    @Override
    public void loadData() {
        autoRefresh();
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both a pull-down and autoRefresh end up here; the result arrives in the
                // TextbookListListener registered further down in this method.
                if (null != listLoader) listLoader.fetchTextbookList(bookId);
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnItemUnlockListener(new TextBookAdapter.OnItemUnlockListener() {
            @Override
            public void onUnlock(Boolean isUnlocked, int position, String gradeId, String name, String avatarUrl) {
                // The launch happens only when CommonUtils.isThrottled(500) returns false; it
                // forwards the tapped row's gradeId and position with the fixed source tag
                // "typebooks". isUnlocked, name and avatarUrl are not used.
                if (!CommonUtils.isThrottled(500)) {
                    ActivityLauncher.openBookDetail(context, "typebooks", 0, gradeId, position);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive downward, so scrolling 300 px down and then 300 px back up brings
                // the sum back to 0, and autoRefresh will fire again.
                scrollDistance += dy;
            }
        });

        listLoader.setTextbookListListener(new TextbookManager.TextbookListListener() {
            @Override
            public void onSuccess(List<LibTeachTextBookList.DataBean> dataList) {
                // The refresh is finished first so the indicator stops on every outcome, including
                // an empty list.
                refreshLayout.finishRefresh();
                if (null != dataList && dataList.size() > 0) {
                    setEmptyVisible(false);
                    adapter.setData(dataList);
                } else {
                    adapter.setData(null);
                    setEmptyVisible(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh();
                // A failure also clears rows from an earlier successful load, so old data is not
                // left behind the toast.
                adapter.setData(null);
                setEmptyVisible(true);
                ToastUtils.showShortToastWithAppContext(msg);
            }
        });

        // Load-more is switched off, which is why onLoadMore above has no body; the whole list
        // comes from one fetch.
        refreshLayout.setPullLoadEnable(false);

        eventHub.setPlaceholderListenerA(new MessageFetcher.PlaceholderListenerA() {
        });
        teacherApi.setClassOpListener(new TeacherClassApi.ClassOpListener() {
        });

        eventHub.setPlaceholderListenerB(new MessageFetcher.PlaceholderListenerB() {
        });

        dataManager.bindTextbookManager(new UserManager.Bindable() {
        });
    }

    @Override
    public void initView() {
        // 初始化通用类
        LoadingDialog loadingDialog = new LoadingDialog(this);

        listLoader = new TextbookManager();
        eventHub = new MessageFetcher();
        teacherApi = new TeacherClassApi();
        dataManager = new UserManager();
        scanHelper = new QrScanHandler(this);

        titleRoot = findViewById(org.cocos2dx.lib.R.id.ll_title_root);
        statusBar = findViewById(org.cocos2dx.lib.R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(org.cocos2dx.lib.R.id.rl_title_root);
        leftIcon = findViewById(org.cocos2dx.lib.R.id.iv_left);
        leftText = findViewById(org.cocos2dx.lib.R.id.tv_left);
        rightIcon = findViewById(org.cocos2dx.lib.R.id.iv_right);
        rightText = findViewById(org.cocos2dx.lib.R.id.tv_right);
        titleText = findViewById(org.cocos2dx.lib.R.id.tv_title);

        // tabName + "" always yields a String, so a missing extra becomes the text "null" in the
        // title. The left slot gets the back-arrow drawable, the right slot gets the scan
        // drawable, and the status bar view is passed together with AppGlobals.statusBarHeight.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon,
                org.cocos2dx.lib.R.drawable.fanhuijiantou, titleText, tabName + "", rightText, null, rightIcon,
                org.cocos2dx.lib.R.drawable.saoma, statusBar, AppGlobals.statusBarHeight);

        refreshLayout = findViewById(org.cocos2dx.lib.R.id.sfl_top_lessons);
        recyclerView = findViewById(org.cocos2dx.lib.R.id.rv_top_lessons);
        noDataLayout = findViewById(        org.cocos2dx.lib.R.id.ll_no_data_new);
        noDataIcon = findViewById(          org.cocos2dx.lib.R.id.iv_no_data_new);
        noDataText = findViewById(          org.cocos2dx.lib.R.id.tv_no_data_one);
        noDataSubText = findViewById(       org.cocos2dx.lib.R.id.tv_no_data_two);
        noDataButton = findViewById(        org.cocos2dx.lib.R.id.tv_no_data_btn);
        // The empty-state layout starts hidden until a load result decides whether it or the
        // RecyclerView is shown.
        noDataLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, before initListener attaches its unlock listener to it.
        adapter = new TextBookAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to QrScanHandler, which was built with this
        // activity in initView.
        scanHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case org.cocos2dx.lib.R.id.iv_left:
                // Both title icons act only after a 500 ms check from CommonUtils: the back icon
                // finishes the activity, and the scan icon asks scanHelper for camera permissions.
                if (!CommonUtils.isThrottled(500)) {
                    finish();
                }
                break;
            case org.cocos2dx.lib.R.id.iv_right:
                if (!CommonUtils.isFastClick(500)) {
                    scanHelper.requestCameraPermissions();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Keeps exactly one of the list and the empty-state layout visible; passing true shows the
     * empty layout.
     */
    private void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    public void autoRefresh() {
        // The refresh triggers only while the accumulated scroll is under 3 px, that is, with the
        // list at or near the top; after scrolling down 200 px the call does nothing. The null
        // check lets this run before initView has found the layout.
        if (scrollDistance < 3) if (null != refreshLayout) refreshLayout.autoRefreshDelayed();
    }
}
