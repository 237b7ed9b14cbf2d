/*
 * Builds the "mine" page from two parallel layouts: an AppBarLayout with three tabbed lists shown
 * to ordinary users, and a NestedScrollView layout (loginLayout) shown to everyone else.
 * onViewCreated finds the views, creates the request helpers and adapters, then calls
 * bindListeners to register every callback. Later, onStart and onHiddenChanged run
 * updateLoginState, updateUserInfo and refreshData. The requests fired there answer through those
 * callbacks to fill the lists, counters, ad banner and notice badge. Scroll offsets tint the title
 * bars, a short bobbing animation on the VIP views runs on resume or unhide and stops in onPause,
 * and one onClick routes every tap by view identity.
 */
package com.talvalio.homepage.category;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.address2.CartPresenter;
import com.talvalio.classes.StudentClassApi;
import com.talvalio.homepage.adapter.ClassListAdapter;
import com.talvalio.homepage.adapter.MineStuLearnAdapter;
import com.talvalio.homepage.adapter.MineStuLiveAdapter;
import com.talvalio.homepage.presenter.MinePresenter;
import com.talvalio.homepage.view.MineStuTabSubstrate;
import com.talvalio.homepage.view.SecondaryTimelineDecoration;
import com.talvalio.homepage.view.StuTabRecyclerView;
import com.talvalio.homepage.view.TimelineDecoration;
import com.talvalio.localdb.LocalMusicDao;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.login.request.LoginRequester;
import com.talvalio.manager_common.MessageFetcher;
import com.talvalio.manager_common.TextbookManager;
import com.google.android.material.appbar.AppBarLayout;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.LibStuClassList;
import com.melvolor.models.LibUserNoReadNotice;
import com.melvolor.models.LocalMusicModel;
import com.melvolor.models.MainMineAdModel;
import com.melvolor.models.MineStuLearnModel;
import com.melvolor.models.MineStuLiveModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every view registered in bindListeners shares this one handler. A newly registered view needs a
 * matching branch in onClick, or taps on it are ignored.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    // ==================== 列表选项卡 ====================
    private enum Tab {
        LEARN, CLASS, LIVE
    }
    /**
     * Survives visibility changes because updateLoginState reads it. It maps LEARN, CLASS and LIVE
     * to positions 0, 1 and 2, so the last chosen tab is restored each time the ordinary-user
     * layout is shown.
     */
    private Tab currentTab = Tab.LEARN;

    private CartPresenter cartPresenter;
    private TextbookManager textbookManager;
    private MinePresenter minePresenter;
    /**
     * Last ad payload from the MinePresenter callback, kept so onClick can open its content. It is
     * null after a load error or a null load, and then ad clicks do nothing.
     */
    private MainMineAdModel.DataBean adData;
    private LiveRequestHelper liveRequester;
    private LoginRequester loginRequester;
    private MessageFetcher noticeManager;
    /**
     * Pixel distance over which the title bar goes from transparent to fully opaque. initDimens
     * sets it to the 44dp toolbar height plus the status bar height.
     */
    private int scrollRange;
    /**
     * Written only by the anchor-check callback: true only when the returned status is 1, false on
     * failure or null data. onClick reads it to choose between the anchor page and the live list.
     */
    private boolean isAnchor;

    private Activity activity;

    /**
     * Mirrors the last onHiddenChanged argument, so onStart reports onPageShow only while the
     * fragment is not hidden.
     */
    private boolean hidden;
    private StudentClassApi classApi;
    private MineStuLearnAdapter learnAdapter;
    private ClassListAdapter classAdapter;
    private MineStuLiveAdapter liveAdapter;

    /**
     * 2dp in pixels. It is the bobbing amplitude of the VIP animation, half the ad corner radius,
     * and the amount the avatar padding shrinks for non-VIP users.
     */
    private int smallGap;
    private int largePadding;
    /**
     * Snapshot of the stored user type taken once in onViewCreated. onResume compares it with the
     * current preference to notice that the type changed while this view existed.
     */
    private String userType;
    /**
     * Equal to the 82dp head height; passed to the image loader as the target size for both
     * circular avatars.
     */
    private int avatarSize;

    // ==================== 布局绑定 ====================
    private AppBarLayout appBar;
    /**
     * Drives the VIP card of the ordinary-user layout. iconAnimator does the same for vipEntry in
     * the other layout, and each is cancelled and nulled in onPause.
     */
    private ObjectAnimator cardAnimator;

    // 头图、昵称、身份
    private ImageView headImage;
    private TextView nickNameText;
    private TextView userTagText;
    // VIP 空间相关
    private RelativeLayout vipCard;
    private TextView vipTitle;
    private ImageView vipBadge;
    private TextView vipExpireText;
    private ImageView vipExpireIcon;

    LinearLayout headerLayout;

    // 功能区域
    private LinearLayout storageItem;
    private LinearLayout orderItem;
    private LinearLayout couponItem;
    LinearLayout hiddenItem;

    // 广告位
    private ImageView adImage;

    // 标题栏
    private int  bannerWidth;
    private int bannerHeight;
    Toolbar toolbar;
    private LinearLayout titleBar;
    View statusBarView;
    private ImageView messageIcon;
    private ImageView scanIcon;
    TextView titleText;

    // 列表选项卡
    private TextView learnTab;
    private TextView classTab;
    private TextView liveTab;
    private MineStuTabSubstrate tabIndicator;

    // 列表内容
    private StuTabRecyclerView learnList;
    private StuTabRecyclerView classList;
    private StuTabRecyclerView liveList;

    // 登录容器
    private RelativeLayout loginLayout;


    private NestedScrollView scrollView;
    /**
     * Two independent badge sources: hasNotice comes from the MessageFetcher callback, hasUnread
     * from setUnreadCount. Either being true lights the badge in updateSelectedState.
     */
    private boolean hasNotice,hasUnread;

    // 头像容器
    private ImageView avatarView;
    private TextView realNameText;

    private TextView userTagTextSmall;

    // VIP 空间（可点击）
    private RelativeLayout vipEntry;
    private TextView vipEntryTitle;
    private ImageView vipEntryBadge;
    private TextView vipEntryExpireText;
    private ImageView vipEntryExpireIcon;
    private ObjectAnimator iconAnimator;
    private RelativeLayout liveEntry;
    private RelativeLayout learningEntry;
    private RelativeLayout campusEntry;

    // 功能区入口
    LinearLayout extraLayout;
    private LinearLayout teacherClassItem;
    private TextView coinText;
    private LinearLayout storageEntry;
    private TextView localMusicCount;
    private LinearLayout cartItem;
    private TextView cartCount;
    private ImageView adImageSmall;
    private RelativeLayout coinEntry;
    private RelativeLayout orderEntry;

    // 标题栏（滚动变化）
    private LinearLayout titleBackground;

    View dividerView;
    private ImageView settingIcon;
    private ImageView titleAvatarView;
    TextView noticeText;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root params are lost. That is why full-size
        // MATCH_PARENT params are attached by hand below.
        View  view =inflater.inflate(R.layout.fragment_main_mine_v1_0_7, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(params);
        // Opaque background (alpha byte ff) behind both layouts.
        view.setBackgroundColor(0xffecf0f3);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hideFragment) {
        super.onHiddenChanged(hideFragment);
        // Stored before any refresh so that onStart, which runs independently, sees the current
        // hidden state.
        this.hidden = hideFragment;
        if (!hideFragment) {
            // Layout switching runs first so that the tab state and visible layout match the user
            // type before data arrives for them.
            updateLoginState();
            updateUserInfo();
            refreshData();
            // Restarts the bobbing animation each time the page becomes visible again, since
            // onPause may have cancelled it.
            startIconAnimation();
            if (noticeManager != null) {
                // Re-checks unread notices on every unhide. The result only reaches the badge
                // through the listener set in bindListeners.
                noticeManager.fetchUnreadNotice();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("me_page");
        // Each animator is cancelled and the view's translation reset to 0 so the VIP view does
        // not freeze mid-bounce. Nulling the field lets startIconAnimation build a fresh one.
        if (cardAnimator != null) {
            cardAnimator.cancel();
            cardAnimator = null;
            vipCard.clearAnimation();
            vipCard.setTranslationY(0f);
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator = null;
            vipEntry.clearAnimation();
            vipEntry.setTranslationY(0f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("me_page");
        // True when the user type stored at view creation differs from the current preference,
        // with two empty values counted as equal.
        boolean userTypeMet=!CommonUtils.isEqualOrBothEmpty(userType, UserPrefs.getInstance().getUserType());
        if (userTypeMet) {
            if (null != pageCallback) {
                // The message is only sent when a pageCallback has been attached to this fragment.
                pageCallback.sendMessage("sToT", "ok");
            }
        }
        // Runs on every resume, so returning from another screen restarts the short animation run.
        startIconAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so every view and helper these calls touch already
        // exists.
        updateLoginState();
        updateUserInfo();
        // A hidden fragment still gets onStart; the page-show report is suppressed in that case.
        if (!hidden && pageCallback != null) {
            pageCallback.onPageShow();
        }
        refreshData();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    // ==================== 初始化方法 ====================

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initDimens, which converts dp values using this activity.
        activity = getActivity();

        // 初始化尺寸
        initDimens();

        // 初始化请求器
        liveRequester = new LiveRequestHelper();
        // All helpers are created before bindListeners, which registers a callback on each one.
        // refreshData later fires their requests.
        cartPresenter=new CartPresenter();
        textbookManager=new TextbookManager();
        minePresenter=new MinePresenter();
        classApi=new StudentClassApi();
        loginRequester = new LoginRequester();
        noticeManager = new MessageFetcher();
        // ====== 初始化 App Bar ======
        appBar = view.findViewById(R.id.app_bar);

        // ====== 头图、昵称、身份 ======
        headImage = (ImageView) view.findViewById(R.id.ll_item0_icon);
        nickNameText = (TextView) view.findViewById(R.id.ll_item0_userName);
        userTagText = (TextView) view.findViewById(R.id.tv_item_theater);

        // ====== VIP 空间相关 ======
        vipCard = (RelativeLayout) view.findViewById(R.id.ll_item0_cv);
        vipTitle = (TextView) view.findViewById(R.id.tv_course_user_name);
        vipBadge = (ImageView) view.findViewById(R.id.civ_item_icon);
        vipExpireText = (TextView) view.findViewById(R.id.c_tv_course_detail_caiyin);
        vipExpireIcon = (ImageView) view.findViewById(R.id.c_tv_course_detail_logo);


        headerLayout = (LinearLayout) view.findViewById(R.id.c_ll_mine_function);

        // ====== 功能区域 ======
        storageItem = (LinearLayout) view.findViewById(R.id.c_ll_mine_all);
        orderItem = (LinearLayout) view.findViewById(R.id.c_ll_mine_work);
        couponItem = (LinearLayout) view.findViewById(R.id.c_ll_mine_vipcenter);
        hiddenItem = (LinearLayout) view.findViewById(R.id.c_ll_mine_complete);

        // ====== 广告位 ======
        adImage = (ImageView) view.findViewById(R.id.iv_mine_ad);

        // ====== 标题栏 ======
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleBar = (LinearLayout) view.findViewById(R.id.c_toolbar_stu_bg);
        statusBarView = view.findViewById(R.id.view_home_status);
        messageIcon = (ImageView) view.findViewById(R.id.c_ll_mine_message);
        scanIcon = (ImageView) view.findViewById(R.id.stu_iv_acctivity_setting);
        titleText = (TextView) view.findViewById(R.id.c_tv_main_mine_name);

        // ====== 列表选项卡 ======
        learnTab = (TextView) view.findViewById(R.id.c_tv_mine_course_follow);
        classTab = (TextView) view.findViewById(R.id.c_tv_mine_course_hour);
        liveTab = (TextView) view.findViewById(R.id.c_tv_mine_course_finish);
        tabIndicator = (MineStuTabSubstrate) view.findViewById(R.id.c_view_stu_timeline);

        // ====== 列表内容 ======
        learnList = (StuTabRecyclerView) view.findViewById(R.id.recycle_mine_course);
        classList = (StuTabRecyclerView) view.findViewById(R.id.recycle_stu_class);
        liveList = (StuTabRecyclerView) view.findViewById(R.id.recycle_stu_server);

        // ====== 登录容器 ======
        loginLayout = (RelativeLayout) view.findViewById(R.id.c_ll_mine_login);
        scrollView = (NestedScrollView) view.findViewById(R.id.sv_main_mine);

        // 滚动布局部分
        avatarView = (ImageView) view.findViewById(R.id.ivHead);
        realNameText = (TextView) view.findViewById(R.id.tv_head_realname);
        userTagTextSmall = (TextView) view.findViewById(R.id.tv_classify);

        vipEntry = (RelativeLayout) view.findViewById(R.id.ry_vip);
        vipEntryTitle = (TextView) view.findViewById(R.id.tv_vip_title);
        vipEntryBadge = (ImageView) view.findViewById(R.id.iv_vip);
        vipEntryExpireText = (TextView) view.findViewById(R.id.tv_vip_expire);
        vipEntryExpireIcon = (ImageView) view.findViewById(R.id.img_vip_expire);

        extraLayout = (LinearLayout) view.findViewById(R.id.ll_container_fn);
        teacherClassItem = (LinearLayout) view.findViewById(R.id.ll_tcl);
        coinText = (TextView) view.findViewById(R.id.tv_coin);
        storageEntry = (LinearLayout) view.findViewById(R.id.ll_sd_btn);
        localMusicCount = (TextView) view.findViewById(R.id.tv_lm_num);
        cartItem = (LinearLayout) view.findViewById(R.id.ll_cart);
        cartCount = (TextView) view.findViewById(R.id.tv_cart_num);
        adImageSmall = (ImageView) view.findViewById(R.id.iv_banner);

        liveEntry = (RelativeLayout) view.findViewById(R.id.ry_live);
        coinEntry = (RelativeLayout) view.findViewById(R.id.ry_coin);
        orderEntry = (RelativeLayout) view.findViewById(R.id.ry_order);
        learningEntry = (RelativeLayout) view.findViewById(R.id.ry_learning);
        campusEntry = (RelativeLayout) view.findViewById(R.id.ry_school);

        titleBackground = (LinearLayout) view.findViewById(R.id.toolbar_mine);
        dividerView = view.findViewById(R.id.status_bg_mine);
        settingIcon = (ImageView) view.findViewById(R.id.setting_mine);
        titleAvatarView = (ImageView) view.findViewById(R.id.title_ivHead);
        noticeText = (TextView) view.findViewById(R.id.notice_tv);

        // ====== 设置状态栏高度 ======
        CommonUtils.setLinearSize(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);
        // Gives the scroll-layout spacer the same status bar height as statusBarView, so both
        // title bars sit below the status bar.
        CommonUtils.setLinearSize(dividerView, ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);

        // ====== 广告位尺寸 ======
        CommonUtils.setLinearSize(adImageSmall, bannerWidth, bannerHeight);
        // Uses bannerWidth and bannerHeight computed in initDimens, so initDimens must run before
        // this point.
        CommonUtils.setRelativeSize(adImage, bannerWidth, bannerHeight);

        // ====== 广告位默认隐藏 ======
        adImageSmall.setVisibility(View.GONE);
        // Both banners stay hidden until the ad callback reports is_show other than 0.
        adImage.setVisibility(View.GONE);

        // The class list does not get this flag, unlike the learn and live lists.
        learnList.setHasFixedSize(true);
        liveList.setHasFixedSize(true);
        // ====== 列表适配器 ======
        learnList.setLayoutManager(new LinearLayoutManager(activity));
        learnAdapter=new MineStuLearnAdapter(activity);
        learnList.setAdapter(learnAdapter);
        // The learn list gets a TimelineDecoration and the live list a
        // SecondaryTimelineDecoration; the class list has no decoration.
        learnList.addItemDecoration(new TimelineDecoration(activity));

        classList.setLayoutManager(new LinearLayoutManager(activity));
        classAdapter=new ClassListAdapter(activity);
        classList.setAdapter(classAdapter);

        liveList.setLayoutManager(new LinearLayoutManager(activity));
        liveAdapter=new MineStuLiveAdapter(activity);
        liveList.setAdapter(liveAdapter);
        liveList.addItemDecoration(new SecondaryTimelineDecoration(activity));
        // Must follow adapter creation, because bindListeners sets item click listeners on all
        // three adapters.
        bindListeners();

        // Taken after the views are bound; onResume compares against this value.
        userType = UserPrefs.getInstance().getUserType();

        // This function entry is always hidden in this layout.
        hiddenItem.setVisibility(View.GONE);
    }

    /**
     * 初始化尺寸相关
     */
    private void initDimens() {
        // Pixel values depend on the activity's density. For example, at 3x density smallGap is
        // 6px and largePadding is 60px.
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        smallGap = DensityUtil.dp2px(activity, 2f);   // 小间距
        largePadding = DensityUtil.dp2px(activity, 20f);  // 大间距（头像内边距等）

        int toolbarHeight = DensityUtil.dp2px(activity, 44f);
        int headHeight = DensityUtil.dp2px(activity, 82f);
        avatarSize = headHeight;

        // At 3x density with a 72px status bar: 44dp is 132px, so scrollRange is 132 + 72 = 204px.
        scrollRange = toolbarHeight + AppGlobals.statusBarHeight;
        bannerWidth = screenWidth - largePadding;
        // Banner height is about 0.2056 of the width. A 1000px screen with 60px padding gives
        // bannerWidth 940 and bannerHeight (int)(940 × 0.2056338) = 193.
        bannerHeight = (int) (bannerWidth * 0.2056338f);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        // Paired views from the two layouts (for example headImage and avatarView) share one
        // onClick branch, so either layout triggers the same action.
        settingIcon.setOnClickListener(this);
        titleAvatarView.setOnClickListener(this);
        scanIcon.setOnClickListener(this);

        headImage.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        vipCard.setOnClickListener(this);
        vipEntry.setOnClickListener(this);

        storageItem.setOnClickListener(this);
        storageEntry.setOnClickListener(this);

        orderItem.setOnClickListener(this);
        orderEntry.setOnClickListener(this);

        couponItem.setOnClickListener(this);
        coinEntry.setOnClickListener(this);

        // 单独的额外点击
        teacherClassItem.setOnClickListener(this);
        cartItem.setOnClickListener(this);
        liveEntry.setOnClickListener(this);
        learningEntry.setOnClickListener(this);
        campusEntry.setOnClickListener(this);

        messageIcon.setOnClickListener(this);

        // 列表 tab
        learnTab.setOnClickListener(this);
        classTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);

        adImage.setOnClickListener(this);
        adImageSmall.setOnClickListener(this);

        // --------- 滚动时标题栏渐变 ---------
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            /**
             * @param v           NestedScrollView
             * @param scrollX     当前横向滚动值
             * @param scrollY     当前纵向滚动值（关键用于标题变色）
             * @param oldScrollX
             * @param oldScrollY
             */
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the non-ordinary layout lives in the scroll view, so only it is tinted
                // here. Example with scrollRange 204: scrollY 102 gives ratio 0.5, then alpha 127.
                // Anything past 204 clamps to 255.
                if (!UserInfoUtils.isOrdinaryUser()) {
                    // scrollY / scrollRange 得到滚动比例
                    // 越往下滚 → ratio 越接近 1 → alpha 越大 → 顶部颜色越深
                    float ratio = (float) scrollY / scrollRange;

                    // 限制 ratio 范围 0~1
                    if (ratio > 1f) {
                        ratio = 1f;
                    } else if (ratio < 0f) {
                        ratio = 0f;
                    }

                    // alpha 范围 0~255
                    int alpha = (int) (ratio * 255);

                    // 根据 alpha 生成颜色
                    int color = AppConfigHolder.getInstance().getThemeConfig().getColorWithAlpha(alpha);

                    // 设置标题栏背景色
                    titleBackground.setBackgroundColor(color);

                }
            }
        });


        // AppBar 折叠时标题栏渐变
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar is visible only for ordinary users. verticalOffset runs from 0 down
                // to negative values while collapsing, so its absolute value is used. An offset of
                // -51 with scrollRange 204 gives ratio 0.25 and alpha 63.
                if (UserInfoUtils.isOrdinaryUser()) {
                    float ratio = (float) Math.abs(verticalOffset)
                            / scrollRange;
                    if (ratio < 0f) {
                        ratio = 0f;
                    } else if (ratio > 1f) {
                        ratio = 1f;
                    }
                    int alpha = (int) (ratio * 255);
                    int color = AppConfigHolder.getInstance().getThemeConfig().getColorWithAlpha(alpha);
                    titleBar.setBackgroundColor(color);
                }
            }
        });

        // 是否主播
        liveRequester.setAnchorListener(new LiveRequestHelper.UserAnchorListener() {
            @Override
            public void onFailure(final String msg) {
                // A failed check falls back to non-anchor, so the live entry opens the live list.
                isAnchor = false;
            }

            @Override
            public void onSuccess(final UserIsAnchor.DataBean data) {
                if (null != data) {
                    int status = data.getStatus();
                    // Only status 1 counts as anchor; any other status, or null data, leaves the
                    // flag false.
                    isAnchor = status == 1;
                } else {
                    isAnchor = false;
                }
            }
        });

        // 购物车数量
        cartPresenter.setCartsNumListener(new CartPresenter.CartsNumCallback(){
            @Override
            public void onSuccess(final CartsNumModel.DataBean data) {
                if (null != data) {
                    // A failure or null data both show "0", so the counter never keeps a stale
                    // value.
                    cartCount.setText(String.valueOf(data.getCart_amount()));
                } else {
                    cartCount.setText("0");
                }
            }

            @Override
            public void onFailure(final String msg) {
                cartCount.setText("0");
            }
        });

        // 用户钱币

        textbookManager.setBaseNetListener(new TextbookManager.BaseNetListener() {
            @Override
            public void onSuccess(final BaseNetModel data) {
                // The payload is read as a double and truncated toward zero, so 12.7 coins display
                // as "12".
                int coin = (int) ((double) data.getData());
                coinText.setText(String.valueOf(coin));
            }

            @Override
            public void onFailure(final String msg) {
                coinText.setText("0");
            }
        });
        // 广告数据
        minePresenter.setAdCallback(new MinePresenter.MineAdCallback(){
            @Override
            public void onLoaded(final MainMineAdModel.DataBean data) {
                adData = data;
                if (null != data) {
                    int is_show = data.getIs_show();
                    // is_show 0 hides both banners. Any other value shows both and loads the same
                    // image into each.
                    if (is_show == 0) {
                        adImage.setVisibility(View.GONE);
                        adImageSmall.setVisibility(View.GONE);
                    } else {
                        adImage.setVisibility(View.VISIBLE);
                        adImageSmall.setVisibility(View.VISIBLE);
                        String img_address = data.getImg_address();
                        // The corner radius is twice smallGap (4dp), the load width is
                        // bannerWidth, and the rectangular placeholder shows until the image
                        // arrives.
                        ImageLoader2.loadUrlCenterRounded(activity, adImage, img_address, 2 * smallGap, RoundedCornersTransformation.CornerType.ALL, bannerWidth, org.cocos2dx.lib.R.drawable.zhanwei_juxing);
                        ImageLoader2.loadUrlCenterRounded(activity, adImageSmall, img_address, 2 * smallGap, RoundedCornersTransformation.CornerType.ALL, bannerWidth, org.cocos2dx.lib.R.drawable.zhanwei_juxing);
                    }
                } else {
                    adImage.setVisibility(View.GONE);
                    adImageSmall.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(final String error) {
                Logger.error("tag", error);
                // Clearing adData here makes later banner taps do nothing, matching the hidden
                // banners.
                adData = null;
                adImage.setVisibility(View.GONE);
                adImageSmall.setVisibility(View.GONE);
            }
        });
        // 用户学习数据
        minePresenter.setLearnCallback(new MinePresenter.MineLearnCallback(){
            @Override
            public void onLoaded(final List<MineStuLearnModel.DataBean> datas) {
                // The list replaces the adapter's data wholesale. On error, null is passed
                // instead.
                learnAdapter.setData(datas);
            }

            @Override
            public void onError(final String error) {
                Logger.error("tag", error);
                learnAdapter.setData(null);
            }
        });
        // 直播数据
        minePresenter.setLiveCallback(new MinePresenter.MineLiveCallback(){
            @Override
            public void onLoaded(final List<MineStuLiveModel.DataBean> datas) {
                liveAdapter.setData(datas);
            }

            @Override
            public void onError(final String error) {
                Logger.error("tag",error);
                liveAdapter.setData(null);
            }
        });
        //学生班级
        classApi.setStudentClassListListener(new StudentClassApi.StudentClassListListener() {
            @Override
            public void onSuccess(final List<LibStuClassList.DataBean> datas) {
                classAdapter.setClasses(datas);
            }

            @Override
            public void onError(final String error) {
                // On error the class adapter is handed null in place of a list.
                classAdapter.setClasses(null);
            }
        });

        learnAdapter.setOnItemClickListener(new MineStuLearnAdapter.OnLearnItemClickListener() {
            @Override
            public void onItemClick(MineStuLearnModel.DataBean data) {

                // status_id picks the destination: 1 opens the learn item, 2 opens a work page
                // chosen by type_id, 3 opens the learn detail. Other values do nothing.
                int status_id = data.getStatus_id();

                String id = data.getId();

                if (status_id == 1) {

                    ActivityLauncher.openLearnItem(activity, "MainMine", 0, String.valueOf(id), String.valueOf(0));

                } else if (status_id == 2) {

                    String type_id = data.getType_id();
                    // With status 2, an empty type_id or id skips navigation entirely.
                    if (!TextUtils.isEmpty(type_id) && !TextUtils.isEmpty(id)) {
                        // type_id "2" opens the work detail and "1" opens the course work detail
                        // with the item's course id. Any other type_id does nothing.
                        if (CommonUtils.isEqualOrBothEmpty(type_id, "2")) {
                            ActivityLauncher.openWorkDetail(activity, "MainMine", String.valueOf(id), 0);
                        } else if (CommonUtils.isEqualOrBothEmpty(type_id, "1")) {
                            ActivityLauncher.openCourseWorkDetail(activity, "MainMine", String.valueOf(id), String.valueOf(data.getCourse_id()), 0, false);
                        }

                    }

                } else if (status_id == 3) {

                    ActivityLauncher.openLearnDetail(activity, "MainMine", 0, String.valueOf(id));

                }

            }

        });

        classAdapter.setOnItemClickListener(new ClassListAdapter.OnClassListClickListener() {
            @Override
            public void onItemClick(LibStuClassList.DataBean data) {
                String class_name = data.getClass_name();
                String class_id = data.getClass_id();
                // Opens the class detail page under the "myClass" source with the item's name and
                // id.
                ActivityLauncher.openClassDetail(activity, "myClass", 0, class_name, class_id, true);


            }
        });

        liveAdapter.setOnItemClickListener(new MineStuLiveAdapter.OnLiveItemClickListener() {
            @Override
            public void onItemClick(MineStuLiveModel.DataBean data) {

                int anInt;
                // status_id 1 is passed on as mode 1 and every other status as 2, together with
                // the live id and cover URL.
                if (data.getStatus_id() == 1) {
                    anInt = 1;
                } else {
                    anInt = 2;
                }

                Navigator.startWithPermission(activity, data.getLive_id(), anInt, data.getCover_url());

            }
        });

        // 新消息
        noticeManager.setNoticeListener(new MessageFetcher.NoticeListener(){
            @Override
            public void onSuccess(final LibUserNoReadNotice.DataBean data) {
                if (data != null) {
                    // Only on == 1 sets the flag. Any other value, null data, or an error clears
                    // it, so a failed check never leaves the badge lit.
                    int on = data.getOn();
                    // 1 表示有新消息
                    if (on == 1) {
                        setNoticeFlag(true);
                    } else {
                        setNoticeFlag(false);
                    }
                }
                else {
                    setNoticeFlag(false);
                }
            }


            @Override
            public void onError(String msg) {
                // 新消息失败，置为无消息
                setNoticeFlag(false);
                Logger.error("tag", "新消息检查失败！" + msg);
            }
        });
    }

    // ==================== 数据加载方法 ====================

    /**
     * 更新提示消息，有一个新消息即可
     */
    public void setUnreadCount(final int count) {
        // Any count above zero counts as unread. For example, 3 gives true and 0 gives false. The
        // badge then combines this with hasNotice.
        this.hasUnread = count > 0;
        updateSelectedState();
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // The ad load and user validation run for every user type. The rest depends on the same
        // isOrdinaryUser test that updateLoginState uses to pick the layout.
        if (null != minePresenter) {
            minePresenter.loadAd();
        }

        loginRequester.validateUser();

        if (UserInfoUtils.isOrdinaryUser()) {
            // Ordinary users load the three tab lists; results land in the adapters through the
            // bindListeners callbacks.
            minePresenter.loadLearn();
            minePresenter.loadLive();
            classApi.loadMyClassList();
        }
        else {
           // Non-ordinary users instead refresh the anchor flag, cart count and coin balance shown
           // in the scroll layout.
           liveRequester.checkAnchor();
            cartPresenter.loadCartsNum();
            textbookManager.fetchBaseData();
        }
    }

    /**
     * 切换选中的 tab
     */
    private void selectTab(int position) {
        // Position -1, used by updateLoginState for non-ordinary users, selects no tab and hides
        // all three lists. Positions 0 to 2 show exactly one list.
        tabIndicator.setTabState(position);

        learnTab.setSelected(position == 0);
        classTab.setSelected(position == 1);
        liveTab.setSelected(position == 2);

        learnList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        classList.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        liveList.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }


    private void startIconAnimation() {
        // Only the VIP view of the currently visible layout is animated. Any running animator for
        // it is cancelled and its translation reset before a new one starts.
        if (UserInfoUtils.isOrdinaryUser()) {
            if (cardAnimator != null) {
                cardAnimator.cancel();
                cardAnimator = null;
                vipCard.clearAnimation();
                vipCard.setTranslationY(0f);
            }
            // Moves the card up by smallGap, back, down by smallGap, and back within each 2300ms
            // run.
            cardAnimator = ObjectAnimator.ofFloat(vipCard, "translationY", 0f, -smallGap, 0f, smallGap, 0f);
            // A repeat count of 3 means four runs in total, so the bounce stops after 9200ms until
            // the next resume or unhide.
            cardAnimator.setRepeatCount(3);
            cardAnimator.setDuration(2300);
            cardAnimator.setRepeatMode(ValueAnimator.RESTART);
            cardAnimator.setInterpolator(new LinearInterpolator());
            cardAnimator.start();
        } else {
            if (iconAnimator != null) {
                iconAnimator.cancel();
                iconAnimator = null;
                vipEntry.clearAnimation();
                vipEntry.setTranslationY(0f);
            }
            iconAnimator = ObjectAnimator.ofFloat(vipEntry, "translationY", 0f, -smallGap, 0f, smallGap, 0f);
            iconAnimator.setRepeatCount(3);
            iconAnimator.setDuration(2300);
            iconAnimator.setRepeatMode(ValueAnimator.RESTART);
            iconAnimator.setInterpolator(new LinearInterpolator());
            iconAnimator.start();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps within 500ms of the previous one are ignored, so a double tap cannot launch two
        // screens.
        if (CommonUtils.isFastClick(500)) return;


        if (v == settingIcon || v == messageIcon) {
            // settingIcon and messageIcon both open settings.
            ActivityLauncher.openSetting(activity, "mine", 0);

        } else if (v == titleAvatarView || v == scanIcon) {
            // titleAvatarView and scanIcon open the message center. updateSelectedState marks
            // these same two views when notices are pending.
            ActivityLauncher.openMessageCenter(activity, "mainOneNew", 0);

        } else if (v == headImage || v == avatarView) {
            ActivityLauncher.openUserInfo(activity, "mine", 0);

        } else if (v == vipCard || v == vipEntry) {
            ActivityLauncher.openVipCenter(activity, "mine", 0, false, "");


        } else if (v == storageItem || v == storageEntry) {
            // Passes WRITE_EXTERNAL_STORAGE and a callback to the permission library. The
            // callback's a() shows the storage-permission toast, and its b() opens the local music
            // screen.
            com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE),

                   new com.qw.soul.permission.d.b() {
                                @Override
                                public void a(com.qw.soul.permission.bean.a[] permissions) {
                                    ToastUtils.showPlainToast(activity.getString(org.cocos2dx.lib.R.string.permission_no_need_storage));

                                }
                                @Override
                                public void b(com.qw.soul.permission.bean.a[] permissions) {
                                    // The local music screen is launched through
                                    // MiscUtils.runOnMainThread rather than directly from the
                                    // callback.
                                    MiscUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ActivityLauncher.openLocalMusic(activity, "mine", 0);

                                        }
                                    });
                                }

                            }
                    );

        } else if (v == orderItem || v == orderEntry) {
            ActivityLauncher.openOrders(activity, "mine", 0);


        } else if (v == couponItem || v == coinEntry) {
            ActivityLauncher.openCoupons(activity, "mine", 0,false);
        } else if (v == teacherClassItem) {
            ActivityLauncher.openTeacherClass(activity, "mine", 0);
        } else if (v == cartItem) {
            ActivityLauncher.openCart(activity, "mine", 0);
        } else if (v == liveEntry) {
            // Depends on the last anchor check from refreshData. Before that check answers,
            // isAnchor is false and the live list opens.
            if (isAnchor) {
                ActivityLauncher.openAnchorLive(activity, "mine", 0);
            } else {
                ActivityLauncher.openLiveList(activity, "mine", 0);
            }
        } else if (v == learningEntry) {
            ActivityLauncher.openLearning(activity, "mine", 0);

        } else if (v == campusEntry) {
            ActivityLauncher.openCampus(activity, "mine", 0);

        } else if (v == learnTab) {
            // currentTab is stored as well as shown, so updateLoginState restores this tab the
            // next time the page appears.
            currentTab = Tab.LEARN;
            selectTab(0);

        } else if (v == classTab) {
            currentTab = Tab.CLASS;
            selectTab(1);
        } else if (v ==liveTab) {
            currentTab = Tab.LIVE;
            selectTab(2);

        } else if (v == adImage || v == adImageSmall) {
            // With no ad loaded, or after an ad error, the tap is ignored.
            if (null != adData) {
                ActivityLauncher.openAdContent(activity, adData.getContent_type(), adData.getContent(), adData.getImg_address());
            }
        }

    }
    /**
     * Called from the notice listener with the result of each unread-notice check.
     */
    public void setNoticeFlag(final boolean noticeFlag) {
        this.hasNotice = noticeFlag;
        updateSelectedState();
    }
    /**
     * Both views may be null if a flag arrives before onViewCreated has bound them, hence the null
     * checks.
     */
    public void updateSelectedState() {
        if (titleAvatarView != null) {
            // The badge is on when either source reports something: a pending notice, an unread
            // count above zero, or both.
            titleAvatarView.setSelected(hasNotice||hasUnread);
        }
        if (scanIcon != null) {
            scanIcon.setSelected(hasNotice||hasUnread);
        }
    }


    /**
     * 切换两种布局的显示，并同步选中的 tab
     */
    private void updateLoginState() {
        // Ordinary users get the app-bar layout with tabs; everyone else gets loginLayout with no
        // tab selected.
        if (UserInfoUtils.isOrdinaryUser()) {
            loginLayout.setVisibility(View.GONE);
            appBar.setVisibility(View.VISIBLE);
            int position = 0;
            // 根据当前 tab 更新
            if (currentTab == Tab.LEARN) {
                position = 0;
            } else if (currentTab == Tab.CLASS) {
                position = 1;
            } else if (currentTab == Tab.LIVE) {
                position = 2;
            }
            // Re-applies the remembered tab, so the selected text, indicator and visible list
            // agree after each show.
            selectTab(position);

        } else {
            // In the scroll layout the app bar is gone, so only the scroll listener tints a title
            // bar.
            loginLayout.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.GONE);
            // 不选中任何 tab
            selectTab(-1);
        }

    }

    private void updateUserInfo() {
        // Both VIP views, the one in the app bar and the one in the scroll layout, are filled from
        // the same stored remaining-days value.
        int surplus = UserPrefs.getInstance().getVipSurplus();

        // Any positive remaining value shows the privilege title and expiry text and hides the
        // badge. Zero or negative shows the become-VIP title and badge instead.
        if (surplus > 0) {
            // The number is placed before the expiry string, so a surplus of 15 produces "15"
            // followed by that string's text.
            String content = surplus + activity.getString(org.cocos2dx.lib.R.string.vip_out_of_date);
            vipTitle.setText(activity.getString(org.cocos2dx.lib.R.string.look_my_privilege));
            vipBadge.setVisibility(View.INVISIBLE);
            vipExpireText.setText(content);
            vipExpireText.setVisibility(View.VISIBLE);
            vipExpireIcon.setVisibility(View.VISIBLE);


            vipEntryTitle.setText(activity.getString(org.cocos2dx.lib.R.string.look_my_privilege));
            vipEntryBadge.setVisibility(View.INVISIBLE);
            vipEntryExpireText.setText(content);
            vipEntryExpireText.setVisibility(View.VISIBLE);
            vipEntryExpireIcon.setVisibility(View.VISIBLE);

            // VIP users get largePadding around the avatar. Non-VIP users get smallGap less, for
            // example 60px versus 54px at 3x density.
            headImage.setPadding(largePadding, largePadding, largePadding, largePadding);
            avatarView.setPadding(largePadding, largePadding, largePadding, largePadding);
        } else {
            vipTitle.setText(activity.getString(org.cocos2dx.lib.R.string.become_vip));
            vipBadge.setVisibility(View.VISIBLE);
            vipExpireText.setVisibility(View.INVISIBLE);
            vipExpireIcon.setVisibility(View.INVISIBLE);


            vipEntryTitle.setText(activity.getString(org.cocos2dx.lib.R.string.become_vip));
            vipEntryBadge.setVisibility(View.VISIBLE);
            vipEntryExpireText.setVisibility(View.INVISIBLE);
            vipEntryExpireIcon.setVisibility(View.INVISIBLE);

            int pad = largePadding - smallGap;
            headImage.setPadding(pad, pad, pad, pad);
            avatarView.setPadding(pad, pad, pad, pad);
        }

        String headImg = UserPrefs.getInstance().getHeadImg();
        // The same stored head image loads into both circular avatars, with the round placeholder
        // until it arrives.
        ImageLoader2.loadUrlCircle(activity, headImage, headImg, avatarSize, org.cocos2dx.lib.R.drawable.zhanwei_yuan);
        ImageLoader2.loadUrlCircle(activity, avatarView, headImg, avatarSize, org.cocos2dx.lib.R.drawable.zhanwei_yuan);

        String nickName = UserPrefs.getInstance().getNickName();
        nickNameText.setText(nickName);

        String uName = UserPrefs.getInstance().getName();
        realNameText.setText(uName);

        String userTag = UserInfoUtils.getUserTag();
        userTagText.setText(userTag);
        userTagTextSmall.setText(userTag);

        // The local music count appears only in the non-ordinary layout, so the databases are
        // queried only for those users.
        if (!UserInfoUtils.isOrdinaryUser()) {
            List<LocalNBMusicModel> nbList = LocalNBMusicDao.getInstance(activity).queryUserMusic();
            List<LocalMusicModel> localList = LocalMusicDao.getInstance(activity).queryLocalMusicList();

            int size = 0;

            // Null or empty results add nothing. Two users' songs plus five local songs, for
            // example, show "7".
            if (null != nbList && nbList.size() > 0) {
                size += nbList.size();
            }

            if (null != localList && localList.size() > 0) {
                size += localList.size();
            }


            localMusicCount.setText(String.valueOf(size));
        }
    }


}
