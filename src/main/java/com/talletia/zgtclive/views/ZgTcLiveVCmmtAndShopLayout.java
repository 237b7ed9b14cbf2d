/*
 * Builds and positions the comment, product, gift, red-packet and action-bar overlays of a live
 * room entirely in code, stacking them in a FrameLayout in the order they are added. initView
 * creates every child once and wires the comment list's touch and scroll listeners, which report
 * the reading position to LiveRoomManager through updateCommentList. Whenever onLayout sees the
 * size change, relayoutContent or relayoutAndScroll posts a Runnable that derives every vertical
 * margin from layoutHeight, the comment item height and bottomControlLayout.bottomHeight.
 * showNewComments and setActionBarTopMargin change that shared state and then ask for the same
 * relayout. The comment width is fixed once in initSizes from the screen width.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.CommentAdapter;
import com.talletia.zgtclive.adapter.WatchListAdapter;
import com.talletia.zgtclive.data.LiveRoomManager;

/**
 * 直播间消息列表布局
 */
public class ZgTcLiveVCmmtAndShopLayout extends FrameLayout {
    //view
    private Context context;
    /**
     * Public so the hosting screen can drive red-packet display directly; it is added last in
     * initView, so it draws above every other child.
     */
    public ZgTcRedBagLayout redBagLayout;
    //action bar
    public ZgTcLiveCmmtAndShopActionBar actionBar;

    //简介
    private TextView summaryText;

    //评论列表
    public RelativeLayout commentContainer;
    /**
     * Vertical list of comments; its width is commentWidth and its top and bottom margins are
     * rewritten on each relayout.
     */
    public RecyclerView commentRecycler;
    public CommentAdapter commentAdapter;

    /**
     * Kept as a field because the scroll listener queries it for first, last and total item
     * positions.
     */
    private LinearLayoutManager commentLayoutManager;

    //新消息
    private LinearLayout newCommentBar;
    /**
     * Arrow and count text inside newCommentBar, the tappable hint shown at the bottom of the
     * comment area when showNewComments is called with true.
     */
    private ImageView newCommentArrow;
    private TextView newCommentCount;

    //功能栏
    public ZgTcLiveVCASBtmControlLayout bottomControlLayout;

    //商店
    public RelativeLayout shopContainer;
    private RecyclerView shopRecycler;
    private WatchListAdapter watchAdapter;

    //商品栏
    public ZgTcLiveCommodityLayout commodityLayout;

    //入场
    public ZgTcLiveUserEnterLayout userEnterLayout;

    //礼物
    public GiftAnimTitleLayout giftTitleLayout;

    //尺寸
    private int smallMargin;
    /**
     * Horizontal space kept free beside the comment list; initSizes subtracts it from the screen
     * width to cap commentWidth.
     */
    private int sideReserve;
    /**
     * Pixel width of the comment list, set once in initSizes before the list is created.
     */
    public int commentWidth;
    public int actionBarHeight;
    /**
     * Top offset for the action bar, given from outside through setActionBarTopMargin and applied
     * on every relayout; it stays 0 until set.
     */
    private int actionBarTopMargin;

    //状态
    private boolean newCommentShown = false;

    //观察变化
    private int lastWidth;
    /**
     * Size seen by the previous onLayout; both start at 0, so the first real layout always counts
     * as a change and triggers a relayout.
     */
    private int layoutHeight;

    /**
     * Both constructors run the same code-only setup; attributes from XML are passed to the
     * superclass only.
     */
    public ZgTcLiveVCmmtAndShopLayout(Context context) {
        super(context);
        initView(context);
    }

    public ZgTcLiveVCmmtAndShopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sizes must be computed first because the action bar height and comment width are used by the
     * layout params created below. Children are added in a fixed order, and since FrameLayout
     * draws later children on top, the order sets the stacking: action bar, comment area, bottom
     * controls, product bar, gift titles, red packets.
     */
    private void initView(Context context) {
        this.context = context;
        smallMargin = DensityUtil.dip2px(context, 8.0F);
        sideReserve = DensityUtil.dip2px(context, 108.0F);
        initSizes();
        //top action bar
        actionBar = new ZgTcLiveCmmtAndShopActionBar(context);
        // These are RelativeLayout params, but addView on this FrameLayout converts params it does
        // not accept into FrameLayout.LayoutParams, which is why relayout code can later cast them
        // to FrameLayout.LayoutParams.
        RelativeLayout.LayoutParams actionBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        actionBar.setLayoutParams(actionBarParams);
        addView(actionBar);
        //评论容器
        commentContainer = new RelativeLayout(context);
        commentContainer.setFocusableInTouchMode(true);
        commentContainer.requestFocus();
        commentContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
        FrameLayout.LayoutParams commentContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentContainer.setLayoutParams(commentContainerParams);
        // The comment area starts white and full size; relayout later moves it below a computed
        // top margin and makes it transparent.
        addView(commentContainer);

        //----------------------评论列表
        commentRecycler = new RecyclerView(context);
        commentRecycler.setFocusableInTouchMode(false);
        commentRecycler.requestFocus();
        // Width is the capped commentWidth, not MATCH_PARENT, so the list leaves room to its
        // right.
        RelativeLayout.LayoutParams commentRecyclerParams = new RelativeLayout.LayoutParams(commentWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        commentRecycler.setLayoutParams(commentRecyclerParams);
        commentContainer.addView(commentRecycler);
        //列表
        commentLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentRecycler.setLayoutManager(commentLayoutManager);
        //adapter
        commentAdapter = new CommentAdapter(context, true);
        commentRecycler.setAdapter(commentAdapter);
        // The list starts hidden when LiveRoomManager reports a screenRotation of 2 or 3 and
        // visible for any other value.
        if (LiveRoomManager.getInstance().screenRotation == 2 || LiveRoomManager.getInstance().screenRotation == 3) {
            commentRecycler.setVisibility(GONE);
        } else {
            commentRecycler.setVisibility(VISIBLE);
        }

        // With all four durations at zero, inserts, updates, moves and removals appear at once,
        // and disabling change animations on the default animator (a SimpleItemAnimator) makes
        // updated rows rebind in place instead of cross-fading.
        commentRecycler.getItemAnimator().setAddDuration(0);
        commentRecycler.getItemAnimator().setChangeDuration(0);
        commentRecycler.getItemAnimator().setMoveDuration(0);
        commentRecycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) commentRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        //用户入场
        userEnterLayout = new ZgTcLiveUserEnterLayout(context);
        // Entry notices sit at the top of the comment area, offset by a dimension resource,
        // overlapping the top of the list.
        RelativeLayout.LayoutParams userEnterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h));
        userEnterParams.topMargin = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_t);
        userEnterLayout.setLayoutParams(userEnterParams);
        commentContainer.addView(userEnterLayout);
        //新消息提示
        newCommentBar = new LinearLayout(context);
        newCommentBar.setOrientation(LinearLayout.HORIZONTAL);
        newCommentBar.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams newCommentBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h));
        // The hint bar sits at the bottom of the comment area with smallMargin below it; its
        // height plus smallMargin is the bottom margin the list gets while the hint is shown.
        newCommentBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        newCommentBarParams.bottomMargin = smallMargin;
        newCommentBar.setLayoutParams(newCommentBarParams);
        // Horizontal padding reuses the entry-row height resource so the pill shape has
        // rounded-end room.
        newCommentBar.setPadding(CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h), 0, CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h), 0);
        newCommentBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_gray));
        commentContainer.addView(newCommentBar);
        newCommentArrow = new ImageView(context);
        LinearLayout.LayoutParams bannerPlayParams = new LinearLayout.LayoutParams(CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_15dp), CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_15dp));
        newCommentArrow.setLayoutParams(bannerPlayParams);
        newCommentArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        newCommentArrow.setImageResource(R.drawable.zgtc_xianxiajiantou_hei);
        newCommentBar.addView(newCommentArrow);
        newCommentCount = new TextView(context);
        LinearLayout.LayoutParams bannerTimeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h));
        newCommentCount.setLayoutParams(bannerTimeParams);
        newCommentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_tv_cmmt_size));
        newCommentCount.setGravity(Gravity.CENTER);
        newCommentCount.setTextColor(getResources().getColor(R.color.zgtc_black_262626));
        newCommentBar.addView(newCommentCount);
        // Hidden until showNewComments(true, ...) makes it visible.
        newCommentBar.setVisibility(GONE);
        newCommentBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps repeated within the 500 ms window are ignored; any exception from the
                // update or scroll is caught and printed so a tap cannot crash the view.
                if (!CommonUtils.isFastDoubleClick(500)) {
                    try {
                        // Reports the reader as back at the bottom (first argument false,
                        // positions 0) before scrolling smoothly to the last comment.
                        LiveRoomManager.getInstance().updateCommentList(false, 0, 0);
                        commentRecycler.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //----------------------功能栏
        bottomControlLayout = new ZgTcLiveVCASBtmControlLayout(context);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomControlLayout.setLayoutParams(bottomLayoutParams);
        // Added directly to this FrameLayout with full-size params, above the comment area.
        addView(bottomControlLayout);
        commentRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only stores the latest touch action and returns false, so the RecyclerView still
                // handles scrolling; the scroll listener reads this value when scrolling stops.
                touchStatus = event.getAction();
                return false;
            }
        });
        commentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.error("msg", "newState" + newState + "istouch" + LiveRoomManager.getInstance().isScrollingBack + "touchStatus" + touchStatus);
                // On SCROLL_STATE_IDLE the report is sent only if the last touch was ACTION_UP and
                // LiveRoomManager's isScrollingBack is set, so a fling that settles after the
                // finger lifts is counted but an idle reached mid-gesture is not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动，判断是否已到底部
                    if (MotionEvent.ACTION_UP == touchStatus && LiveRoomManager.getInstance().isScrollingBack) {
                        int totalItemCount = commentLayoutManager.getItemCount();
                        int lastVisibleItem = commentLayoutManager.findLastVisibleItemPosition();
                        Logger.error("msg", "lastVisibleItem event" + lastVisibleItem + "totalItemCount" + totalItemCount);
                        // Example: with 20 items and last visible position 19 the first argument
                        // is false; with last visible 15 it is true. An empty list (total 0)
                        // always takes the true branch.
                        if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                            LiveRoomManager.getInstance().updateCommentList(false, totalItemCount, lastVisibleItem);
                        } else {
                            LiveRoomManager.getInstance().updateCommentList(true, totalItemCount, lastVisibleItem);
                        }

                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //开始拖动，刷新可见位置
                    if (!LiveRoomManager.getInstance().isScrollingBack) {
                        // When dragging starts and isScrollingBack is not yet set, positions are
                        // read fresh for the report below.
                        int lastVisibleItem = commentLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = commentLayoutManager.getItemCount();
                        int fistVisibleItem = commentLayoutManager.findFirstVisibleItemPosition();
                        // A drag that begins with the first item still visible sends no report;
                        // any other drag reports with true and the current last visible position.
                        if (fistVisibleItem != 0) {
                            LiveRoomManager.getInstance().updateCommentList(true, totalItemCount, lastVisibleItem);
                        }
                        Logger.error("msg", "lastVisibleItem" + lastVisibleItem + "totalItemCount" + totalItemCount + "fistVisibleItem" + fistVisibleItem);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //商品栏
        commodityLayout = new ZgTcLiveCommodityLayout(context);
        RelativeLayout.LayoutParams commodityLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_commondify_h));
        commodityLayout.setLayoutParams(commodityLayoutParams);
        // Its top margin is set on relayout to settedLayoutTopMargin, just above the comment area.
        addView(commodityLayout);

        //------------------------礼物栏
        giftTitleLayout = new GiftAnimTitleLayout(context, 2);
        FrameLayout.LayoutParams animParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        giftTitleLayout.setLayoutParams(animParams);
        // The 2 passed here is forwarded to GiftAnimTitleLayout; relayout later shrinks this view
        // to the gift shadow height and places it above the product bar.
        addView(giftTitleLayout);

        //------------------------商店
        shopContainer = new RelativeLayout(context);
        FrameLayout.LayoutParams shopContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shopContainer.setLayoutParams(shopContainerParams);
        // Clickable so taps land on the container rather than passing to views below it.
        shopContainer.setClickable(true);

        summaryText = new TextView(context);
        RelativeLayout.LayoutParams summaryTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        summaryText.setLayoutParams(summaryTextParams);
        shopContainer.addView(summaryText);

        shopRecycler = new RecyclerView(context);
        RelativeLayout.LayoutParams shopRecyclerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shopRecycler.setLayoutParams(shopRecyclerParams);
        shopContainer.addView(shopRecycler);
        //列表
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        shopRecycler.setLayoutManager(shopLayoutManager);
        //adapter
        watchAdapter = new WatchListAdapter(context);
        shopRecycler.setAdapter(watchAdapter);
        // summaryText and shopRecycler fill the same area; setRlShopContentStatus shows exactly
        // one of them.
        shopRecycler.setClickable(true);

        //------------------------红包
        redBagLayout = new ZgTcRedBagLayout(context);
        FrameLayout.LayoutParams redBagParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        redBagLayout.setLayoutParams(redBagParams);
        // Full-size red-packet layer added last, so it covers all other children; relayout passes
        // it the current layoutHeight.
        addView(redBagLayout);

        shopContainer.setBackgroundColor(0xFFFFFFFF);
        //拦截所有触摸事件
        shopContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, including ones over empty space, so nothing
                // beneath the shop panel reacts while it is on top.
                return true;
            }
        });
        // An empty listener object is set so the adapter holds a non-null listener.
        watchAdapter.setListener(new WatchListAdapter.Listener() {

        });
    }

    /**
     * Caps the preferred comment width by the screen space left after sideReserve. Example: screen
     * 1080 px and sideReserve 324 px leave 756; a preferred width of 900 becomes 756, one of 600
     * stays 600. If the leftover is zero or negative, the preferred width is used unchanged.
     */
    private void initSizes() {
        int preCommentWidth = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_rv_cmmt_v_w);
        int screenLeftWidth = ScreenUtils.getScreenWidth(context) - sideReserve;
        if (screenLeftWidth > 0) {
            if (preCommentWidth > screenLeftWidth) {
                commentWidth = screenLeftWidth;
            } else {
                commentWidth = preCommentWidth;
            }
        } else {
            commentWidth = preCommentWidth;
        }
        // Fixed pixel height of the action bar, used when it is created in initView.
        actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_actionbar_h);
    }


    //在布局变化后重实现
    private void relayoutContent() {
        // The posted Runnable runs after the current layout pass on the UI thread, so changing
        // layout params does not happen inside onLayout and commodityLayout's measured height is
        // read after measurement.
        try {
            Logger.error("ZgTcLiveCmmtAndShopLayout", "initParams w" + lastWidth + "h" + layoutHeight);
            if (commentContainer != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int giftTitleShadowHeight = 2 * CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_iv_gift_title_shadow_h);
                        int targetListTopMargin = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_rv_cmmt_t);
                        // The comment area is six single items tall above the bottom controls.
                        // Example: layoutHeight 1800, item height 60, bottomHeight 120 gives top
                        // margin 1800 − 360 − 120 = 1320.
                        int commodifyLayoutTopMargin = (layoutHeight - 6 * CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h)) - bottomControlLayout.bottomHeight;
                        int singleItemHeight = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                        // Product bar sits above the comment area by its own measured height plus
                        // a bottom gap. Continuing the example, measured height 100 and gap 20
                        // give 1320 − 100 − 20 = 1200.
                        int settedLayoutTopMargin = commodifyLayoutTopMargin - commodityLayout.getMeasuredHeight() - CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_commondify_b);
                        int settedListBottommMargin = 0;
                        // While the new-comment hint is visible, the list's bottom margin reserves
                        // the hint height plus smallMargin so the last comment is not covered.
                        if (newCommentShown) {
                            settedListBottommMargin = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h) + smallMargin;
                        }
                        commentContainer.setTranslationX(0);
                        //礼物
                        LinearLayout oldGiftTitleLayout = giftTitleLayout;
                        if (oldGiftTitleLayout != null) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) oldGiftTitleLayout.getLayoutParams();
                            // Gift titles end one item height and one shadow height above the
                            // product bar; with shadow resource 10 (doubled to 20) the example
                            // gives 1200 − 60 − 20 = 1120 and height 20.
                            params.topMargin = settedLayoutTopMargin - singleItemHeight - giftTitleShadowHeight;
                            params.height = giftTitleShadowHeight;
                            giftTitleLayout.setLayoutParams(params);
                        }
                        FrameLayout.LayoutParams oldCommentContainParams = (FrameLayout.LayoutParams) commentContainer.getLayoutParams();
                        // Container spans from the computed top down to the bottom controls'
                        // height above the bottom edge.
                        oldCommentContainParams.topMargin = commodifyLayoutTopMargin;
                        oldCommentContainParams.bottomMargin = bottomControlLayout.bottomHeight;
                        commentContainer.setLayoutParams(oldCommentContainParams);
                        // Once positioned, the container turns transparent so the video behind
                        // shows through.
                        commentContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_transparent));
                        RelativeLayout.LayoutParams oldRecyclerParams = (RelativeLayout.LayoutParams) commentRecycler.getLayoutParams();
                        Logger.error("ZgTcLiveCmmtAndShopLayout", "test" + oldRecyclerParams.topMargin + "now" + targetListTopMargin);
                        if (oldCommentContainParams.topMargin != targetListTopMargin) {

                            oldRecyclerParams.topMargin = targetListTopMargin;
                            oldRecyclerParams.bottomMargin = settedListBottommMargin;
                            commentRecycler.setLayoutParams(oldRecyclerParams);
                        }
                        //action bar
                        FrameLayout.LayoutParams oldActionbarParams = (FrameLayout.LayoutParams) actionBar.getLayoutParams();
                        // The action bar keeps its space at the given top margin but is set
                        // INVISIBLE on every relayout.
                        oldActionbarParams.topMargin = actionBarTopMargin;
                        actionBar.setLayoutParams(oldActionbarParams);
                        actionBar.setVisibility(INVISIBLE);
                        //商品
                        CommonUtils.setViewParams(commodityLayout, -1, -1, 0, settedLayoutTopMargin);
                        commodityLayout.updateLayoutParams();

                        commentContainer.setTranslationX(0);
                        // The red-packet layer and entry-notice layout are told the new height and
                        // that the screen changed, so they can reposition themselves.
                        redBagLayout.setLayoutOptions(true, layoutHeight, true);
                        userEnterLayout.setScreenChange(true);
                    }
                });
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    //在布局变化后重实现，并滚动到最后一条评论
    private void relayoutAndScroll(int deltaHeight) {
        // Same margin calculation as relayoutContent, then jumps without animation to the newest
        // comment so it stays in view after a large height change; deltaHeight is not read.
        try {
            Logger.error("ZgTcLiveCmmtAndShopLayout", "initParams w" + lastWidth + "h" + layoutHeight);
            if (commentContainer != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int giftTitleShadowHeight = 2 * CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_iv_gift_title_shadow_h);
                        int targetListTopMargin = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_rv_cmmt_t);
                        int commodifyLayoutTopMargin = (layoutHeight - 6 * CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h)) - bottomControlLayout.bottomHeight;
                        int singleItemHeight = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                        int settedLayoutTopMargin = commodifyLayoutTopMargin - commodityLayout.getMeasuredHeight() - CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_commondify_b);
                        int settedListBottommMargin = 0;
                        if (newCommentShown) {
                            settedListBottommMargin = CommonUtils.getDimenPx(context, R.dimen.zgtc_dimen_ll_userenter_h) + smallMargin;
                        }
                        commentContainer.setTranslationX(0);
                        //礼物
                        LinearLayout oldGiftTitleLayout = giftTitleLayout;
                        if (oldGiftTitleLayout != null) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) oldGiftTitleLayout.getLayoutParams();
                            params.topMargin = settedLayoutTopMargin - singleItemHeight - giftTitleShadowHeight;
                            params.height = giftTitleShadowHeight;
                            giftTitleLayout.setLayoutParams(params);
                        }
                        FrameLayout.LayoutParams oldCommentContainParams = (FrameLayout.LayoutParams) commentContainer.getLayoutParams();
                        oldCommentContainParams.topMargin = commodifyLayoutTopMargin;
                        oldCommentContainParams.bottomMargin = bottomControlLayout.bottomHeight;
                        commentContainer.setLayoutParams(oldCommentContainParams);
                        commentContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_transparent));
                        RelativeLayout.LayoutParams oldRecyclerParams = (RelativeLayout.LayoutParams) commentRecycler.getLayoutParams();
                        Logger.error("ZgTcLiveCmmtAndShopLayout", "test" + oldRecyclerParams.topMargin + "now" + targetListTopMargin);
                        if (oldCommentContainParams.topMargin != targetListTopMargin) {

                            oldRecyclerParams.topMargin = targetListTopMargin;
                            oldRecyclerParams.bottomMargin = settedListBottommMargin;
                            commentRecycler.setLayoutParams(oldRecyclerParams);
                        }
                        //action bar
                        FrameLayout.LayoutParams oldActionbarParams = (FrameLayout.LayoutParams) actionBar.getLayoutParams();
                        oldActionbarParams.topMargin = actionBarTopMargin;
                        actionBar.setLayoutParams(oldActionbarParams);
                        actionBar.setVisibility(INVISIBLE);
                        //商品
                        CommonUtils.setViewParams(commodityLayout, -1, -1, 0, settedLayoutTopMargin);
                        commodityLayout.updateLayoutParams();

                        commentContainer.setTranslationX(0);
                        redBagLayout.setLayoutOptions(true, layoutHeight, true);
                        userEnterLayout.setScreenChange(true);

                        if (commentRecycler != null) {
                            // The guard keeps the target getItemCount() - 1 from going negative.
                            if (commentAdapter != null && commentAdapter.getItemCount() > 0) {
                                commentRecycler.scrollToPosition(commentAdapter.getItemCount() - 1);
                            }
                        }

                    }
                });
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accessors for the comment list, its adapter and the shop adapter so callers can feed data
     * without reaching into the layout.
     */
    public RecyclerView getZgTcLiveRvCmmt() {
        return commentRecycler;
    }

    public CommentAdapter getZgTcLiveCmmtAdapter() {
        return commentAdapter;
    }

    public WatchListAdapter getZgTcWatchAdapter() {
        return watchAdapter;
    }

    /**
     * Stores the visibility flag before any relayout so the list bottom margin is computed for the
     * new state; the count text is refreshed on every call.
     */
    public void showNewComments(boolean isVisible, int newCount) {
        Logger.error("msg", "last count" + newCount + "isshow" + isVisible);
        if (newCommentBar != null) {
            newCommentShown = isVisible;
            if (isVisible) {
                newCommentCount.setText(" " + newCount + "条新评论");
                // isShown also checks ancestors, so if the bar is already visible only the text
                // changes and no relayout is posted.
                if (newCommentBar.isShown()) {
                    newCommentCount.setText(" " + newCount + "条新评论");
                } else {
                    newCommentBar.setVisibility(VISIBLE);
                    relayoutContent();
                }
            } else {
                newCommentCount.setText(" " + newCount + "条新评论");
                // Hiding triggers a relayout only when the bar was actually on screen, returning
                // the list's reserved bottom space.
                if (newCommentBar.isShown()) {
                    newCommentBar.setVisibility(GONE);
                    relayoutContent();
                }
            }
        }
    }

    /**
     * The new margin takes effect through the posted relayout, not immediately.
     */
    public void setActionBarTopMargin(int actionBarTopMargin) {
        this.actionBarTopMargin = actionBarTopMargin;
        relayoutContent();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reads the measured size after children are laid out and compares it with the last seen
        // size, so relayout work happens only when width or height changes.
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width != lastWidth || layoutHeight != height) {
            // Example: height 1800 to 1000 gives 800 > 333, so relayoutAndScroll runs; 1800 to
            // 1700 gives 100 < 566, so only relayoutContent runs. The first layout from height 0
            // always counts as a large change.
            int delHeight = Math.abs(height - layoutHeight);
            Logger.error("ZgTcLiveCmmtAndShopLayout", "onLayout w" + width + "h" + height + "ph" + layoutHeight);
            lastWidth = width;
            layoutHeight = height;
            //高度变化较大时（如软键盘弹出/收起）重新布局后滚动到底部
            if (delHeight > (height / 3)) {
                relayoutAndScroll(0);
            } else {
                relayoutContent();
            }
        }
        Logger.error("ZgTcLiveCmmtAndShopLayout", "onLayout w" + width + "h" + height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info("ZgTcLiveCmmtAndShopLayout", "onSizeChanged" + w + "h=" + h);

    }

    public void setLiveSummary(String liveSummary) {
        // A null or empty summary is ignored, leaving any earlier text; otherwise the string is
        // parsed as HTML before display.
        if (!TextUtils.isEmpty(liveSummary)) {
            summaryText.setText(Html.fromHtml(liveSummary));
        }
    }

    /**
     * Shows the watch list when true and the summary text when false; the two never show together.
     */
    public void setRlShopContentStatus(boolean isWatchListVisible) {
        if (isWatchListVisible) {
            shopRecycler.setVisibility(VISIBLE);
            summaryText.setVisibility(GONE);
        } else {
            shopRecycler.setVisibility(GONE);
            summaryText.setVisibility(VISIBLE);
        }
    }

    //评论列表最近一次触摸事件的action
    int touchStatus = 0;

    /**
     * Stops the red-packet countdown; calling it when the layer is null does nothing.
     */
    public void cancelRedBagCountDown() {
        if (redBagLayout != null) {
            redBagLayout.cancelCountDown();
        }
    }
}
