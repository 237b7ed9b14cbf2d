/*
 * Shows one video course: it reads the course id from the intent, builds the header, a two-page
 * pager (web intro and catalog) and the title bar, then requests the course detail and fills the
 * views when it arrives. The call order in onCreate matters: readIntent sets the id, the activity
 * reference and the title height that findViews uses, and initViewPager creates the catalog
 * fragment that setListeners attaches to; only then is the detail loaded. The bound detail sets
 * needBuy, coin and vipCoin, which decide whether the start button and catalog taps open the
 * player or an unlock dialog. Unlocking goes through the same API object and, on success, reloads
 * the detail so needBuy is refreshed.
 */
package com.talvalio.videocourse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.videocourse.data.VideoCourseApi;
import com.talvalio.videocourse.fragment.CourseDetailFragment;
import com.talvalio.videocourse.fragment.WebDetailFragment;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibVideoCourseDetail;
import com.talletia.zgtclive.data.DialogController;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class VideoCourseDetailActivity extends BaseFActivity implements View.OnClickListener {
    /**
     * Holds the activity itself so anonymous listeners can pass it as a context; it is assigned in
     * readIntent, so any use before that sees null.
     */
    private VideoCourseDetailActivity activity;

    //控件
    private CourseNestedLayout nestedLayout;//滚动布局
    private RelativeLayout headContent;//头部
    private ImageView coverImage;
    private TextView nameText,subText,categoryText,classHourText,averageStudyDayText,levelText;
    private TextView startButton;

    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private RelativeLayout contentLayout;

    private ViewPager viewPager;

    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    /**
     * Titles for the two pager tabs, built in onCreate before initViewPager hands them to the tab
     * layout.
     */
    private String[] tabTitles;
    /**
     * Pages of the pager, index 0 intro and index 1 catalog; instantiateItem swaps in restored
     * instances so this list and the two fields below point at what is on screen.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private WebDetailFragment introFragment;
    private CourseDetailFragment catalogFragment;
    /**
     * Kept as a field so a catalog fragment restored by the pager can be given the same listener
     * again.
     */
    private CourseDetailFragment.DetailItemClickListener catalogListener;

    //变量
    private int titleHeight,headerHeight;
    /**
     * Course id from the intent extra, 0 when absent; it is sent as a string in both the detail
     * and the unlock request.
     */
    private int courseId;
    /**
     * Filled by bindCourseDetail and passed on unchanged when a share platform is picked.
     */
    private String shareUrl,courseName,courseDesc,coverUrl;

    //自定义类
    private DialogController dialog;
    private VideoCourseApi courseModel;
    private LoadingDialog loadingDialog;

    /**
     * Catalog items from the last bound detail; the start button plays the id of the first one.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> courseItems;

    /**
     * True only when the detail reports is_buy 1 and unlock other than 1; while true, playback is
     * gated behind the unlock dialog.
     */
    private boolean needBuy;
    /**
     * Prices shown in the unlock dialog; coin is clamped at 0 when bound, vipCoin is taken as
     * sent.
     */
    private int coin,vipCoin;

    /**
     * Creates the API, dialog and loading helpers and looks up the views; it must run after
     * readIntent because headerHeight depends on titleHeight and the helpers take the activity
     * reference.
     */
    private void findViews() {
        //自定义类
        courseModel = new VideoCourseApi();
        dialog = new DialogController(activity);
        loadingDialog = new LoadingDialog(activity);

        //控件
        nestedLayout = findViewById(R.id.nested_scroll_view);
        headContent = findViewById(R.id.rl_head_content);
        coverImage = findViewById(R.id.iv_cover);
        nameText = findViewById(R.id.tv_name);
        subText = findViewById(R.id.tv_sub_head);
        categoryText = findViewById(R.id.tv_category_title);
        classHourText = findViewById(R.id.tv_class_hour_title);
        averageStudyDayText = findViewById(R.id.tv_average_day_title);
        levelText = findViewById(R.id.tv_level_title);
        startButton = findViewById(R.id.tv_start);

        tabContainer = findViewById(R.id.ll_tab);
        tabLayout = findViewById(R.id.tl_tabs);
        contentLayout = findViewById(R.id.rl_content);

        viewPager = findViewById(R.id.vp_content);

        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        headerHeight = titleHeight + AppGlobals.statusBarHeight;
        // Sets up the title bar with back and share icons and an empty title; bindCourseDetail
        // fills the title text later and the scroll listener toggles its visibility.
        UserInfoUtils.bindUserCard(leftText,null,leftIcon, R.drawable.fanhuijiantou,
                titleText,
                "",
                rightText,null,
                rightIcon, R.drawable.jpfenxiang ,
                statusBar,AppGlobals.statusBarHeight);
        // Relies on headerHeight computed just above, e.g. 44dp at density 3 gives 132 px, plus a
        // 72 px status bar, gives 204.
        nestedLayout.setTitleH(headerHeight);
    }

    /**
     * Wires clicks, scroll fading, both API callbacks, the catalog tap handler and the dialog
     * callback; catalogFragment must already exist, so this runs after initViewPager.
     */
    public void setListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        startButton.setOnClickListener(this);

        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.OnViewScrollListener() {
            @Override
            public void onScrolled(int scrollH) {

                // Title bar opacity follows scroll distance as a share of the header's top height:
                // with a top height of 400 and scrollH 200, alpha is 0.5 × 255 = 127.5, cast to
                // 127.
                float alpha = ((float)scrollH) / nestedLayout.getTopHeight() * 255f;
                statusBar.setBackgroundColor(Color.argb((int)alpha, 0x36, 0x3f, 0x4c));
                titleLayout.setBackgroundColor(Color.argb((int)alpha, 0x36, 0x3f, 0x4c));
                // The title text appears once the scroll distance reaches the bottom edge of
                // nameText, so the name moves from the header into the bar.
                if (scrollH >= nameText.getBottom()) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Detail request results; both paths close the loading dialog opened by loadCourseDetail.
        courseModel.setDetailListener(new VideoCourseApi.DetailListener() {
            @Override
            public void onFail(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(LibVideoCourseDetail.DataBean detail) {
                loadingDialog.dismiss();
                bindCourseDetail(detail);
            }
        });

        // Catalog taps share the start button's gate: when needBuy is set the unlock dialog opens,
        // otherwise the player opens with the child position as its fourth argument and the group
        // position unused.
        catalogListener = new CourseDetailFragment.DetailItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                if (needBuy) {
                    showUnlockDialog();
                } else {
                    ActivityLauncher.openVideoCoursePlay(activity,"vcDetail",0,
                            String.valueOf(childPosition),String.valueOf(0));
                }
            }
        };
        catalogFragment.setItemClickListener(catalogListener);

        // Dispatches on the string the dialog returns: "one" or the confirm label starts the
        // unlock, "two" opens the member center and the recharge label opens the coin purse, both
        // with request code 101; cancel does nothing.
        dialog.setCallback(new DialogController.DialogCallback() {
            @Override
            public void onSubmit(String s) {
                if (CommonUtils.isEqualOrBothEmpty(s, "one")) {
                    unlockCourse();
                } else if (CommonUtils.isEqualOrBothEmpty(s, "two")) {
                    ActivityLauncher.openMemberCenter(activity,"VideoCourseDetail", 101,
                            true,"");
                } else if (CommonUtils.isEqualOrBothEmpty(s, getString(R.string.basetxt_sure_tag))) {
                    //确认解锁
                    unlockCourse();
                } else if (CommonUtils.isEqualOrBothEmpty(s,getString(R.string.basetxt_recharge86))) {
                    ActivityLauncher.openCoinPurse(activity,"VideoCourseDetail", 101,true);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // Unlock result: code 0 shows success and reloads the detail so needBuy and the prices
        // refresh, code 35 opens the recharge dialog, and any other code shows the server message.
        courseModel.setNetModelListener(new VideoCourseApi.NetModelListener() {

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(BaseNetModel model) {
                int code = model.getCode();
                if (code == 0) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_unlock_ssfully1915));
                    loadCourseDetail();
                } else if (code == 35) {
                    showRechargeDialog();
                } else {
                    ToastUtils.showShortToastWithAppContext(model.getMessage());
                }
            }
        });
    }

    /**
     * Sends the unlock request for this course; its outcome arrives in the NetModelListener set in
     * setListeners.
     */
    private void unlockCourse() {
        if (courseModel != null) {
            courseModel.loadNetModel(String.valueOf(courseId));
        }
    }

    /**
     * Recharge prompt whose single action label routes to the coin purse through the dialog
     * callback.
     */
    public void showRechargeDialog() {
        if (dialog != null) {
            dialog.show(getString(R.string.basetxt_insuffiecharge3624), null, null, getString(R.string.basetxt_recharge86),null, true);
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String type) {

                // A second platform pick is dropped while CommonUtils.isThrottledA(500) reports a
                // recent call.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                ActivityLauncher.openShare(activity, type,shareUrl,courseName, courseDesc,coverUrl,0);
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Chooses the prompt from membership and prices: when getVipSurplus is above 0 a single
     * confirm option shows the vipCoin price; otherwise a positive coin shows a title with two
     * options priced in coin and vipCoin, and a coin of 0 shows a confirm option with that amount.
     */
    private void showUnlockDialog() {
        if (dialog != null) {
            if (UserPrefs.getInstance().getVipSurplus() > 0) {
                //是会员
                if (vipCoin > 0) {
                    dialog.show(getString(R.string.basetxt_start_learning1412) + "("+String.valueOf(vipCoin)+getString(R.string.coin_to_unlock)+")", null,
                            null,
                            getString(R.string.basetxt_sure_tag), getString(R.string.cancel), true);
                } else {
                    dialog.show(getString(R.string.basetxt_start_learning1412) + "("+String.valueOf(vipCoin)+getString(R.string.coin_to_unlock)+")",
                            null,null,
                            getString(R.string.basetxt_sure_tag), getString(R.string.cancel), true);
                }
            } else {
                //非会员
                if (coin > 0) {
                    //需要付费
                    if (vipCoin > 0) {
                        dialog.show(getString(R.string.basetxt_unlocki_course1612),
                                getString(R.string.basetxt_start_learning1412) + "("+
                                String.valueOf(coin)+getString(R.string.coin_to_unlock)+")",
                                getString(R.string.basetxt_open_a_member1312)+"("+
                                        String.valueOf(vipCoin)+getString(R.string.coin_to_unlock)+")",
                                null,getString(R.string.cancel),
                                true);
                    } else {
                        dialog.show(getString(R.string.basetxt_unlocki_course1612),
                                getString(R.string.basetxt_start_learning1412) + "("+
                                        String.valueOf(coin)+getString(R.string.coin_to_unlock)+")",
                                getString(R.string.basetxt_open_a_member1312)+"("+
                                String.valueOf(vipCoin)+getString(R.string.coin_to_unlock)+")",
                                null,getString(R.string.cancel),
                                true);
                    }
                } else {
                    //免费
                    dialog.show(getString(R.string.basetxt_start_learning1412) + "("+
                                    String.valueOf(coin)+getString(R.string.coin_to_unlock)+")",
                            null,null,getString(R.string.basetxt_sure_tag), getString(R.string.cancel), true);
                }
            }
        }
    }

    /**
     * Shows the loading dialog before requesting; the DetailListener dismisses it on either
     * result.
     */
    private void loadCourseDetail() {
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        courseModel.loadCourseDetail(String.valueOf(courseId));
    }

    /**
     * Must run first in onCreate: computes titleHeight, reads courseId (0 by default) and sets
     * activity for the helpers built in findViews.
     */
    private void readIntent() {
        titleHeight = DensityUtil.dp2px(this,44);
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra("courseId",0);
        }
        activity = this;
    }

    /**
     * Builds the intro and catalog pages, links tab clicks and pager scroll to the tab layout,
     * then opens on the catalog page.
     */
    private void initViewPager() {
        if (fragments != null && fragments.size()>0) {
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);
        introFragment = WebDetailFragment.newInstance();
        fragments.add(introFragment);
        catalogFragment = CourseDetailFragment.newInstance();
        fragments.add(catalogFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            //对应位置的页面
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            //页面数量
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses the restored fragment, so the fields and the
                // catalog listener follow the instance that is actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Writing back by position keeps getItem and the fields in step with the fragment
                // the manager actually attached.
                fragments.set(position, fragment);
                if (fragment instanceof WebDetailFragment) {
                    introFragment = (WebDetailFragment) fragment;
                } else if (fragment instanceof CourseDetailFragment) {
                    catalogFragment = (CourseDetailFragment) fragment;
                    catalogFragment.setItemClickListener(catalogListener);
                }
                return fragment;
            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动中
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position, positionOffset);
            }

            //选中页面
            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on index 1, the catalog, rather than on the intro.
        viewPager.setCurrentItem(1);
    }

    /**
     * Copies the detail into the share fields, the header texts, the pricing state and both
     * fragments; a null detail leaves everything as it was. Missing strings become empty and
     * negative counts become 0 before display.
     */
    private void bindCourseDetail(LibVideoCourseDetail.DataBean detail) {
        if (detail != null) {
            //分享链接
            shareUrl = detail.getLesson_shared_url();
            // The share icon is shown only when a share link exists; INVISIBLE keeps its space in
            // the layout.
            if (!TextUtils.isEmpty(shareUrl)) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.INVISIBLE);
            }

            courseName = detail.getName();
            courseDesc = detail.getDescription();
            coverUrl = detail.getCover_url();

            detail.getId();
            String nameStr = detail.getName();
            if (TextUtils.isEmpty(nameStr)) {
                nameStr = "";
            }
            nameText.setText(nameStr);
            titleText.setText(nameStr);
            subText.setText("");
            String category = detail.getCategory_name();
            if (TextUtils.isEmpty(category)) {
                category = "";
            }
            categoryText.setText(category);
            int classHour = detail.getClass_hour();
            if (classHour < 0 ) {
                classHour = 0;
            }
            // Builds the count followed by the class-hour suffix, then draws the part between the
            // two located substrings at 0.6 size so the number stands out.
            String classHourStr = String.valueOf(classHour) + getString(R.string.basetxt_class_hour106);
            classHourText.setText(CommonUtils.relativeSizeSpan(classHourStr,0.6f,
                    classHourStr.indexOf(getString(R.string.basetxt_course63)), classHourStr.indexOf(getString(R.string.pickerview_hours))+1));
            int averageDay = detail.getAverage_study_day();
            if (averageDay < 0 ) {
                averageDay = 0;
            }
            // Same treatment for days: the smaller span starts at the day suffix and covers one
            // character.
            String averageDayStr = String.valueOf(averageDay)+getString(R.string.basetxt_day33);
            averageStudyDayText.setText(CommonUtils.relativeSizeSpan(averageDayStr,0.6f,
                    averageDayStr.indexOf(getString(R.string.basetxt_day33)), averageDayStr.indexOf(getString(R.string.basetxt_day33))+1));
            int level = detail.getLearning_level();
            if (level < 0) {
                level = 0;
            }
            levelText.setText("LV "+ String.valueOf(level));
            int isBuy = detail.getIs_buy();
            int unlock = detail.getUnlock();
            coin = (int)detail.getCoin();
            if (coin < 0) {
                coin = 0;
            }
            vipCoin = (int)detail.getVip_coin();
            // Example: is_buy 1 with unlock 0 gives needBuy true; is_buy 1 with unlock 1, or any
            // other is_buy, gives false.
            if (isBuy == 1) {
                if (unlock == 1) {
                    needBuy = false;
                } else {
                    needBuy = true;
                }
            } else {
                needBuy = false;
            }
            startButton.setText(getString(R.string.basetxt_start_learning1412));
            // An empty description falls back to the no-introduction text before being sent to the
            // intro page.
            String intro = detail.getDescription();
            if (TextUtils.isEmpty(intro)) {
                intro = getString(R.string.basetxt_no_introduction1512);
            }
            // Each fragment is filled only when present; the fields track the pager's instances
            // through instantiateItem.
            if (introFragment != null) {
                introFragment.loadContent(intro);
            }
            courseItems = detail.getItems();
            if (catalogFragment != null) {
                catalogFragment.setItems(courseItems);
            }
            String coverUrl = detail.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                // Loads the cover without cache, sized to the image view's current width, with a
                // placeholder.
                ImageLoader2.loadUrlNoCache(activity,coverImage,coverUrl,coverImage.getWidth(), R.drawable.zhanwei_fang);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button returns early while CommonUtils.isThrottledA(500) reports a recent tap.
        switch (v.getId()) {
            case R.id.iv_left:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                finish();
                break;
            case R.id.iv_right:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                showShareDialog();
                break;
            case R.id.tv_start:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (needBuy) {
                    showUnlockDialog();
                } else {
                    //直接播放
                    if (courseItems != null && courseItems.size()>0) {
                        // Plays the first catalog item by its id; with no items the tap does
                        // nothing.
                        ActivityLauncher.openVideoCoursePlay(activity,"coursedetail",0,String.valueOf(courseItems.get(0).getId()),String.valueOf(0));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocourse_detail);
        // Tab titles are built here because initViewPager reads them next.
        tabTitles = new String[]{getString(R.string.basetxt_course_duction1912),getString(R.string.basetxt_course_content1412)};
        readIntent();
        findViews();
        initViewPager();
        setListeners();
        loadCourseDetail();
    }

    @Override
    protected void onDestroy() {
        if (courseModel != null) {
            // Sends the detail-view tracking call before the activity is torn down.
            courseModel.trackCourseDetailView();
        }
        super.onDestroy();
    }
}
