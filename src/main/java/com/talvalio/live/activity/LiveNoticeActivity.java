/*
 * Lists upcoming live previews in a pull-to-refresh list with loading more turned off. loadData
 * starts an automatic refresh, whose onRefresh calls LiveRepository.loadLivePreview. The preview
 * listener then ends the refresh and either fills the adapter and shows the list, or clears it and
 * shows the empty panel. Tapping a preview opens that live through Navigator. The list and the
 * empty panel both start hidden, so neither appears until the first response arrives.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.NoticeRecyclerView;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.live.adapter.LivePreviewAdapter;
import com.talvalio.recycler.decoration.SectionHeaderDecoration;
import com.talvalio.live.repository.LiveRepository;
import com.melvolor.models.LivePreviewModel;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 直播预告
 */
public class LiveNoticeActivity extends BaseNActivity implements View.OnClickListener {
    private View statusBarView;//状态高度控件
    private LinearLayout titleRootLayout;//标题布局容器
    private RelativeLayout titleBar;//标题bar容器
    private ImageView backButton, rightIcon, titleIcon;
    private TextView backText, rightText, titleText;

    private RefreshRootLayout refreshLayout;
    private LinearLayout emptyPanel;

    private ImageView emptyIcon;
    private TextView emptyTextOne, emptyTextTwo, emptyButton;
    private NoticeRecyclerView noticeList;//默认隐藏
    private Context context;
    private LivePreviewAdapter noticeAdapter;
    private LiveRepository noticePresenter;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    public void initData() {
        context = this;
    }

    @Override
    public void loadData() {
        // The automatic refresh is what ends up in onRefresh, and through it the first request;
        // nothing loads when the layout is null.
        if (refreshLayout != null) {
            refreshLayout.autoRefreshDelayed();
        }
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        // Loading more is disabled in initViews, so onLoadMore is left empty.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (noticePresenter != null) {
                    noticePresenter.loadLivePreview();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // noticePresenter and noticeAdapter come from initViews and must exist before these listeners are
        // set.
        noticePresenter.setLivePreviewListener(new LiveRepository.LivePreviewListener() {
            @Override
            public void onSuccess(List<LivePreviewModel.DataBean> data) {
                // Both callbacks end the refresh first, so the refresh state stops whatever the
                // outcome.
                refreshLayout.finishRefresh();
                // Only a null list switches to the empty panel. A non-null list, even one with no
                // items, goes to the adapter and keeps the list visible.
                if (data != null) {
                    emptyPanel.setVisibility(View.GONE);
                    noticeList.setVisibility(View.VISIBLE);
                    noticeAdapter.setData(data);
                } else {
                    emptyPanel.setVisibility(View.VISIBLE);
                    noticeList.setVisibility(View.GONE);
                    noticeAdapter.setData(null);
                }
            }

            @Override
            public void onError(String failMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.showFailToast(failMsg);
                // On failure the old items are dropped and the empty panel is shown, as well as
                // the error toast.
                emptyPanel.setVisibility(View.VISIBLE);
                noticeList.setVisibility(View.GONE);
                noticeAdapter.setData(null);
            }
        });
        noticeAdapter.setClickListener(new LivePreviewAdapter.PreviewClickListener() {
            @Override
            public void onPreviewClick(LivePreviewModel.DataBean data) {
                // Passes the preview's live id, the fixed value 2 and its cover URL. The search
                // screen passes the same 2 for results whose status_id is not 1.
                Navigator.startWithPermission(context, data.getLive_id(), 2, data.getCover_url());
            }
        });
    }

    @Override
    public void initViews() {
        // Created first because initListeners uses it without a null check.
        noticePresenter=new LiveRepository();
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        backButton = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        refreshLayout = findViewById(R.id.refresh_layout_live_notice);
        emptyPanel = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTextOne = findViewById(R.id.tv_no_data_one);
        emptyTextTwo = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);

        // The empty panel is given its icon and first line here but stays hidden until a response
        // shows it.
        emptyIcon.setImageResource(R.drawable.kong_wuneirong);
        emptyTextOne.setText(getString(R.string.basetxt_no_liveent_yet2421));
        emptyPanel.setVisibility(View.GONE);

        noticeList = findViewById(R.id.rv_list);
        String title = getString(R.string.basetxt_live_preview_tag);
        UserInfoUtils.bindUserCard(backText, null, backButton, R.drawable.iv_back_n, titleText,title,
                rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        refreshLayout.setPullLoadEnable(false);
        noticeList.setLayoutManager(new LinearLayoutManager(context));
        noticeAdapter = new LivePreviewAdapter(context);
        noticeList.setAdapter(noticeAdapter);
        noticeList.addItemDecoration(new SectionHeaderDecoration(context));
        // Hidden along with the empty panel, so the screen shows neither until the listener picks
        // one.
        noticeList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        if (CommonUtils.isFastDoubleClickA(500)) return;
        if (v == backButton) {
            // Back is the only click this handler acts on.
            finish();
        }
    }
}
