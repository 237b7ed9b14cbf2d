/*
 * Shows the LibClassNoticeNoRead entries for one notice, identified by the noticeId extra.
 * initViews creates the ClassMessageApi and the adapter, bindListeners registers the unread
 * listener, and loadData calls markNoticeUnread, whose result reaches the adapter through that
 * listener. initViews must therefore run before both bindListeners and loadData, which dereference
 * the presenter it creates. onDestroy calls trackMessageRead on the presenter before the
 * superclass teardown.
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
import com.dorlelor.util2.ToastUtils;
import com.talvalio.classroom.ClassNoticeAdapter;
import com.talvalio.classes.ClassMessageApi;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

import org.cocos2dx.lib.R;

/*
 * 未反馈名单
 * */
public class FeedBackListActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    private ClassMessageApi feedbackPresenter;
    /**
     * Null if the intent lacks the extra, and passed as is to markNoticeUnread.
     */
    private String noticeId;
    LinearLayout contentLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    RecyclerView feedbackRecycler;
    private ClassNoticeAdapter feedbackAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.stf_module_teacher_class_feedback;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void readIntent() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            noticeId = intent.getStringExtra("noticeId");
        }
    }

    @Override
    public void loadData() {
        // Relies on feedbackPresenter from initViews. The list arrives asynchronously through the
        // NoticeUnreadListener set in bindListeners.
        feedbackPresenter.markNoticeUnread(noticeId);
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        // 反馈未读
        feedbackPresenter.setUnreadListener(new ClassMessageApi.NoticeUnreadListener() {
            @Override
            public void onError(String msg) {
                // On error only a toast is shown, and the adapter keeps the list it already had.
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> noticeList) {
                // Null and empty results are both passed to the adapter as null, so setNotices
                // only ever gets a non-empty list or null.
                if (noticeList != null && noticeList.size() > 0) {
                    feedbackAdapter.setNotices(noticeList);
                } else {
                    feedbackAdapter.setNotices(null);
                }
            }
        });
    }

    @Override
    public void initViews() {
        feedbackPresenter = new ClassMessageApi();
        contentLayout = (LinearLayout) findViewById(R.id.ll_feedback_root);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        feedbackRecycler = (RecyclerView) findViewById(R.id.rv_class_home);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_no_feek_list1615), rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        feedbackRecycler.setLayoutManager(new LinearLayoutManager(this));
        // context was assigned in readIntent, which must have run first, or the adapter is built
        // with null.
        feedbackAdapter = new ClassNoticeAdapter(context);
        feedbackRecycler.setAdapter(feedbackAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left && !CommonUtils.isThrottledA(500)) {
            // The back icon closes the screen only when isThrottledA(500) returns false.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initViews created the presenter.
        if (feedbackPresenter != null) {
            feedbackPresenter.trackMessageRead();
        }
        super.onDestroy();
    }
}
