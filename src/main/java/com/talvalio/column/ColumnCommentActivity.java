package com.talvalio.column;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.column.comment.CommentAdapter;
import com.talvalio.column.data.ColumnRequester;
import com.melvolor.models.LibColumnCommentList;

import java.util.List;

/**
 * 专栏评论界面
 */

public class ColumnCommentActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    //内容ID
    private String contentId;
    //专栏ID
    private String columnId;

    private ColumnRequester presenter;

    /* 标题栏 */
    LinearLayout titleRootLayout;//标题总布局
    View statusBarView;//状态栏
    RelativeLayout titleRelativeLayout;//布局
    //标题左，标题，标题右
    private ImageView backButton;
    TextView leftText, titleText, rightText;
    ImageView titleIcon, rightIcon;

    /* 有数据内容 */
    //无数据布局
    private LinearLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyTextOne;
    TextView emptyTextTwo;
    TextView emptyButton;

    //创建布局
    private RelativeLayout contentLayout;
    //底部评论布局
    private RelativeLayout bottomLayout;
    //刷新布局
    private RefreshRootLayout refreshLayout;
    //数据显示RecyclerView
    private RecyclerView commentRecycler;
    //获取焦点
    private LinearLayout focusHolder;
    //发送按钮
    ImageView sendIcon;
    //输入框
    private EditText inputEdit;
    // 回复状态标志
    private boolean isReplying = false;
    private String replyUserName;//用户名

    //底部适配输入框相关
    private int lastWidth, lastHeight, lastOffset;

    //适配器
    private CommentAdapter commentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_comment;
    }

    @Override
    public void initData() {
        // Assigned in initData and used by initView for the layout manager and adapter, so
        // initData must run before initView.
        context = ColumnCommentActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra can stay null when absent; the value is passed to the requester as is.
            contentId = intent.getStringExtra("contentId");
            columnId = intent.getStringExtra("columnId");
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void loadData() {
        //刷新数据
        refreshLayout.autoRefreshDelayed();
    }

    @Override
    public void initListener() {
        //返回
        backButton.setOnClickListener(this);
        //调整底部布局
        adjustBottomPadding();
        // Fires on every layout pass of the content; adjustBottomPadding only resizes when the
        // screen values really changed, so resizing bottomLayout does not trigger endless
        // relayouts.
        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                adjustBottomPadding();
            }
        });

//刷新布局监听
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadComments(contentId, refreshLayout);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreComments(contentId, refreshLayout);
            }
        });
//数据监听
        presenter.setCommentListener(new ColumnRequester.CommentListCallback() {
            //刷新
                                         @Override
                                         public void onRefreshError(String errorMsg) {
                                             // Old items stay in the adapter but the list is
                                             // hidden behind the empty layout.
                                             refreshLayout.finishRefresh();
                                             ToastUtils.showShortToastWithAppContext(errorMsg);
                                             emptyLayout.setVisibility(View.VISIBLE);
                                             commentRecycler.setVisibility(View.GONE);
                                         }

                                         @Override
                                         public void onRefreshSuccess(List<LibColumnCommentList.DataBean> listData) {
                                             refreshLayout.finishRefresh();
                                             // A null list and a zero-size list both clear the
                                             // adapter and show the empty layout.
                                             if (listData != null && listData.size() > 0) {
                                                 emptyLayout.setVisibility(View.GONE);
                                                 commentRecycler.setVisibility(View.VISIBLE);
                                                 commentAdapter.setData(listData);
                                             } else {
                                                 commentAdapter.setData(null);
                                                 emptyLayout.setVisibility(View.VISIBLE);
                                                 commentRecycler.setVisibility(View.GONE);
                                             }
                                         }

                                         //加载更多
                                         @Override
                                         public void onLoadMoreError(String errorMsg) {
                                             refreshLayout.finishLoadMore();
                                             ToastUtils.showShortToastWithAppContext(errorMsg);
                                         }

                                         @Override
                                         public void onLoadMoreSuccess(List<LibColumnCommentList.DataBean> listData) {
                                             refreshLayout.finishLoadMore();
                                             // An empty next page appends nothing and keeps the
                                             // current list.
                                             if (listData != null && listData.size() > 0) {
                                                 commentAdapter.appendData(listData);
                                             }
                                         }
                                     }

        );

        //评论监听
        commentAdapter.setOnItemActionListener(new CommentAdapter.OnCommentActionListener() {
            //点赞点击
            @Override
            public void onLikeClick(LibColumnCommentList.DataBean comment) {
                if (!CommonUtils.isThrottledA(500)) {
                    if (comment.getIs_good() == 1) {
                        //已点赞
                    } else {
                        String commentId = comment.getId() + "";
                        presenter.deleteComment(String.valueOf(commentId));
                    }
                }
            }

            //回复点击
            @Override
            public void onReplyClick(LibColumnCommentList.DataBean comment) {
                // Reply state is kept in fields so the send action can prefix the name; clearInput
                // resets both.
                if (!CommonUtils.isThrottledA(500)) {
                    replyUserName = comment.getUser_name();//取出用户名字
                    isReplying = true;//是否回复
                    inputEdit.requestFocus();//设置焦点
                    // The hint uses the same "@" + name + separator prefix that is added to the
                    // text on send.
                    inputEdit.setHint("@" + comment.getUser_name() + getString(R.string.basetxt_03));
                    KeyboardUtil.showSoftInput(inputEdit, context);
                }
            }
        });
        presenter.setDeleteListener(new ColumnRequester.CommentDeleteCallback() {
            @Override
            public void onFailure(String deleteFail) {
                ToastUtils.showShortToastWithAppContext(deleteFail);
            }

            @Override
            public void onSuccess(String deleteId) {
                commentAdapter.markGood(deleteId);
            }
        });

        //提交评论监听！
        presenter.setSubmitListener(new ColumnRequester.CommentSubmitCallback() {
            //失败
            @Override
            public void onFailure(String  string) {
                //清理掉输入框文字
                clearInput();
                //显示错误
                ToastUtils.showShortToastWithAppContext(string);
            }

            //成功
            @Override
            public void onSuccess() {
                //清理输入框文字
                clearInput();
                //刷新数据
                refreshLayout.autoRefreshDelayed();
            }
        });


        //输入键盘事件（点击软件盘右下角发送,获取数据，提交评论）
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {         //软键盘
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 检查是否是发送操作
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // 获取发送内容
                    String content = inputEdit.getText().toString();
                    //判断是否为空
                    if (TextUtils.isEmpty(content)) {
                        // Only a zero-length text is rejected; whitespace-only text is sent.
                        // Returning true consumes the send action either way.
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_commen_empty2521));
                        return true;
                    }

                    final String finalContent;
                    // Both the flag and a non-empty name are required. With name "abc" and text
                    // "hi" the sent text is "@abc" + the separator string + "hi".
                    if (isReplying && !TextUtils.isEmpty(replyUserName)) {
                        // 如果是回复评论，拼上被回复人的昵称
                        finalContent = "@" + replyUserName + getString(R.string.basetxt_03) + content;
                    } else {
                        // 否则，就直接发评论
                        finalContent = content;
                    }
                    //网络请求
                    presenter.submitComment(contentId, columnId, finalContent);
                    // 隐藏键盘
                    KeyboardUtil.hideSoftInput(inputEdit, context);
                    // Input and reply state are reset right after the request is issued, before
                    // its result; the submit callbacks clear again on success or failure.
                    clearInput();
                    return true;
                }
                // Other editor actions fall through to default handling.
                return false;
            }
        });
    }

    @Override
    public void initView() {
        // 初始化适配软键盘工具
        SoftInputAdjuster.attach(this);
        //数据请求器
        presenter = new ColumnRequester();

        /* 标题栏 */
        //标题布局
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRelativeLayout = findViewById(R.id.rl_title_root);
        //标题左，标题，标题右
        backButton = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);

        /* 无数据布局 */
        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTextOne = findViewById(R.id.tv_no_data_one);
        emptyTextTwo = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);
        //无数据布局
        emptyLayout.setVisibility(View.GONE);
        emptyTextOne.setText(getString(R.string.basetxt_no_comment_yet1415));//暂无评论
        emptyTextTwo.setText(getString(R.string.basetxt_lets_comment1215));//快来留言

        /* 内容 */
        contentLayout = findViewById(R.id.rl_content);
        bottomLayout = findViewById(R.id.rl_c);
        refreshLayout = findViewById(R.id.v_refresh_layout);
        commentRecycler = findViewById(R.id.rv);
        focusHolder = findViewById(R.id.ll_focus_holder);
        sendIcon = findViewById(R.id.iv_send);
        inputEdit = findViewById(R.id.et_comment);

        inputEdit.setHint(getString(R.string.basetxt_say_something1318));//说点什么
        // Moves focus off the input so the edit text does not hold focus when the screen opens.
        focusHolder.requestFocus();


        //标题
        UserInfoUtils.bindUserCard(leftText,
                null,
                backButton,
                R.drawable.iv_back_n,
                titleText,
                getString(R.string.basetxt_comment76),
                rightText,
                null,
                rightIcon,
                0, statusBarView, AppGlobals.statusBarHeight);

        //适配器
        commentRecycler.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(context);
        commentRecycler.setAdapter(commentAdapter);

        //增加分割线
        commentRecycler.addItemDecoration(new BottomDividerDecoration(context, 0.5f, 0xffe0dbdb));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // 返回
                if (!CommonUtils.isThrottledA(500)) {
                    this.finish();
                }
                break;
        }
    }

    /**
     * 屏幕尺寸变化时调整底部布局高度
     */
    private void adjustBottomPadding() {
        int height = ScreenUtils.getHeight(context);
        int width = ScreenUtils.getWidth(context);
        int offset = ScreenUtils.getOffset(context);
        // The cached values start at 0, so the first call applies the size. Example: a reading of
        // 1080 wide, 1920 high and offset 0 differs from 0,0,0 and is applied; a later layout with
        // the same three values skips the resize.
        if (lastHeight != height || lastWidth != width || lastOffset != offset) {
            lastHeight = height;
            lastWidth = width;
            lastOffset = offset;
            // A failed resize is only logged so a layout pass never crashes the screen.
            try {
                CommonUtils.setViewSize(bottomLayout, -1, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 评论区清楚数据
     */
    private void clearInput() {
        // Resets text, hint, reply flag and name together; the send path relies on both reply
        // fields being cleared.
        inputEdit.getText().clear();
        //文字修改
        inputEdit.setHint(getString(R.string.basetxt_say_something1318));//说点什么
        isReplying = false;
        replyUserName = "";
        // Moves focus back to the holder so the input drops focus after each send or reset.
        focusHolder.requestFocus();
    }

}
