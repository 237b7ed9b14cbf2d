/*
 * Shows one textbook's details: it reads the title and book id from the launching Intent, builds
 * the views and two tab pages, then asks TextbookManager for the detail while a loading dialog is
 * shown. onCreate must run its steps in order: initData sets context and tabTitles, initViews
 * creates the managers and finds the views, setupTabs and setListeners use them, and
 * loadBookDetail starts the request last. When the detail arrives, bindBookDetail chooses between
 * the content area and the locked area. In the locked area the free-unlock button asks for
 * permissions and hands off to QrScanHandler, whose callback shows the success or failure state.
 * Tapping unlock-now reloads the detail.
 */
package com.talvalio.book.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.QrScanHandler;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.book.fragment.BookDetailFragment;
import com.talvalio.manager_common.MessageFetcher;
import com.talvalio.manager_common.TextbookManager;
import com.melvolor.models.LibTeachTextBookDetail;
import com.qw.soul.permission.SoulPermission;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 教材详情页面
 * 用于显示教材的详细信息，包括描述、封面、购买状态等
 */
public class BookDetailActivity extends BaseFActivity implements View.OnClickListener {
    
    /**
     * Set to this activity in initData; initViews passes it to LoadingDialog, so initData must run
     * before initViews.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Created in initViews; its scan callback is set in setListeners and it receives every
     * onActivityResult forwarded by this activity.
     */
    private QrScanHandler cameraHelper;
    
    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private CourseNestedLayout nestedLayout;
    private RelativeLayout headContentLayout;
    private ImageView coverImage;
    private ImageView lockIcon;
    private TextView bookNameText;
    private TextView descriptionText;
    private ExpandableTextView expandableDescription;
    private TextView sourceText;
    private TextView expandText;
    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;
    private RelativeLayout lockedLayout;
    private LinearLayout stateLayoutOne;
    private ImageView coverImageSecond;
    private TextView bookNameSecondText;
    private TextView descriptionSecondText;
    private LinearLayout buyLayoutOne;
    private LinearLayout stateLayoutTwo;
    private TextView titleThirdText;
    private LinearLayout stateLayoutThree;
    private TextView titleFourthText;
    private RelativeLayout lockStateLayout;
    private LinearLayout buyLayoutTwo;
    private LinearLayout buyButtonLayout;
    private LinearLayout freeButtonLayout;
    private TextView freeText;
    private TextView freeSecondText;
    private TextView unlockButtonText;
    private TextView unlockStatusText;
    
    /**
     * Replaced by the "title" extra, which may be null; initViews then falls back to a string
     * resource when the value is empty.
     */
    private String title = "";
    /**
     * Sent to the detail request and to each tab fragment as a decimal string; it is 0 when the
     * Intent lacks the extra.
     */
    private int bookId;
    /**
     * Filled from the detail; showBuyState treats 0 as having no goods to buy and shows only the
     * free button, otherwise the value is passed to the commodity page.
     */
    private int relationGoodsId;
    /**
     * Set by bindBookDetail and never null after it runs; setLockState(false) shows it in the
     * title bar.
     */
    private String bookName;
    
    private TextbookManager bookManager;
    private MessageFetcher lessonManager;
    
    private String[] tabTitles;
    /**
     * Holds one fragment per entry of tabTitles, in the same order, and backs the ViewPager
     * adapter.
     */
    private List<BookDetailFragment> chapterFragments = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_detail_layout);
        
        // These calls depend on each other: setListeners needs the managers built in initViews,
        // and the detail listener must be registered before loadBookDetail sends the request.
        initData();
        initViews();
        setupTabs();
        setListeners();
        loadBookDetail();
    }
    
    @Override
    protected void onDestroy() {
        // Cancels the detail, audio-list and train-list requests so their listeners do not run
        // against this activity after it is destroyed.
        if (bookManager != null) {
            bookManager.cancelDetailRequest();
            bookManager.cancelAudioListRequest();
            bookManager.cancelTrainListRequest();
        }
        super.onDestroy();
    }
    
    /**
     * 初始化数据
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            bookId = intent.getIntExtra("bookId", 0);
        }
        context = this;
        // The order of the two titles sets the fragment index used in setupTabs: index 0 gets the
        // first title and index 1 gets the second.
        tabTitles = new String[]{
                getString(R.string.basetxt_heel_practice1312),
                getString(R.string.basetxt_teaching_audio1412)
        };
    }
    
    /**
     * 设置监听器
     */
    public void setListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        buyLayoutOne.setOnClickListener(this);
        freeButtonLayout.setOnClickListener(this);
        buyButtonLayout.setOnClickListener(this);
        unlockButtonText.setOnClickListener(this);
        
        // Both outcomes close the loading dialog that loadBookDetail opened; a failure leaves the
        // views as they were and only shows the message.
        bookManager.setDetailListener(new TextbookManager.DetailListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }
            
            @Override
            public void onSuccess(LibTeachTextBookDetail.DataBean data) {
                loadingDialog.dismiss();
                bindBookDetail(data);
            }
        });
        
        // Registers an empty listener; no lesson data is used by this screen.
        lessonManager.setPlaceholderListenerB(new MessageFetcher.PlaceholderListenerB() {});
        
        // The error path toasts the message, copies it into unlockStatusText, and then switches to
        // the failure panel, so the panel opens with the text already set.
        cameraHelper.setScanResultCallback(new QrScanHandler.ScanResultCallback() {
            @Override
            public void onSuccess() {
                // Shows the success panel only; the content stays locked until the user taps
                // unlock-now and the reloaded detail reports it unlocked.
                showUnlockSuccess();
            }
            
            @Override
            public void onError(String errorMsg) {
                CommonUtils.showCustomToastWithTitle(context, R.drawable.jiesuoshibai, errorMsg, null, 14);
                unlockStatusText.setText(errorMsg);
                showUnlockFailed();
            }
        });
    }
    
    /**
     * 初始化视图
     */
    public void initViews() {
        // Both managers are created here and not in initData, so setListeners and loadBookDetail
        // work only after initViews has run.
        bookManager = new TextbookManager();
        lessonManager = new MessageFetcher();
        loadingDialog = new LoadingDialog(context);
        cameraHelper = new QrScanHandler(this);
        
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        
        // 上半部分内容区域
        nestedLayout = (CourseNestedLayout) findViewById(R.id.nestedScrollView);
        headContentLayout = (RelativeLayout) findViewById(R.id.rl_head_content);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        lockIcon = (ImageView) findViewById(R.id.iv_lock);
        bookNameText = (TextView) findViewById(R.id.tv_book_name);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        expandableDescription = (ExpandableTextView) findViewById(R.id.expand_text_view);
        sourceText = (TextView) findViewById(R.id.id_source_textview);
        expandText = (TextView) findViewById(R.id.id_expand_textview);
        
        // 选项卡内容区域
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        tabLayout = (MTabLayout) findViewById(R.id.tab_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        
        // 未解锁状态区域
        nestedLayout.setVisibility(View.INVISIBLE);
        lockedLayout = (RelativeLayout) findViewById(R.id.rl_percentage_wrapper);
        stateLayoutOne = (LinearLayout) findViewById(R.id.ll_state_one);
        coverImageSecond = (ImageView) findViewById(R.id.iv_cover2);
        bookNameSecondText = (TextView) findViewById(R.id.tv_book_name2);
        descriptionSecondText = (TextView) findViewById(R.id.tv_description2);
        stateLayoutTwo = (LinearLayout) findViewById(R.id.ll_state_two);
        titleThirdText = (TextView) findViewById(R.id.tv_title3);
        stateLayoutThree = (LinearLayout) findViewById(R.id.ll_state_three);
        titleFourthText = (TextView) findViewById(R.id.tv_title4);
        buyLayoutOne = (LinearLayout) findViewById(R.id.ll_buy_one);
        lockStateLayout = (RelativeLayout) findViewById(R.id.rl_lock_state);
        lockedLayout.setVisibility(View.GONE);
        
        // 底部购买区域
        buyLayoutTwo = (LinearLayout) findViewById(R.id.ll_buy_two);
        buyButtonLayout = (LinearLayout) findViewById(R.id.ll_buy_now);
        freeButtonLayout = (LinearLayout) findViewById(R.id.ll_click_param);
        freeText = (TextView) findViewById(R.id.tv_free_text);
        freeSecondText = (TextView) findViewById(R.id.tv_free_text2);
        unlockButtonText = (TextView) findViewById(R.id.tv_unlock_now);
        // The bottom buy bar stays hidden until showBuyState shows it for a locked book.
        buyLayoutTwo.setVisibility(View.GONE);
        unlockStatusText = (TextView) findViewById(R.id.tv_unlock_status);
        
        // This fallback covers both a missing extra (null) and an empty one.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.basetxt_detailxtbook2312);
        }
        
        // Sets up the title bar with the back arrow, the title text and a status bar spacer of
        // AppGlobals.statusBarHeight; no right icon is passed (0).
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, title, rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
    }
    
    /**
     * 根据是否锁定切换显示内容
     */
    private void setLockState(boolean isLocked) {
        // The two areas are always switched together, so only one of the nested content and the
        // locked wrapper is shown at a time.
        if (isLocked) {
            nestedLayout.setVisibility(View.INVISIBLE);
            lockedLayout.setVisibility(View.VISIBLE);
            showBuyState();
        } else {
            nestedLayout.setVisibility(View.VISIBLE);
            lockedLayout.setVisibility(View.GONE);
            // Overwrites any earlier title bar text, even when bookName is an empty string.
            titleText.setText(bookName);
        }
    }
    
    /**
     * 显示未解锁状态
     */
    private void showBuyState() {
        // Resets the locked area to its first state: the buy panel is shown, the success and
        // failure panels are hidden, and the unlock-now button is hidden.
        stateLayoutOne.setVisibility(View.VISIBLE);
        stateLayoutTwo.setVisibility(View.GONE);
        stateLayoutThree.setVisibility(View.GONE);
        lockStateLayout.setVisibility(View.VISIBLE);
        buyLayoutTwo.setVisibility(View.VISIBLE);
        unlockButtonText.setVisibility(View.GONE);
        
        // For example, relationGoodsId 0 gives a single red free button with white text, while 42
        // shows both buttons with the free button light gray with dark text, next to a buy button
        // that opens goods 42.
        if (relationGoodsId == 0) {
            freeButtonLayout.setVisibility(View.VISIBLE);
            buyButtonLayout.setVisibility(View.GONE);
            freeButtonLayout.setBackgroundColor(0xFFDA6666);
            freeText.setTextColor(0xFFFFFFFF);
            freeSecondText.setTextColor(0xFFFFFFFF);
        } else {
            freeButtonLayout.setVisibility(View.VISIBLE);
            buyButtonLayout.setVisibility(View.VISIBLE);
            freeButtonLayout.setBackgroundColor(0xFFF9F9F9);
            freeText.setTextColor(0xFF4A4A4A);
            freeSecondText.setTextColor(0xFF4A4A4A);
        }
        
        // The title bar switches to a fixed string resource and no longer shows the book name.
        titleText.setText(context.getString(R.string.basetxt_commodetails1712));
    }
    
    /**
     * 显示解锁失败状态
     */
    private void showUnlockFailed() {
        // Hides lockStateLayout, so the cover and buy panel are not shown with the failure
        // message.
        stateLayoutOne.setVisibility(View.GONE);
        stateLayoutTwo.setVisibility(View.GONE);
        stateLayoutThree.setVisibility(View.VISIBLE);
        lockStateLayout.setVisibility(View.GONE);
        titleText.setText(context.getString(R.string.basetxt_unlock_failure1412));
    }
    
    /**
     * 显示解锁成功状态
     */
    private void showUnlockSuccess() {
        // Hides the buy bar and shows unlockButtonText; its click calls loadBookDetail to refresh
        // the lock state from the server.
        stateLayoutOne.setVisibility(View.GONE);
        stateLayoutTwo.setVisibility(View.VISIBLE);
        stateLayoutThree.setVisibility(View.GONE);
        lockStateLayout.setVisibility(View.VISIBLE);
        buyLayoutTwo.setVisibility(View.GONE);
        unlockButtonText.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.basetxt_unlock_success1412));
    }
    
    /**
     * 绑定教材详情数据
     */
    private void bindBookDetail(LibTeachTextBookDetail.DataBean bookDetail) {
        // For a null detail nothing changes, so both areas stay hidden behind the already
        // dismissed dialog.
        if (bookDetail != null) {
            relationGoodsId = bookDetail.getRelation_goods_id();
            
            bookName = bookDetail.getName();
            // An empty name becomes "" and the title bar is left alone here, but setLockState
            // later sets the title again in both branches.
            if (TextUtils.isEmpty(bookName)) {
                bookName = "";
            } else {
                titleText.setText(bookName);
            }
            bookNameText.setText(bookName);
            bookNameSecondText.setText(bookName);
            titleThirdText.setText(bookName);
            titleFourthText.setText(bookName);
            
            // Example: is_lock 1 with unlock 1 shows the unlocked icon and the content; is_lock 1
            // with unlock 0 shows the locked icon and the buy panel; is_lock 0 shows the free icon
            // and the content whatever unlock is.
            int isLock = bookDetail.getIs_lock();
            int isUnlock = bookDetail.getUnlock();
            
            if (isLock == 1) {
                if (isUnlock == 1) {
                    lockIcon.setImageResource(R.drawable.yijiesuo);
                    setLockState(false);
                } else {
                    lockIcon.setImageResource(R.drawable.weijiesuo);
                    setLockState(true);
                }
            } else {
                lockIcon.setImageResource(R.drawable.mianfei);
                setLockState(false);
            }
            
            // The description goes to three views: the plain text, the expandable text and the
            // locked panel's copy.
            String description = bookDetail.getDescription();
            description = TextUtils.isEmpty(description) ? "" : description;
            descriptionText.setText(description);
            expandableDescription.setText(description);
            descriptionSecondText.setText(description);
            
            // The same cover is loaded into both the content header and the locked panel, each at
            // that view's current width, with the same placeholder.
            String coverUrl = bookDetail.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader2.loadUrlNoCache(this, coverImage, coverUrl,
                        coverImage.getWidth(), R.drawable.zhanwei_juxingv);
            }
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader2.loadUrlNoCache(this, coverImageSecond, coverUrl,
                        coverImageSecond.getWidth(), R.drawable.zhanwei_juxingv);
            }
        }
    }
    
    /**
     * 设置选项卡
     */
    private void setupTabs() {
        // Empties the list first, so calling setupTabs again does not add a second set of
        // fragments.
        if (chapterFragments != null && chapterFragments.size() > 0) {
            chapterFragments.clear();
        }
        
        tabLayout.setTitle(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            // Each fragment gets its tab index and the book id as a string, e.g. bookId 7 gives
            // (0, "7") and (1, "7").
            chapterFragments.add(BookDetailFragment.newInstance(i, String.valueOf(bookId)));
        }
        
        // The adapter reads chapterFragments live, so the page count always matches the list size.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return chapterFragments.size();
            }
            
            @Override
            public Fragment getItem(int position) {
                return chapterFragments.get(position);
            }
        });
        
        // Tab clicks and page swipes are linked both ways: a tab click moves the pager, and pager
        // scrolling and selection update the tab indicator.
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position, positionOffset);
            }
            
            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        
        // Opens on index 1, the page for the second title.
        viewPager.setCurrentItem(1);
    }
    
    /**
     * 加载教材详情数据
     */
    private void loadBookDetail() {
        // The dialog stays up until one of the detail listener's callbacks dismisses it.
        loadingDialog.showMessage(context.getString(R.string.basetxt_floading_tag1));
        bookManager.fetchTextbookDetail(String.valueOf(bookId));
    }
    
    /**
     * 请求摄像头及存储权限
     */
    private void requestCameraPermission() {
        // Requests camera plus external storage read and write together; the first override calls
        // cameraHelper.requestCameraPermissions, and the second shows a toast and then calls
        // SoulPermission.n.
        SoulPermission.getInstance().checkAndRequestPermissions(
                com.qw.soul.permission.bean.b.b(Manifest.permission.CAMERA, 
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 
                        Manifest.permission.READ_EXTERNAL_STORAGE),
                new com.qw.soul.permission.d.b() {
                    @Override
                    public void b(com.qw.soul.permission.bean.a[] permission) {
                        cameraHelper.requestCameraPermissions();
                    }
                    
                    @Override
                    public void a(com.qw.soul.permission.bean.a[] permission) {
                        ToastUtils.showPlainToast("缺少摄像头权限或存储权限");
                        SoulPermission.getInstance().n();
                    }
                });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to cameraHelper, which is the source of the scan callbacks set in
        // setListeners.
        cameraHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Each case runs its action only when CommonUtils.isThrottledA(500) returns false.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
                
            case R.id.tv_unlock_now:
                if (!CommonUtils.isThrottledA(500)) {
                    // Fetches the detail again, so a book the server now reports as unlocked moves
                    // to the content area through bindBookDetail.
                    loadBookDetail();
                }
                break;
                
            case R.id.ll_click_param:
                if (!CommonUtils.isThrottledA(500)) {
                    // Checks CAMERA alone first; its first override moves on to the combined
                    // permission request, and its second only shows a toast.
                    SoulPermission.getInstance().checkAndRequestPermission(
                            Manifest.permission.CAMERA,
                            new com.qw.soul.permission.d.a() {
                                @Override
                                public void b(com.qw.soul.permission.bean.a permission) {
                                    requestCameraPermission();
                                }
                                
                                @Override
                                public void a(com.qw.soul.permission.bean.a permission) {
                                    ToastUtils.showPlainToast(getString(R.string.basetxt_no_cameissions2121));
                                }
                            });
                }
                break;
                
            case R.id.ll_buy_now:
                if (!CommonUtils.isThrottledA(500)) {
                    // 打开商品详情页面
                    ActivityNavigator.openCommodityDetail(this, "buybook", String.valueOf(relationGoodsId), 0);
                }
                break;
        }
    }
}
