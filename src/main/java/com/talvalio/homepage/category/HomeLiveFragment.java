/*
 * Builds the live tab of the home page: a pull-to-refresh list fed by a slider-image request and
 * then a live-data request, a title bar with scan, search and message entries, and a start-live
 * button. A refresh asks the presenter for slider images, and whichever slider callback fires
 * (success or error) then asks for live data, whose callback ends the refresh and hands the list
 * to the adapter. The start-live button branches on the isAnchor flag, which checkAnchor refreshes
 * in onResume: anchors fetch their forecast, and everyone else fetches audit status, which picks a
 * tip, a refusal dialog or an apply or forecast screen. The message icon ORs an unread-message
 * flag pushed in through setUnreadCount with a notice flag fetched whenever the tab is shown.
 * Banner autoplay on the row at adapter position 0 follows the start, stop, destroy and
 * hidden-change callbacks.
 */
package com.talvalio.homepage.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.bumptech.glide.Glide;
import com.talvalio.ActivityLauncher;
import com.talvalio.homepage.adapter.HomeLiveAdapter;
import com.talvalio.homepage.presenter.MainFragLivePresenter;
import com.talvalio.live.repository.LiveRepository;
import com.talvalio.manager_common.MessageFetcher;
import com.melvolor.models.AnchorAuthStatusModel;
import com.melvolor.models.LibUserNoReadNotice;
import com.melvolor.models.MainFragLiveDataModel;
import com.melvolor.models.MainFragLiveSliderImageModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 首页直播Fragment
 *
 */
public class HomeLiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Captured in onViewCreated and used as the context for every launcher, dialog, toast-free
     * view call and Glide call, so those paths only work once the view has been created.
     */
    private Activity activity;
    private LinearLayout titleLayout;
    View statusBar;
    /**
     * onClick tells taps apart by comparing the clicked view with these fields by identity.
     */
    private ImageView scanIcon, msgIcon, liveIcon, titleIcon;
    TextView titleText;

    private RefreshRootLayout refreshLayout;
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataTitle;
    TextView noDataSubtitle;
    TextView noDataButton;
    private RecyclerView recyclerView;
    private ImageView startLiveButton;

    private HomeLiveAdapter adapter;
    /**
     * Drives the two-step load: slider images first, then live data requested from inside the
     * slider callback.
     */
    private MainFragLivePresenter homePresenter;
    private LiveRequestHelper anchorPresenter;// 主播请求
    private LiveRepository authPresenter;// 认证数据请求
    private LoadingDialog loadingDialog;// loading
    private MessageFetcher noticeChecker;// 通知

    // 横幅的高度
    private int bannerHeight;
    /**
     * Written only by the anchor-check listener; it stays false until checkAnchor reports status
     * 1, so a tap before that goes down the audit-status path.
     */
    private boolean isAnchor = false;
    /**
     * Holds the last value passed to onHiddenChanged; onStart notifies the bridge only while it is
     * false.
     */
    private boolean hidden;
    /**
     * This flag and hasNewNotice come from separate sources and are ORed by updateMsgIcon into one
     * badge.
     */
    private boolean hasNewMessage;// 是否有消息
    private boolean hasNewNotice;// 是否有公告
    // 滑动时是否暂停了Glide请求
    private boolean glideRequestsPaused = false;

    /**
     * The layout is inflated with a null parent, hence the lint suppression; with no parent to
     * supply layout params, MATCH_PARENT params are set on the root explicitly. The background
     * colour is an ARGB int with full alpha.
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_live, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(0xffecf0f3);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first because initBannerHeight and the LoadingDialog constructor below both
        // use the activity.
        activity = getActivity();

        // 初始化高度
        initBannerHeight();

        // Presenter
        homePresenter = new MainFragLivePresenter();
        anchorPresenter = new LiveRequestHelper();
        authPresenter = new LiveRepository();
        loadingDialog = new LoadingDialog(activity);

        // 消息检测
        noticeChecker = new MessageFetcher();

        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title_root);
        statusBar = view.findViewById(R.id.v_statusbar);
        scanIcon = (ImageView) view.findViewById(R.id.iv_left_icon2);
        msgIcon = (ImageView) view.findViewById(R.id.iv_right_icon1);
        liveIcon = (ImageView) view.findViewById(R.id.iv_right_icon2);
        titleIcon = (ImageView) view.findViewById(R.id.iv_title);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        // The title bar shows an image in place of the text title.
        titleText.setVisibility(View.GONE);
        titleIcon.setVisibility(View.VISIBLE);
        titleIcon.setImageResource(R.drawable.title_middle_icon);

        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.layout_refresh);

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTitle = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataSubtitle = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);
        // The empty-state layout starts visible and is hidden only when a slider callback fires,
        // which also shows the list.
        noDataLayout.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        startLiveButton = (ImageView) view.findViewById(R.id.iv_startLive);
        // Hidden until onResume decides by user type whether to show it.
        startLiveButton.setVisibility(View.GONE);

        // Only pull-down refresh is used: pull-up loading is disabled, the footer removed, and
        // onLoadMore below does nothing.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.removeFooterView();
        // 状态栏高度
        CommonUtils.setLinearSize(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeLiveAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setScreenWidth(bannerHeight);

        // Runs last because the listeners dereference every view, presenter, helper and the
        // adapter created above.
        setListeners();
    }

    /**
     * Sets a 320:178 banner aspect from the screen width with integer math; a 1080 px wide screen
     * gives 1080 * 178 = 192240, then 192240 / 320 = 600 (600.75 truncated).
     */
    private void initBannerHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        bannerHeight = screenWidth * 178 / 320;
    }

    /**
     * Wires every listener in one place; the presenter and helper callbacks registered here are
     * what turn each async request started elsewhere into view updates.
     */
    private void setListeners() {
        scanIcon.setOnClickListener(this);
        liveIcon.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        startLiveButton.setOnClickListener(this);

        // Glide requests are paused while the list is dragged or settling and resumed when it goes
        // idle; the flag makes resumeRequests run only after this listener has paused, so an idle
        // event without a prior pause makes no call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        glideRequestsPaused = true;
                        // 快速滑动，暂停Glide请求
                        Glide.with(activity).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当屏幕停止滚动，加载图片
                        if (glideRequestsPaused) {
                            Glide.with(activity).resumeRequests();
                        }
                        glideRequestsPaused = false;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A pull-down refresh starts the chain with slider images alone; live data is requested by
        // the slider callback, not here.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (homePresenter != null) {
                    homePresenter.loadSliderImages();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Both outcomes request live data, hide the empty view and show the list, so a failed
        // banner never blocks the live list; on error the adapter is given null slider data and
        // the message is toasted.
        homePresenter.setSliderCallback(new MainFragLivePresenter.SliderCallback() {
            @Override
            public void onError(String msg) {
                // 横幅显示失败
                homePresenter.loadLiveData();
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setSliderData(null);
                }
                ToastUtils.showToast(msg);
            }

            @Override
            public void onLoaded(MainFragLiveSliderImageModel.DataBean data) {
                homePresenter.loadLiveData();
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setSliderData(data);
                }
            }
        });
        // Both outcomes call finishRefresh, which is the only place the refresh indicator is
        // ended; on error the adapter is given a null list.
        homePresenter.setLiveCallback(new MainFragLivePresenter.LiveDataCallback() {
            @Override
            public void onError(String msg) {
                // 直播列表显示失败
                refreshLayout.finishRefresh();
                if (adapter != null) {
                    adapter.setData(null);
                }
                ToastUtils.showToast(msg);
            }

            @Override
            public void onLoaded(List<MainFragLiveDataModel.DataBean> list) {
                refreshLayout.finishRefresh();
                if (adapter != null) {
                    adapter.setData(list);
                }
            }
        });

        adapter.setListener(new HomeLiveAdapter.HomeLiveListener() {
            @Override
            public void onLiveClick(MainFragLiveDataModel.DataBean.LiveListBean bean) {
                // 直播item点击
                int szdLiveStatus = 2;
                // Status id 1 maps to 1 and every other id to 2 before the call; for example
                // status id 3 passes 2.
                if (bean.getStatus_id() != 1) {
                    // 非正在直播
                    szdLiveStatus = 2;
                } else {
                    szdLiveStatus = 1;
                }
                Navigator.startWithPermission(activity, bean.getLive_id(), szdLiveStatus, bean.getCover_url());
            }

            @Override
            public void onMoreClick() {
                // 即将开播点击
                ActivityLauncher.openLiveNotice(activity, "MainFragLive", 0);
            }

            // Slider preview items always pass status 2, the same value used for any item not
            // currently live.
            @Override
            public void onSliderItemClick(MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean bean) {
                // 预告片点击
                Navigator.startWithPermission(activity, bean.getLive_id(), 2, bean.getCover_url());
            }

            @Override
            public void onLabelClick(Object object, int position) {
                // 直播标签点击
                MainFragLiveDataModel.DataBean.LabelListBean labelBean = (MainFragLiveDataModel.DataBean.LabelListBean) object;
                ActivityLauncher.openLiveSearch(activity, "MainLive", 0, labelBean.getLabel_name(), labelBean.getLabel_id());
            }
        });

        // 开播
        anchorPresenter.setAnchorListener(new LiveRequestHelper.UserAnchorListener() {
            // A failed check clears the flag, so the next start-live tap goes through the
            // audit-status request.
            @Override
            public void onFailure(String failMessage) {
                // 主播认证信息检测失败
                isAnchor = false;
            }

            @Override
            public void onSuccess(UserIsAnchor.DataBean data) {
                // 主播认证数据
                if (data != null) {
                    // Only status 1 counts as an anchor; null data or any other status leaves
                    // isAnchor false.
                    int status = data.getStatus();
                    isAnchor = status == 1;
                } else {
                    isAnchor = false;
                }
            }
        });
        // Both paths dismiss the loading dialog that onClick showed before calling
        // requestAnchorAuthStatus.
        authPresenter.setAnchorAuthListener(new LiveRepository.AnchorAuthListener() {
            @Override
            public void onError(String fail) {
                // 失败
                loadingDialog.dismiss();
                ToastUtils.showToast(fail);
            }

            @Override
            public void onSuccess(AnchorAuthStatusModel.DataBean data) {
                // 成功
                loadingDialog.dismiss();
                if (data != null) {
                    // Audit status 0 shows a tip with the server message, 2 shows the refusal
                    // dialog, 1 opens the forecast screen, 5 shows the dialog when the refuse
                    // reason is 0 and otherwise opens the apply screen, and any other value opens
                    // the apply screen. Null data only dismisses the dialog.
                    int auditStatus = data.getLive_audit_status();
                    if (auditStatus == 0) {
                        ToastUtils.showTip(data.getMessage());
                    } else if (auditStatus == 2) {
                        // 审核拒绝
                        showAuthRefuseDialog(data.getMessage(), data.getRefuse_reason_status(), auditStatus);
                    } else if (auditStatus == 1) {
                        ActivityLauncher.openLiveForetell(activity, "MainLive", 0);
                    } else if (auditStatus == 5) {
                        if (data.getRefuse_reason_status() == 0) {
                            showAuthRefuseDialog(data.getMessage(), data.getRefuse_reason_status(), auditStatus);
                        } else {// 开通直播
                            ActivityLauncher.openApplyLive(activity,
                                    "MainLive", 0);
                        }
                    } else {
                        ActivityLauncher.openApplyLive(activity,
                                "MainLive", 0);
                    }
                }
            }
        });

        // Failure is logged and still falls back to the forecast screen; success with data opens
        // the start-live screen with that data, and null data also falls back to the forecast
        // screen.
        anchorPresenter.setForetellListener(new LiveRequestHelper.ForetellListener() {
            @Override
            public void onFailure(String msg) {
                // 失败
                loadingDialog.dismiss();
                Logger.error("tag", msg);
                ActivityLauncher.openLiveForetell(activity, "MainLive", 0);
            }

            @Override
            public void onSuccess(StartLiveMyForetell.DataBean data) {
                // 成功
                loadingDialog.dismiss();
                if (data != null) {
                    // 开始直播存在数据
                    ActivityLauncher.openStartLive(activity, "MainLive",
                            0, data);
                } else {// 无数据
                    ActivityLauncher.openLiveForetell(activity, "MainLive", 0);
                }
            }
        });

        // 通知监听
        noticeChecker.setNoticeListener(new MessageFetcher.NoticeListener() {
            // A failed check counts as no notice, so the badge then depends only on the
            // unread-message flag.
            @Override
            public void onError(String fail) {
                // 失败
                setHasNewNotice(false);
                Logger.error("tag", "新消息检查失败！" + fail);
            }

            @Override
            public void onSuccess(LibUserNoReadNotice.DataBean data) {
                if (data != null) {
                    // Only getOn() equal to 1 marks a notice; any other value, like null data,
                    // clears the flag.
                    if (data.getOn() == 1) {
                        setHasNewNotice(true);
                    } else {
                        setHasNewNotice(false);
                    }
                } else {
                    setHasNewNotice(false);
                }
            }
        });
    }

    /**
     * 认证拒绝提示框展示
     *
     * @param failMessage     消息提示
     * @param status_refuse   拒绝原因状态
     * @param live_audit_status 当前主播状态
     */
    private void showAuthRefuseDialog(String failMessage, int status_refuse, int live_audit_status) {
        // The confirm text defaults to sure3; audit status 2 with refuse reason 1 or 2 picks sure1
        // or sure2, and status 5 with reason 0 picks sure4. For example (reason 1, status 2) shows
        // sure1 and its confirm opens ID-card auth.
        CommonDialog2 dialog = new CommonDialog2(activity);
        dialog.setTitleText("" + activity.getString(R.string.basetxt_dtitle_tag1));
        dialog.setContentText(failMessage);

        String cancelText = activity.getString(R.string.auth_refuse_cancel);
        String sureText = activity.getString(R.string.auth_refuse_sure3);
        if (live_audit_status == 2) {
            if (status_refuse == 1) {
                sureText = activity.getString(R.string.auth_refuse_sure1);
            } else if (status_refuse == 2) {
                sureText = activity.getString(R.string.auth_refuse_sure2);
            }
        } else if (live_audit_status == 5) {
            if (status_refuse == 0) {
                sureText = activity.getString(R.string.auth_refuse_sure4);
            }
        }
        dialog.setCancelText(cancelText);
        dialog.setSureText(sureText);

        dialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                // Mirrors the text choice: status 5 opens photo auth only for reason 0 and does
                // nothing otherwise; any other status opens ID-card auth for reason 1, photo auth
                // for reason 2 and the apply screen otherwise. Both auth launches pass request
                // code 222, the code onActivityResult checks.
                if (live_audit_status == 5) {
                    if (status_refuse == 0) {
                        ActivityLauncher.openPhotoAuth(activity,
                                "MainLive", 222, true);
                    }
                } else {
                    if (status_refuse == 1) {
                        ActivityLauncher.openIdCardAuth(activity,
                                "MainLive", 222, true, true);
                    } else if (status_refuse == 2) {
                        ActivityLauncher.openPhotoAuth(activity,
                                "MainLive", 222, true);
                    } else {
                        ActivityLauncher.openApplyLive(activity,
                                "MainLive", 0);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showWithSize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 222 with result code 333, the code used by the auth launches in the
        // refusal dialog, leads on to the apply screen; any other pair is ignored.
        if (requestCode == 222 && resultCode == 333) {
            ActivityLauncher.openApplyLive(activity, "MainLive", 0);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that isFastClick(500) flags is dropped before any branch, so a quick double tap
        // does not launch a screen or request twice.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        // bridge comes from the base class and may be null, so routing is skipped when it is
        // absent.
        if (v == scanIcon) {
            // 路由到扫描
            if (bridge != null) {
                bridge.navigateTo("camera_scan", false, 0);
            }
        } else if (v == liveIcon) {
            // 跳转到搜索界面
            ActivityLauncher.openLiveSearch(activity, "MainFragLive", 0, "", 0);
        } else if (v == msgIcon) {
            // "消息"入口
            if (bridge != null) {
                bridge.navigateTo("msg_notice", false, 0);
            }
        } else if (v == startLiveButton) {
            // The loading dialog is shown before either request; the forecast listener and the
            // auth-status listener each dismiss it on success and on failure.
            loadingDialog.showMessage(""+activity.getString(R.string.basetxt_floading_tag1));
            if (isAnchor) {
                // 是主播
                anchorPresenter.loadForetell();
            } else {
                authPresenter.requestAnchorAuthStatus();
            }
        }

    }

    /**
     * 更新未读消息
     *
     * @param count 数量
     */
    public void setUnreadCount(int count) {
        // Any positive count sets the flag; zero or a negative count clears it.
        hasNewMessage = (count > 0);
        updateMsgIcon();
    }

    /**
     * The null check lets callers update the flags before the view exists; the stored flags then
     * take effect on the next call to this method.
     */
    public void updateMsgIcon() {
        if (msgIcon != null) {
            if (hasNewNotice || hasNewMessage) {
                msgIcon.setImageResource(R.drawable.npage_xiaoxi_dian);
            } else {
                msgIcon.setImageResource(R.drawable.npage_xiaoxi);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshLayout != null) {
            // Each start triggers a delayed auto-refresh, which reruns the slider-then-live load.
            refreshLayout.autoRefreshDelayed();
        }

        // Only the holder at adapter position 0, and only when it is laid out and is a
        // SliderViewHolder, has its banner autoplay restarted; the same lookup stops it in onStop,
        // onDestroy and when hidden.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            if (viewHolder instanceof HomeLiveAdapter.SliderViewHolder) {
                Banner banner = ((HomeLiveAdapter.SliderViewHolder) viewHolder).getBanner();
                if (banner != null) {
                    banner.startAutoPlay();
                }
            }
        }

        // The bridge is told the fragment is visible only while it is not hidden.
        if (!hidden) {
            if (bridge != null) {
                bridge.onFragmentVisible();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            if (viewHolder instanceof HomeLiveAdapter.SliderViewHolder) {
                Banner banner = ((HomeLiveAdapter.SliderViewHolder) viewHolder).getBanner();
                if (banner != null) {
                    banner.stopAutoPlay();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Repeats the banner autoplay stop done in onStop, using the same position-0 lookup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            if (viewHolder instanceof HomeLiveAdapter.SliderViewHolder) {
                Banner banner = ((HomeLiveAdapter.SliderViewHolder) viewHolder).getBanner();
                if (banner != null) {
                    banner.stopAutoPlay();
                }
            }
        }
    }

    /**
     * Public so the notice state can be set from outside as well as by the notice listener; each
     * call refreshes the icon.
     */
    public void setHasNewNotice(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
        updateMsgIcon();
    }

    /**
     * Showing the tab refetches unread notices, whose listener updates the badge; the banner
     * autoplay is stopped when hiding and started when showing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            if (noticeChecker != null) {
                noticeChecker.fetchUnreadNotice();
            }
        }

        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            if (viewHolder instanceof HomeLiveAdapter.SliderViewHolder) {
                Banner banner = ((HomeLiveAdapter.SliderViewHolder) viewHolder).getBanner();
                if (banner != null) {
                    if (hidden) {
                        banner.stopAutoPlay();
                    } else {
                        banner.startAutoPlay();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ordinary users never see the button; everyone else sees it and rechecks anchor status on
        // each resume. The check is async, so a tap before it returns uses the previous isAnchor
        // value.
        if (UserInfoUtils.isOrdinaryUser()) {
            // 普通用户
            startLiveButton.setVisibility(View.GONE);
        } else {
            startLiveButton.setVisibility(View.VISIBLE);
            anchorPresenter.checkAnchor();
        }
    }

}
