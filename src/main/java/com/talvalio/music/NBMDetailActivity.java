/*
 * Shows an album detail screen. onCreate builds the views, a two-page ViewPager and the dialogs.
 * onStart asks AlbumDetailPresenter to load the album, and the presenter's listener fills the
 * header, the prices and both pages through bindAlbumInfo. A nested scroll layout fades in the
 * status bar and title bar as the header scrolls away, and records whether the header is still
 * visible; page switches pass that flag to the selected fragment. The buy button opens a
 * confirmation dialog for users with a positive VIP surplus, and otherwise a message dialog
 * offering either buying or membership. Confirmed purchases go through the presenter, whose
 * callbacks hide or show the buy panel.
 */
package com.talvalio.music;

import android.app.Activity;
import android.content.Context;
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
import com.dorlelor.helper.MessageDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.music.fragment.TrackListFragment;
import com.talvalio.music.fragment.WebViewFragment;
import com.talvalio.music.presenter.AlbumDetailPresenter;
import com.melvolor.models.MusicAlbumInfoModel;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情页
 */

public class NBMDetailActivity extends BaseFActivity implements View.OnClickListener {
    /**
     * 背景
     */
    private CourseNestedLayout nestedLayout;
    private RelativeLayout headContent;
    private ImageView blurCoverView;


    /**
     * header
     */
    private View placeholderView;
    private ImageView albumCoverView;
    private TextView albumNameView;
    private TextView categoryView;
    private TextView masterNameView;
    private View buyPanelView;
    private TextView priceView;
    private TextView buyButton;

    /**
     * tab
     */
    private LinearLayout tabContainer;
    private MIndicator tabIndicator;
    private RelativeLayout contentLayout;
    private ViewPager contentPager;

    /**
     * toolbar
     */
    private LinearLayout titleContainer;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftButton;
    private TextView leftTextView;
    private ImageView rightButton;
    private TextView rightTextView;
    private TextView titleView;


    private Context context;
    /**
     * The 44dp toolbar height in pixels. titleBarHeight adds the status bar height to it, and the
     * scroll layout and scroll listener measure against that sum.
     */
    private int toolbarHeight;
    private int titleBarHeight;

    private FragmentPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private List<Fragment> fragments;
    /**
     * True while the nested layout's scroll offset is below its top height. Each fragment receives
     * this value when its page is selected.
     */
    private boolean headerVisible;

    /**
     * Read from the "albumId" intent extra. It stays null when there is no intent, and it is
     * passed unchanged to the load and buy calls.
     */
    private String albumId;

    //presenter
    private AlbumDetailPresenter albumPresenter;
    //loading
    private LoadingDialog loadingDialog;

    /**
     * Purchase prompt for non-VIP users. The flag its onConfirm receives decides whether to buy or
     * to open the member centre.
     */
    private MessageDialog payManager;
    private CommonDialog2 buyConfirmDialog;

    //分享
    private ShareDialog shareDialog;

    /**
     * The share and price fields below are filled only by bindAlbumInfo, so they hold their
     * default values until the album has loaded.
     */
    private String sharedUrl;
    private float price;
    private float vipPrice;
    private String coverUrl;
    private String albumName;
    private String categoryName;
    private String masterName;

    /**
     * Per-track prices are handed to TrackListFragment. The discounted prices are the amounts
     * quoted in the two buy dialogs.
     */
    private int perMusicPrice;
    private int perMusicVipPrice;
    private int discountedPrice;
    private int discountedVipPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbm_detail);

        // initData must run first, because it assigns context, which the MessageDialog constructor
        // on the next lines and the dialog texts all use.
        initData();
        albumPresenter = new AlbumDetailPresenter();
        loadingDialog = new LoadingDialog(this);
        payManager = new MessageDialog(context);

        // Views must exist before initViewPager sets the tab titles and before setListeners
        // attaches callbacks to them.
        initViews();
        initViewPager();

        //支付
        buyConfirmDialog = new CommonDialog2(this);
        buyConfirmDialog.setFaceIconVisible(false);
        buyConfirmDialog.setSureText(context.getString(R.string.buy));
        buyConfirmDialog.setCancelText(context.getString(R.string.cancel));

        //分享
        shareDialog = new ShareDialog(context);
        // Listeners go last, because they reference the views, the pager's fragment list, the
        // presenter and every dialog created above.
        setListeners();
    }

    private void initData() {
        context = this;
        toolbarHeight = DensityUtil.dp2px(this, 44f);
        Intent intent = getIntent();
        if (intent != null) {
            albumId = intent.getStringExtra("albumId");
        }
        // The tab order must match the fragment order in initViewPager: the introduction at index
        // 0 and the track list at index 1.
        tabTitles = new String[]{
                getString(R.string.basetxt_album_iduction1812),
                getString(R.string.basetxt_album_content1312)
        };
    }

    private void setListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Tapping a tab only moves the pager. The pager's own listener then updates the
                // indicator, which keeps the two in sync for both taps and swipes.
                contentPager.setCurrentItem(index);
            }
        });
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                tabIndicator.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
                // The casts rely on index 0 holding a WebViewFragment and index 1 a
                // TrackListFragment. The fragments list holds the instances actually attached to
                // the pager, so the scroll call reaches the visible page.
                Fragment fragment = fragments.get(position);

                if (position == 0) {
                    ((WebViewFragment) fragment).scrollToTop(headerVisible);
                } else {
                    ((TrackListFragment) fragment).scrollToTop(headerVisible);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.OnViewScrollListener() {
            @Override
            public void onScrolled(int mCurrentY) {
                // The header counts as hidden once the scroll offset reaches the top area's
                // height.
                if (mCurrentY >= nestedLayout.getTopHeight()) {
                    //header-hide
                    headerVisible = false;
                } else {
                    //header-show
                    headerVisible = true;
                }

                // The bar alpha grows in proportion to the scroll. For example, at half the top
                // height it is 0.5 × 255 = 127.5, which is cast to 127, over the fixed colour
                // 0x25252F.
                float alpha = (float) mCurrentY / nestedLayout.getTopHeight() * 255;
                statusBarView.setBackgroundColor(Color.argb((int) alpha, 0x25, 0x25, 0x2F));
                titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 0x25, 0x25, 0x2F));

                // The title appears only after the album name has scrolled past the bottom edge of
                // the status bar plus toolbar.
                if (mCurrentY >= albumNameView.getBottom() + titleBarHeight) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
            }
        });

        //获取专辑详情
        albumPresenter.setListener(new AlbumDetailPresenter.AlbumListener() {
            @Override
            public void onAlbumInfoLoaded(MusicAlbumInfoModel.DataBean dataBean) {
                loadingDialog.dismiss();
                bindAlbumInfo(dataBean);
            }

            @Override
            public void onAlbumInfoError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onBuyAlbumSuccess() {
                //刷新购买状态
                loadingDialog.dismiss();
                // A true argument hides the price and buy button, since the album is now owned.
                setBuyVisible(true);
                ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_purchassuccess1615));
            }

            @Override
            public void onBuyAlbumError(String msg) {
                loadingDialog.dismiss();
                // A failed purchase shows the buy panel again so that the user can retry.
                setBuyVisible(false);
                if (!TextUtils.isEmpty(msg)) {
                    // A non-empty detail is placed on a second line of the toast, after the
                    // generic failure text.
                    msg = "\n" + msg;
                }
                ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_purchasfailure1615) + msg);
            }
        });

        //支付
        payManager.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String flag) {
                // The flags "one" and the localized buy text both start a purchase with a loading
                // message. "two" opens the member centre instead.
                if (CommonUtils.isEqualOrBothEmpty(flag, "one")) {
//                   支付
                    loadingDialog.showMessage(context.getString(R.string.basetxt_in_the_purchase1512));
                    albumPresenter.buyAlbum(albumId);
                } else if (CommonUtils.isEqualOrBothEmpty(flag, "two")) {
//                    去开通会员
                    ActivityLauncher.openMemberCenter(context, "nbmDetail", 0, false, "");
                } else if (CommonUtils.isEqualOrBothEmpty(flag, context.getString(R.string.buy))) {
//                   支付
                    loadingDialog.showMessage(context.getString(R.string.basetxt_in_the_purchase1512));
                    albumPresenter.buyAlbum(albumId);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        //购买确认对话框
        buyConfirmDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                // This path calls buyAlbum without first showing the loading message. The buy
                // callbacks still call dismiss on the loading dialog.
                albumPresenter.buyAlbum(albumId);
            }

            @Override
            public void onCancel() {

            }
        });
        //分享对话框回调
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                // Taps arriving within 500ms of the previous one are ignored, so a double tap does
                // not open two shares.
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                // The share text is "category master", with the space added only when the category
                // is non-empty. For example, "Jazz" and "Quartet" give "Jazz Quartet". When
                // bindAlbumInfo has set both to empty strings, the text falls back to the default
                // title string.
                String temp = categoryName;
                if (!TextUtils.isEmpty(categoryName)) {
                    temp += " ";
                }
                String message = temp + masterName;
                if (TextUtils.isEmpty(message)) {
                    message = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                if (TextUtils.isEmpty(albumName)) {
                    // This assigns the field, so the fallback name also remains in place for later
                    // shares and buy dialogs.
                    albumName = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                ActivityLauncher.openShare((Activity) context, platform, sharedUrl, albumName, message, coverUrl, 0);
            }
        });
    }

    private void initViews() {
        nestedLayout = (CourseNestedLayout) findViewById(R.id.scrollview);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        blurCoverView = (ImageView) findViewById(R.id.iv_cover_background);
        placeholderView = findViewById(R.id.v_placeholder);
        albumCoverView = (ImageView) findViewById(R.id.iv_cover);
        albumNameView = (TextView) findViewById(R.id.tv_album_name);
        categoryView = (TextView) findViewById(R.id.tv_category);
        masterNameView = (TextView) findViewById(R.id.tv_master_name);
        buyPanelView = findViewById(R.id.v_buy_panel);
        priceView = (TextView) findViewById(R.id.tv_price);
        buyButton = (TextView) findViewById(R.id.tv_buy);

        tabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        tabIndicator = (MIndicator) findViewById(R.id.cti_tab);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentPager = (ViewPager) findViewById(R.id.vp_content);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        // titleBarHeight is 44dp plus the status bar height. The scroll layout treats this as the
        // title area, and the scroll listener uses it to time when the title appears.
        titleBarHeight = toolbarHeight + AppGlobals.statusBarHeight;
        UserInfoUtils.bindUserCard(leftTextView, null, leftButton, R.drawable.fanhuijiantou, titleView, "",
                rightTextView, null, rightButton, R.drawable.jpfenxiang,
                statusBarView, AppGlobals.statusBarHeight);
        nestedLayout.setTitleH(titleBarHeight);
    }

    private void setBuyVisible(boolean has) {
        // True means the album is already bought, so the panel is hidden. INVISIBLE keeps its
        // layout space, so the header height does not jump.
        if (has) {
            buyPanelView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            buyButton.setVisibility(View.INVISIBLE);
        } else {
            buyPanelView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindAlbumInfo(MusicAlbumInfoModel.DataBean dataBean) {
        // A null result leaves the screen as it was. Only dataBean is checked; the album info it
        // returns is dereferenced without a check.
        if (dataBean == null) {
            return;
        }
        MusicAlbumInfoModel.DataBean.AlbumInfoBean albumInfo = dataBean.getAlbumInfo();
        sharedUrl = albumInfo.getShared_url();
        int isBuyAlbum = albumInfo.getIs_buy_album();
        int musicCount = albumInfo.getMusic_count();
        // Negative counts are clamped to 0, so a bad count takes the zero-track branch below
        // instead of producing a negative ratio.
        if (musicCount < 0) {
            musicCount = 0;
        }
        int isBuyMusic = albumInfo.getIs_buy_music();
        if (isBuyMusic < 0) {
            isBuyMusic = 0;
        }

        if (isBuyAlbum==1){
            setBuyVisible(true);
        }else {
            setBuyVisible(false);
        }

        float discount = albumInfo.getDiscount();
        // A discount outside the open range (0, 1) is treated as no discount. For example, 0.5 is
        // kept, while 0 or 1.5 becomes 1.
        if (discount <= 0 || discount >= 1) {
            discount = 1;
        }
        price = albumInfo.getPrice();
        vipPrice = albumInfo.getVip_price();
        //会员价格判断
        int vipSurplus = UserPrefs.getInstance().getVipSurplus();
        float tempPrice = price;
        if (vipSurplus > 0) {
            tempPrice = vipPrice;
        }
        String priceStr;
        if (musicCount > 0) {
//          金币价格 * (1 - 已购买的音乐数量/上架的音乐总数) * 专辑折扣
            //进1法
            float remainRatio = 1 - isBuyMusic / (float) musicCount;
            discountedPrice = (int) Math.ceil(price * remainRatio * discount);
            discountedVipPrice = (int) Math.ceil(vipPrice * remainRatio * discount);
            int sellsPrice;
            sellsPrice = (int) Math.ceil(tempPrice * remainRatio * discount);

            String one = context.getString(R.string.basetxt_gold_end_tag);
            String sellsPrice1 = sellsPrice + " " + one;
            priceStr = sellsPrice1;
            //单曲价格
            perMusicPrice = (int)Math.ceil(price/ musicCount);
            perMusicVipPrice = (int)Math.ceil(vipPrice/ musicCount);
        } else {
            // With no tracks, every price becomes 0. This also avoids dividing by a zero
            // musicCount.
            discountedPrice = 0;
            discountedVipPrice = 0;
            String one = context.getString(R.string.basetxt_gold_end_tag);
            int sellsPrice = 0;
            String sellsPrice1 = sellsPrice + " " + one;
            priceStr = sellsPrice1;

            perMusicPrice = 0;
            perMusicVipPrice = 0;
        }
        priceView.setText(priceStr);

        //设置标题
        albumName = albumInfo.getAlbum_name();
        if (TextUtils.isEmpty(albumName)) {
            // Null or empty names are stored as "", so the title and the share text never contain
            // a null string.
            albumName = "";
        }
        albumNameView.setText(albumName);
        titleView.setText(albumName);

        //分类
        categoryName = albumInfo.getCategory_name();
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = "";
        }
        categoryView.setText(categoryName);

        //大师
        masterName = albumInfo.getMaster_name();
        if (TextUtils.isEmpty(masterName)) {
            masterName = "";
        }
        masterNameView.setText(masterName);

        //图片
        coverUrl = albumInfo.getCover_url();
        if (!TextUtils.isEmpty(coverUrl)) {
            // One image is the cover drawn with a square placeholder, and the other is the same
            // image blurred for the header background. Both are skipped when there is no URL.
            ImageLoader2.loadUrlNoCache(context, albumCoverView, coverUrl, albumCoverView.getWidth(), R.drawable.zhanwei_fang);
            ImageLoader2.loadUrlBlurred(context, blurCoverView, coverUrl, blurCoverView.getWidth(), 0, 250);
        }

        String introduce = albumInfo.getDescription();
        if (TextUtils.isEmpty(introduce)) {
            // A missing description is replaced with a "no introduction" string, so the web page
            // never loads empty content.
            introduce = context.getString(R.string.basetxt_no_introduction1512);
        }
        WebViewFragment webViewFragment = (WebViewFragment) fragments.get(0);
        webViewFragment.loadContent(introduce);
        List<MusicAlbumInfoModel.DataBean.MusicBean> trackList = dataBean.getMusic();
        TrackListFragment trackListFragment = (TrackListFragment) fragments.get(1);
        // The track list receives the per-track prices together with the normalized category and
        // master names.
        trackListFragment.setData(trackList, albumId, perMusicPrice, perMusicVipPrice, categoryName, masterName);
    }

    private void initViewPager() {
        tabIndicator.setTitle(tabTitles);

        fragments = new ArrayList<>();
        fragments.add(WebViewFragment.newInstance(tabTitles[0]));
        fragments.add(TrackListFragment.newInstance(tabTitles[1]));

        // The adapter serves fragments from the shared list, which the scroll and bind code also
        // read by index.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // After the activity is recreated, the FragmentManager may return previously
                // attached fragments instead of calling getItem. Writing them back keeps the list
                // pointing at the instances that are actually shown.
                fragments.set(position, fragment);
                return fragment;
            }

        };
        contentPager.setAdapter(pagerAdapter);
        // The screen opens on the track list tab, and the indicator is set to match because
        // setCurrentItem runs before setListeners has attached the page listener.
        contentPager.setCurrentItem(1);
        tabIndicator.setSelectTab(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            //返回
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            finish();
        } else if (id == R.id.iv_right) {
//                分享
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            if (shareDialog != null) {
                shareDialog.showDialog();
            }
        } else if (id == R.id.tv_buy) {
//                购买(需要gold)
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            // payManager is created in onCreate, so this check passes whenever a click can occur.
            if (payManager != null) {
                //会员判断
                int vipSurplus = UserPrefs.getInstance().getVipSurplus();
                // VIP users get a simple confirmation quoting discountedVipPrice. Other users get
                // the message dialog, which quotes discountedPrice and offers membership at the
                // VIP amount.
                if (vipSurplus > 0) {
                    buyConfirmDialog.setTitleText(context.getString(R.string.basetxt_left03) + albumName
                            + context.getString(R.string.basetxt_right03));
                    buyConfirmDialog.setContentText(context.getString(R.string.basetxt_buying_m_needs2318)
                            + discountedVipPrice + context.getString(R.string.basetxt_gold_end_tag));
                    buyConfirmDialog.showWithSize();
                } else {
                    payManager.show(context.getString(R.string.basetxt_left03) + albumName
                                    + context.getString(R.string.basetxt_right03),
                            discountedPrice + context.getString(R.string.basetxt_gold_coe_album2418),
                            "开通会员(" + discountedVipPrice + "金币购买专辑)", null, context.getString(R.string.cancel), true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here closes any dialog still showing before the activity's window goes away.
        if (buyConfirmDialog != null) {
            buyConfirmDialog.dismiss();
            buyConfirmDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the album, including the buy state and
        // prices, every time the screen comes back into view, for example after returning from the
        // member centre.
        loadingDialog.showMessage(context.getString(R.string.basetxt_floading_tag1));
        albumPresenter.loadAlbumInfo(albumId);
    }
}
