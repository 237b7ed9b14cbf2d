/*
 * Lists the comments for the id passed as the "cmtId" extra, in a pull-to-refresh list with a text
 * box that submits on the keyboard's send action and a long-press popup offering copy and report.
 * Refresh and submit both go through HomeworkPresenter, and the comments callback switches between
 * the list and the empty view. A successful submit clears the box, increments the local comment
 * count, retitles the page and asks the refresh layout for a delayed auto refresh.
 * dispatchTouchEvent records each touch's screen coordinates so the popup opens at the last touch,
 * and it dismisses that popup once a finger moves vertically more than 10 px.
 */
package com.talvalio.homework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.ActionPopup;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.homework.adapter.ThreeItemAdapter;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.melvolor.models.LibHomeWorkComment;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 显示评论内容
 */
public class ShowCmtActivity extends BaseNActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;

    private LinearLayout titleRootLayout;

    private View statusBarView;

    private RelativeLayout titleBarLayout;

    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private RefreshRootLayout refreshLayout;

    private RecyclerView commentList;

    private EditText commentInput;

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    //评论条数
    private int commentNum;
    /**
     * Created in initView before initListener attaches its callbacks.
     */
    private HomeworkPresenter dataManager;
    private ThreeItemAdapter adapter;

    //用户点击的位置
    private int touchRawX,touchRawY;
    /**
     * Y of the last ACTION_DOWN in view coordinates; ACTION_MOVE measures its distance against it.
     */
    private float touchDownY; //down时的位置

    //评论
    private String cmtId;

    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_cmt;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        // cmtId keys both comment loading and submission; commentNum stays 0 when its extra is
        // missing.
        if (intent != null){
            cmtId = intent.getStringExtra("cmtId");
            commentNum = intent.getIntExtra("commentNum", 0);
        }

        DensityUtil.dp2px(ShowCmtActivity.this, 75);
        DensityUtil.dp2px(ShowCmtActivity.this, 61);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded for every event before dispatch, so a long-press popup can be offset to the
        // finger's last screen position.
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();

        //屏幕滚动的时候关闭弹窗~~
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                //用户离开位置之后，直接关闭弹窗
                float diffY = Math.abs(moveY - touchDownY);
                // Example: down at y=200 and a move to 212 gives 12 > 10, so a showing popup is
                // dismissed; a move to 205 leaves it open.
                if (diffY > 10){
                    //关闭弹窗
                    ActionPopup.ShownPopup p = ActionPopup.of(context).current();
                    if (p != null && p.isShowing()) {
                        ActionPopup.of(context).dismissById(p.getId());
                    }
                }
                break;
        }

        // The event is always passed on, so child views still receive touches whether or not a
        // popup was closed.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        // The activity itself handles the back icon in onClick.
        leftIcon.setOnClickListener(this);

        // Pull-to-refresh reloads comments; load-more stays empty because initView disables pull
        // loading.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                //加载数据
                if (dataManager != null) dataManager.loadComments(cmtId);
            }

            @Override
            public void onLoadMore() {

            }
        });

        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is handled and consumed; other actions return false so the
                // editor keeps its default behaviour. Surrounding whitespace is trimmed before the empty
                // check, so input made only of spaces shows the empty toast and is not sent.
                if(actionId== EditorInfo.IME_ACTION_SEND){

                    String content = commentInput.getText().toString().trim();
                    if(!TextUtils.isEmpty(content)){

                        if (dataManager != null) dataManager.submitComment(cmtId,content);
                    }else{
                        CommonUtils.showSimpleToast(context,getString(R.string.basetxt_commen_empty3227));
                    }
                    //隐藏软键盘
                    KeyboardUtil.hideSoftInput(commentInput, context);
                    // Consumed after the keyboard is hidden, in both the sent and the empty case.
                    return true;
                }

                return false;
            }
        });


        dataManager.setCommentsCallback(new HomeworkPresenter.CommentsCallback() {
            @Override
            public void onError(String errMsg) {
                // A failed load shows the empty view.
                showNoData(true);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> data) {
                // A null or empty list shows the empty view; otherwise the list is shown and the
                // refresh layout is told that not everything is loaded. finishRefresh runs on both
                // paths so the refresh indicator always stops.
                if (data != null && data.size() > 0){
                    showNoData(false);
                    refreshLayout.setLoadAll(false);
                }else {
                    showNoData(true);
                }

                refreshLayout.finishRefresh();
            }
        });

        dataManager.setSubmitCallback(new HomeworkPresenter.CommentSubmitCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess() {
                //清空输入框
                commentInput.getText().clear();
                //刷新重载
                refreshLayout.autoRefreshDelayed();

                //得到当前数字
                commentNum = commentNum + 1;
                // commentNum adds the submissions made on this page to the count passed in, and
                // the title is rebuilt from it through getHotTitle.
                titleText.setText(getHotTitle(commentNum));
            }
        });

        //点击长按
        adapter.setOnItemLongClickListener(new ThreeItemAdapter.ThreeItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Anchors the popup to the pressed row; its offset comes from the coordinates
                // dispatchTouchEvent stored.
                showCommentMenu(view,position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                // Back taps within the 500 ms throttle window are ignored.
                if (CommonUtils.isThrottledA(500)) return;
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        dataManager = new HomeworkPresenter();

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rlv_refresh);
        commentList = (RecyclerView) findViewById(R.id.rcv_list_details);

        commentInput = (EditText) findViewById(R.id.et_text);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);


        // The empty view stays hidden until the first load reports no data or an error.
        noDataLayout.setVisibility(View.GONE);

        //设置无数据的文案
        noDataText.setText(getString(R.string.basetxt_no_comment_yet1415));
        noDataTextTwo.setText(getString(R.string.basetxt_lets_comment1215));

        //设置不支持上拉加载更多
        refreshLayout.setPullLoadEnable(false);
        //设置标题栏
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.fanhuijiantou,titleText,
                getHotTitle(commentNum),rightText,null,rightIcon,0,
                statusBarView, AppGlobals.statusBarHeight);

        //初始化列表
        commentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThreeItemAdapter(context);
        commentList.setAdapter(adapter);
        commentList.addItemDecoration(new LinearDividerDecoration(context,0.5f,
                0xffd8d8d8));

    }

    public String getHotTitle(int count){
        return getString(R.string.basetxt_hot_comments1212);
    }

    //显示无内容
    private void showNoData(boolean isShow){
        if (isShow){
            noDataLayout.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
        }
    }

    private void showCommentMenu(View view,int position){

        // Built on each long press through ActionPopup.of(context), the same lookup
        // dispatchTouchEvent uses to find and dismiss the showing popup while scrolling.
        ActionPopup.of(context)
                .builder
                .setItems(new String[]{getString(R.string.basetxt_copy46),
                        getString(R.string.basetxt_report66)})
                .setAnchor(view,position)
                .setOffset(touchRawX,touchRawY)
                .setBackgroundColor(0xffd8d8d8)
                .setCornerRadius(DensityUtil.dp2px(context, 5))
                .setShadowColor(0x7f000000)
                .setTextColor(0x9f000000)
                .setAlignment(1)
                .setOnItemClickListener(new ActionPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int itemIndex, int row, String itemTitle) {
                        // Items are told apart by comparing the clicked title with the same
                        // localized strings used to build them; copy only echoes the title in a
                        // toast.
                        if (CommonUtils.isEqualOrBothEmpty(itemTitle, getString(R.string.basetxt_copy46))){
                            ToastUtils.showShortToastWithAppContext(itemTitle);
                        }else if (CommonUtils.isEqualOrBothEmpty(itemTitle, getString(R.string.basetxt_report66))){
                            //显示举报列表
                            showReportDialog();
                        }
                    }
                })
                .show();

    }

    /**
     * 显示举报视频评论
     */
    private void showReportDialog(){
        // Five report reasons plus a cancel entry; picking one only shows the chosen text in a
        // toast.
        String[] items = new String[]{getString(R.string.basetxt_garbagmation1912),
                getString(R.string.basetxt_unfrieontent1815) ,
                getString(R.string.basetxt_advertssment2212) ,
                getString(R.string.basetxt_false_deception1512) ,
                getString(R.string.basetxt_other56)};
        String[] items2 = new String[]{getString(R.string.basetxt_cancelreport1712)};
        SingleSelectDialog2 dialog = new SingleSelectDialog2(context,null,items, items2);
        dialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String content) {
                ToastUtils.showShortToastWithAppContext(content);
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
