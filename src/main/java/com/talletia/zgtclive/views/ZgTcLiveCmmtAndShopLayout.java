/*
 * Builds in code a stacked overlay for a live-room screen. It holds a comment list with a
 * user-enter strip and a tappable new-comments bar, a bottom control strip, a commodity card, a
 * gift-title band and a red-bag layer, plus a white shop panel (summary text and a list) kept in a
 * public field rather than added to this view. Placement is recomputed by refreshLayout or
 * refreshLayoutScrolled, which post a runnable that sets children's margins in one of two modes
 * chosen by LevelStyle.isAutoPlay. onLayout triggers a refresh when the size changes, and
 * setLiveHeight, setCmmtTopPinned and showNewCmmtBar trigger one when their state changes. Touch
 * and scroll listeners on the comment list report through LiveRoomManager.updateCommentList
 * whether the user sits at the newest comment.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.CommentAdapter;
import com.talletia.zgtclive.adapter.WatchListAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveRoomManager;

public class ZgTcLiveCmmtAndShopLayout extends FrameLayout {
    private Context context;
    /**
     * Scratch reference reused by initViews and both refresh runnables; it only points at
     * whichever RelativeLayout params were last built or fetched, so its value means nothing
     * between calls.
     */
    private RelativeLayout.LayoutParams rlLayoutParams;
    /**
     * Scratch reference like rlLayoutParams, for FrameLayout params; reassigned before every use.
     */
    FrameLayout.LayoutParams flLayoutParams;
    public RelativeLayout cmmtContainer;
    public ZgTcRedBagLayout redBagLayout;
    public RecyclerView cmmtRecycler;
    public CommentAdapter cmmtAdapter;
    private LinearLayoutManager cmmtLayoutManager;
    /**
     * Pixel width of the comment list, read by loadDimens; it must be loaded before initViews
     * builds the list's params, or the list gets width 0.
     */
    public int cmmtWidth;
    private LinearLayout newCmmtBar;
    private TextView newCmmtCountText;
    private ImageView arrowIcon;
    public ZgTcLiveCASBtmControlLayout bottomControlLayout ;

    public RelativeLayout shopContainer;
    private RecyclerView shopRecycler;

    public RelativeLayout commodityContainer;

    private WatchListAdapter watchAdapter;
    public ZgTcLiveCommodityLayout commodityLayout;
    public ZgTcLiveUserEnterLayout userEnterLayout;
    public GiftAnimTitleLayout giftTitleLayout;
    private TextView summaryText;
    /**
     * Extra gap added below liveHeight to the comment container's top margin in non-auto-play
     * mode; loadDimens sets it to 0 and it is public, so callers may change it before a refresh.
     */
    public int cmmtTopOffset;
    /**
     * 8dp in pixels. It is both the new-comment bar's bottom margin and part of the space reserved
     * under the list while the bar shows, so the list ends above the bar.
     */
    private int bottomGap;
    /**
     * Height in pixels of the area above the comments, set through setLiveHeight or
     * setLiveHeightAndScroll. Non-auto-play mode places the container, gift band and commodity
     * card from it, and it stays 0 until set.
     */
    private int liveHeight;
    /**
     * Chooses the comment list's top margin in non-auto-play mode: the zgtc_dimen_rv_cmmt_t
     * resource when true, cmmtDefaultTop when false. Auto-play mode always uses the resource.
     */
    private boolean cmmtTopPinned;
    /**
     * 15dp in pixels, the list's top margin when it is not pinned.
     */
    int cmmtDefaultTop;
    /**
     * Copy of the last ifShow passed to showNewCmmtBar; the refresh runnables read it to decide
     * whether to reserve room under the list for the bar.
     */
    private boolean newCmmtBarVisible;
    /**
     * Last measured width seen by onLayout; it starts at 0, so the first real layout always counts
     * as a change.
     */
    private int lastWidth;
    /**
     * Last measured height seen by onLayout; auto-play mode positions the gift band, comment
     * container and commodity card from this value instead of liveHeight.
     */
    private int lastHeight;

    public ZgTcLiveCmmtAndShopLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveCmmtAndShopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Order matters: the context field is set first because loadDimens reads it, and loadDimens
     * runs before the list params that use cmmtWidth. Children are added to this FrameLayout in
     * the order comments, bottom controls, commodity container, gift band, red bag, so each later
     * one draws above the earlier ones.
     */
    private void initViews(Context context) {
        this.context = context;

        DensityUtil.dpToPx(context, 15.0f);
        DensityUtil.dpToPx(context, 12.0f);
        bottomGap = DensityUtil.dpToPx(context, 8.0f);

        loadDimens();

        //评论列表布局初始化
        cmmtContainer = new RelativeLayout(context);
        cmmtContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
        // Starts full size; the refresh runnables later overwrite its top and bottom margins.
        flLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cmmtContainer.setLayoutParams(flLayoutParams);
        this.addView(cmmtContainer);

        cmmtRecycler = new RecyclerView(context);
        // Height fills the container; its top and bottom margins are set later by the refresh
        // runnables.
        rlLayoutParams = new RelativeLayout.LayoutParams(cmmtWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        cmmtRecycler.setLayoutParams(rlLayoutParams);
        cmmtContainer.addView(cmmtRecycler);


        cmmtLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        cmmtRecycler.setLayoutManager(cmmtLayoutManager);

         cmmtAdapter = new CommentAdapter(context,false);
        cmmtRecycler.setAdapter(cmmtAdapter);

        // Read once at construction: a screenRotation value of 2 or 3 starts the list GONE, and
        // any other value shows it. Later rotation changes do not pass through here.
        if (LiveRoomManager.getInstance().screenRotation == 2 || LiveRoomManager.getInstance().screenRotation == 3) {
            cmmtRecycler.setVisibility(View.GONE);
        } else {
            cmmtRecycler.setVisibility(View.VISIBLE);
        }
        //屏蔽评论列表刷新动画
        cmmtRecycler.getItemAnimator().setMoveDuration(0L);
        cmmtRecycler.getItemAnimator().setRemoveDuration(0L);
        // The cast throws unless getItemAnimator() returns a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) cmmtRecycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        // Keeps the raw action of the latest touch on the list in touchAction and returns false,
        // so RecyclerView still gets and handles every event; the scroll-state callback below
        // reads the stored action.
        cmmtRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchAction = motionEvent.getAction();
                return false;
            }
        });
        //触摸状态
//        MotionEvent.ACTION_DOWN 手指 第一次触摸到屏幕 tounchEvent即为Down事件
//        MotionEvent.ACTION_MOVE 手指 在屏幕上移动
//        MotionEvent.ACTION_UP 手指脱离屏幕
//        MotionEvent.ACTION_CANCEL 事件被上层拦截 (完整的触摸事件)
        cmmtRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.error("msg", "newState" + newState+"istouch"+LiveRoomManager.getInstance().isScrollingBack+"touchStatus"+touchAction);
                //recyclerView 静止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Only a settle whose last recorded touch was ACTION_UP, while
                // LiveRoomManager.isScrollingBack is set, is reported. Example: 20 items with last
                // fully visible position 19 sends false, while position 17 sends true. An empty
                // list fails the count test and sends true.
                if (MotionEvent.ACTION_UP== touchAction && LiveRoomManager.getInstance().isScrollingBack ){
                    int totalItemCount = cmmtLayoutManager.getItemCount();
                    int lastVisibleItem = cmmtLayoutManager.findLastCompletelyVisibleItemPosition();

                    Logger.error("msg", "lastVisibleItem event" + lastVisibleItem + "totalItemCount" + totalItemCount);
                    if (totalItemCount > 0 && (lastVisibleItem == (totalItemCount - 1))) {
                        LiveRoomManager.getInstance().updateCommentList(false,totalItemCount,lastVisibleItem);
                    }else {
                        LiveRoomManager.getInstance().updateCommentList(true,totalItemCount,lastVisibleItem);
                    }
                }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // At drag start, and only if not already scrolling back, the list reports true
                    // unless its first visible item is position 0. A list shown from its top item
                    // sends nothing.
                    if (!LiveRoomManager.getInstance().isScrollingBack) {
                        int lastVisibleItem = cmmtLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = cmmtLayoutManager.getItemCount();
                        int fistVisibleItem = cmmtLayoutManager.findFirstVisibleItemPosition();
                        if (fistVisibleItem!=0) {
                            LiveRoomManager.getInstance().updateCommentList(true,totalItemCount,lastVisibleItem);
                        }
                        Logger.error("msg", "lastVisibleItem" + lastVisibleItem + "totalItemCount" + totalItemCount+"fistVisibleItem"+fistVisibleItem);
                    }
                }
            }
        });




        //用户进场
        userEnterLayout = new ZgTcLiveUserEnterLayout(context);
        // Height and top margin come from dimension resources; it sits at the top of the comment
        // container, over the list.
        rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h));
        rlLayoutParams.topMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_t);
        userEnterLayout.setLayoutParams(rlLayoutParams);
        cmmtContainer.addView(userEnterLayout);

        //“x条新评论“显示布局初始化
        newCmmtBar = new LinearLayout(context);
        newCmmtBar.setOrientation(LinearLayout.HORIZONTAL);
        newCmmtBar.setGravity(Gravity.CENTER);
        rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h));
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlLayoutParams.bottomMargin = bottomGap;
        newCmmtBar.setLayoutParams(rlLayoutParams);
        newCmmtBar.setPadding(CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h), 0, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h), 0);
        newCmmtBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_red));
        cmmtContainer.addView(newCmmtBar);


        // 15dp-size arrow; its drawable is swapped by the refresh runnables to suit each mode's
        // background.
        arrowIcon = new ImageView(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_15dp), CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_15dp));
        arrowIcon.setLayoutParams(llLayoutParams);

        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_bai);
        newCmmtBar.addView(arrowIcon);

        newCmmtCountText = new TextView(context);
        llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h));
        newCmmtCountText.setLayoutParams(llLayoutParams);
        // setTextSize with COMPLEX_UNIT_PX takes the resource's pixel value as is, so the
        // dimension is not scaled a second time.
        newCmmtCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_cmmt_size));
        newCmmtCountText.setGravity(Gravity.CENTER);
        newCmmtBar.addView(newCmmtCountText);

        newCmmtBar.setVisibility(View.GONE);
        newCmmtBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click for which CommonUtils.isFastClick(500) returns true is ignored.
                // Otherwise the manager is told the user is back at the newest comment, then the
                // list animates to the last item. Any exception in these two steps is caught and
                // printed, so a failed scroll does not end the click handler abnormally.
                if (!CommonUtils.isFastClick(500)) {
                    try {
                        LiveRoomManager.getInstance().updateCommentList(false,0,0 );
                        //Start scrolling to the bottom if new comment button is pressed
                        cmmtRecycler.smoothScrollToPosition(cmmtAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        //底部控制栏布局初始化
        bottomControlLayout = new ZgTcLiveCASBtmControlLayout(context);
        rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomControlLayout.setLayoutParams(rlLayoutParams);
        this.addView(bottomControlLayout);

        //商品链接布局初始化
        commodityContainer = new RelativeLayout(context);
        flLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        commodityContainer.setLayoutParams(flLayoutParams);
        this.addView(commodityContainer);


        commodityLayout = new ZgTcLiveCommodityLayout(context);
        // Starts aligned to the parent's left and start; the refresh runnables switch these rules
        // to right and end in auto-play mode and back again otherwise.
        rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_commondify_h));
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        commodityLayout.setLayoutParams(rlLayoutParams);
        commodityContainer.addView(commodityLayout);


        // Summary text and shop list are stacked in the same space; setRlShopContentStatus makes
        // exactly one of them visible.
        shopContainer = new RelativeLayout(context);
        flLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        shopContainer.setLayoutParams(flLayoutParams);
        shopContainer.setBackgroundColor(Color.WHITE);

        //商品简介初始化
        summaryText = new TextView(context);
        rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        summaryText.setLayoutParams(rlLayoutParams);
        shopContainer.addView(summaryText);

        shopRecycler = new RecyclerView(context);
        rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        shopRecycler.setLayoutParams(rlLayoutParams);
        shopContainer.addView(shopRecycler);
        shopRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        watchAdapter = new WatchListAdapter(context);
        shopRecycler.setAdapter(watchAdapter);

        // Starts full size; the refresh runnables shrink it to a band shadowHeight tall, placed
        // just above the comments.
        giftTitleLayout = new GiftAnimTitleLayout(context, 2);
        flLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        giftTitleLayout.setLayoutParams(flLayoutParams);
        this.addView(giftTitleLayout);


        // Full-size layer placed last, so it draws above every other child; the refresh runnables
        // pass it liveHeight through setLayoutOptions.
        redBagLayout = new ZgTcRedBagLayout(context);
        flLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        redBagLayout.setLayoutParams(flLayoutParams);
        this.addView(redBagLayout);


        watchAdapter.setListener(new WatchListAdapter.Listener() {
        });
    }

    private void loadDimens() {
        // getDimensionPixelSize rounds the resource to whole pixels, and a non-zero value never
        // rounds to 0.
        cmmtWidth = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_rv_cmmt_v_w);
        cmmtTopOffset = 0;
        CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rv_cmmt_t);
        cmmtDefaultTop = DensityUtil.dpToPx(context, 15.0f);
    }

    public CommentAdapter getZgTcLiveCmmtAdapter() {
        return cmmtAdapter;
    }

    public RecyclerView getZgTcLiveRvCmmt() {
        return this.cmmtRecycler;
    }

    public WatchListAdapter getZgTcWatchAdapter() {
        return this.watchAdapter;
    }
    /**
     * Resumes the red-bag layer's countdown when that layer exists; it does not trigger a layout
     * refresh.
     */
    public void refreshRedBag() {
        if (redBagLayout!=null) {
            redBagLayout.resumeCountDown();
        }

    }
    /**
     * All placement happens in a posted runnable, so it runs on the main thread after the current
     * pass, not during onLayout itself. liveHeight, lastHeight, the flags and the children's
     * measured sizes are read when it runs, not when it is called. The try only wraps scheduling,
     * and the runnable body runs later outside it.
     */
    private void refreshLayout(boolean isAnim) {
        try {
            if (cmmtContainer != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(ZgTcLiveCmmtAndShopLayout.class.getSimpleName(), "tagtagtag" + cmmtTopPinned);
                        // The gift band is twice the shadow dimension tall, and it is placed so
                        // that it ends exactly where the comment container begins.
                        int shadowHeight = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_gift_title_shadow_h) * 2;
                        int recycleTopMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rv_cmmt_t);
                        int recycleBottomMargin = 0;
                        // While the bar shows, the list's bottom margin is the bar height plus
                        // bottomGap. Example: a 60px bar and a 16px gap give a 76px margin, so the
                        // last row stays above the bar.
                        if (newCmmtBarVisible) {
                            recycleBottomMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h) + bottomGap;
                        }
                        //自動播放頁
                        if (LevelStyle.isAutoPlay) {
                            //自動播放頁无横竖屏切换
                            cmmtContainer.setTranslationX(0);
                            // In auto-play mode the comment container is sized to four single-line
                            // rows.
                            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_item_sigle_h)* 4;
                            if (giftTitleLayout != null) {
                                FrameLayout.LayoutParams titlellParams = (FrameLayout.LayoutParams) giftTitleLayout.getLayoutParams();
                                // Stacks upward from the bottom strip. Example: lastHeight 1920,
                                // bottomHeight 150, itemHeight 400 and shadowHeight 40 give a band
                                // top of 1330 and a container top of 1370.
                                titlellParams.topMargin = lastHeight - bottomControlLayout.bottomHeight - itemHeight - shadowHeight;
                                titlellParams.height = shadowHeight;
                                giftTitleLayout.setLayoutParams(titlellParams);
                            }
                            //评论布局
                            flLayoutParams = (FrameLayout.LayoutParams) cmmtContainer.getLayoutParams();
                            flLayoutParams.topMargin = lastHeight - bottomControlLayout.bottomHeight - itemHeight;
                            flLayoutParams.bottomMargin = bottomControlLayout.bottomHeight;
                            cmmtContainer.setLayoutParams(flLayoutParams);
                            // Auto-play mode lets the video show through the comments; the other
                            // mode paints the container white.
                            cmmtContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_transparent));
                            //评论列表
                            rlLayoutParams = (RelativeLayout.LayoutParams) cmmtRecycler.getLayoutParams();
                            rlLayoutParams.topMargin = recycleTopMargin;
                            rlLayoutParams.bottomMargin = recycleBottomMargin;
                            cmmtRecycler.setLayoutParams(rlLayoutParams);
                            rlLayoutParams = (RelativeLayout.LayoutParams) newCmmtBar.getLayoutParams();
                            rlLayoutParams.leftMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_cmmt_in_leftm);
                            newCmmtBar.setLayoutParams(rlLayoutParams);
                            //新评论榜
                            newCmmtBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_gray));
                            newCmmtCountText.setTextColor(getResources().getColor(R.color.zgtc_black_262626));

                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_hei);
                            Logger.error("Error", "ceshi" + cmmtContainer.getTranslationX());

                            int l2Wid = commodityLayout.getMeasuredWidth();
                            int l2Hei = commodityLayout.getMeasuredHeight();

                            int l2l = lastWidth;
                            // The card's bottom edge meets the top of the bottom strip. Example:
                            // 1920 - 200 card height - 150 = 1570 top margin. A card not yet
                            // measured has height 0 and is placed lower.
                            int l2t = lastHeight - l2Hei;
                            l2t = l2t - bottomControlLayout.bottomHeight;
                            rlLayoutParams = (RelativeLayout.LayoutParams) commodityLayout.getLayoutParams();
                            // Right and end rules are added and left and start rules cleared with
                            // 0, since RelativeLayout would otherwise keep both sides from the
                            // other mode's pass.
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

                            rlLayoutParams.topMargin = l2t;
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                            commodityLayout.setLayoutParams(rlLayoutParams);
                            commodityLayout.updateLayoutParams();

                            // This mode passes false as the first option and the other mode passes
                            // true, each with liveHeight.
                            redBagLayout.setLayoutOptions(false, liveHeight, false);
                            userEnterLayout.setScreenChange(false);
                        } else {

                            if (giftTitleLayout != null) {
                                FrameLayout.LayoutParams titlellParams = (FrameLayout.LayoutParams) giftTitleLayout.getLayoutParams();
                                // In this mode the band ends at liveHeight, directly above the
                                // comment container.
                                titlellParams.topMargin = liveHeight - shadowHeight;
                                titlellParams.height = shadowHeight;
                                giftTitleLayout.setLayoutParams(titlellParams);
                            }
                            //评论布局
                            flLayoutParams = (FrameLayout.LayoutParams) cmmtContainer.getLayoutParams();
                            // The container runs from liveHeight plus cmmtTopOffset down to the
                            // top of the bottom strip.
                            flLayoutParams.topMargin = liveHeight + cmmtTopOffset;
                            flLayoutParams.bottomMargin = bottomControlLayout.bottomHeight;
                            cmmtContainer.setLayoutParams(flLayoutParams);
                            cmmtContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
                            //评论列表
                            rlLayoutParams = (RelativeLayout.LayoutParams) cmmtRecycler.getLayoutParams();
                            if (cmmtTopPinned) {
                                rlLayoutParams.topMargin = recycleTopMargin;
                            } else {
                                rlLayoutParams.topMargin = cmmtDefaultTop;
                            }
                            rlLayoutParams.bottomMargin = recycleBottomMargin;
                            cmmtRecycler.setLayoutParams(rlLayoutParams);
                            rlLayoutParams = (RelativeLayout.LayoutParams) newCmmtBar.getLayoutParams();
                            rlLayoutParams.leftMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_cmmt_in_leftm);
                            newCmmtBar.setLayoutParams(rlLayoutParams);
                            //新评论榜
                            newCmmtBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_red));
                            newCmmtCountText.setTextColor(getResources().getColor(R.color.zgtc_white));

                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_bai);

                            int l2Hei = commodityLayout.getMeasuredHeight();
                            // The card sits above liveHeight by its measured height plus a gap
                            // resource. Example: liveHeight 600, card 200, gap 20 gives a top
                            // margin of 380.
                            int l2t = liveHeight - l2Hei;
                            l2t = l2t - CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_commondify_b);

                            rlLayoutParams = (RelativeLayout.LayoutParams) commodityLayout.getLayoutParams();
                            // Mirror of the auto-play rules: right and end are cleared and left
                            // and start restored.
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);

                            rlLayoutParams.topMargin = l2t;
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                            commodityLayout.setLayoutParams(rlLayoutParams);
                            commodityLayout.updateLayoutParams();

                            // Only an animated refresh resets the horizontal translation here. A
                            // non-animated call keeps any translation set elsewhere, while
                            // auto-play mode always resets it.
                            if (isAnim) {
                                cmmtContainer.setTranslationX(0);
                            }
                            redBagLayout.setLayoutOptions(true, liveHeight, false);
                            userEnterLayout.setScreenChange(true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats refreshLayout's placement in both modes, so a change to one body must be made in the
     * other too.
     */
    private void refreshLayoutScrolled(boolean isAnim,int position) {

        try {
            if (cmmtContainer != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(ZgTcLiveCmmtAndShopLayout.class.getSimpleName(), "tagtagtag" + cmmtTopPinned);
                        int shadowHeight = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_gift_title_shadow_h) * 2;
                        int recycleTopMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rv_cmmt_t);
                        int recycleBottomMargin = 0;
                        if (newCmmtBarVisible) {
                            recycleBottomMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_userenter_h) + bottomGap;
                        }
                        //自動播放頁
                        if (LevelStyle.isAutoPlay) {
                            //自動播放頁无横竖屏切换
                            cmmtContainer.setTranslationX(0);
                            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_item_sigle_h) * 4;
                            if (giftTitleLayout != null) {
                                FrameLayout.LayoutParams titlellParams = (FrameLayout.LayoutParams) giftTitleLayout.getLayoutParams();
                                titlellParams.topMargin = lastHeight - bottomControlLayout.bottomHeight - itemHeight - shadowHeight;
                                titlellParams.height = shadowHeight;
                                giftTitleLayout.setLayoutParams(titlellParams);
                            }
                            //评论布局
                            flLayoutParams = (FrameLayout.LayoutParams) cmmtContainer.getLayoutParams();
                            flLayoutParams.topMargin = lastHeight - bottomControlLayout.bottomHeight - itemHeight;
                            flLayoutParams.bottomMargin = bottomControlLayout.bottomHeight;
                            cmmtContainer.setLayoutParams(flLayoutParams);
                            cmmtContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_transparent));
                            //评论列表
                            rlLayoutParams = (RelativeLayout.LayoutParams) cmmtRecycler.getLayoutParams();
                            rlLayoutParams.topMargin = recycleTopMargin;
                            rlLayoutParams.bottomMargin = recycleBottomMargin;
                            cmmtRecycler.setLayoutParams(rlLayoutParams);
                            rlLayoutParams = (RelativeLayout.LayoutParams) newCmmtBar.getLayoutParams();
                            rlLayoutParams.leftMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_cmmt_in_leftm);
                            newCmmtBar.setLayoutParams(rlLayoutParams);
                            //新评论榜
                            newCmmtBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_gray));
                            newCmmtCountText.setTextColor(getResources().getColor(R.color.zgtc_black_262626));

                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_hei);
                            Logger.error("Error", "ceshi" + cmmtContainer.getTranslationX());

                            int l2Wid = commodityLayout.getMeasuredWidth();
                            int l2Hei = commodityLayout.getMeasuredHeight();

                            int l2l = lastWidth;
                            int l2t = lastHeight - l2Hei;
                            l2t = l2t - bottomControlLayout.bottomHeight;
                            rlLayoutParams = (RelativeLayout.LayoutParams) commodityLayout.getLayoutParams();
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

                            rlLayoutParams.topMargin = l2t;
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                            commodityLayout.setLayoutParams(rlLayoutParams);
                            commodityLayout.updateLayoutParams();

                            redBagLayout.setLayoutOptions(false, liveHeight, false);
                            userEnterLayout.setScreenChange(false);


                            if (cmmtRecycler != null) {
                                // getItemCount() - 1 would be -1 when it returns 0, so the jump only happens
                                // when the count is above 0. This is the one step this method adds to
                                // refreshLayout.
                                if (cmmtAdapter != null && cmmtAdapter.getItemCount() >0) {
                                    // scrollToPosition jumps with no animation, unlike the bar's
                                    // smoothScrollToPosition.
                                    cmmtRecycler.scrollToPosition(cmmtAdapter.getItemCount() -1);
                                }

                            }
                        } else {


                            if (giftTitleLayout != null) {
                                FrameLayout.LayoutParams titlellParams = (FrameLayout.LayoutParams) giftTitleLayout.getLayoutParams();
                                titlellParams.topMargin = liveHeight - shadowHeight;
                                titlellParams.height = shadowHeight;
                                giftTitleLayout.setLayoutParams(titlellParams);
                            }
                            //评论布局
                            flLayoutParams = (FrameLayout.LayoutParams) cmmtContainer.getLayoutParams();
                            flLayoutParams.topMargin = liveHeight + cmmtTopOffset;
                            flLayoutParams.bottomMargin = bottomControlLayout.bottomHeight;
                            cmmtContainer.setLayoutParams(flLayoutParams);
                            cmmtContainer.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
                            //评论列表
                            rlLayoutParams = (RelativeLayout.LayoutParams) cmmtRecycler.getLayoutParams();
                            if (cmmtTopPinned) {
                                rlLayoutParams.topMargin = recycleTopMargin;
                            } else {
                                rlLayoutParams.topMargin = cmmtDefaultTop;
                            }
                            rlLayoutParams.bottomMargin = recycleBottomMargin;
                            cmmtRecycler.setLayoutParams(rlLayoutParams);
                            rlLayoutParams = (RelativeLayout.LayoutParams) newCmmtBar.getLayoutParams();
                            rlLayoutParams.leftMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_cmmt_in_leftm);
                            newCmmtBar.setLayoutParams(rlLayoutParams);
                            //新评论榜
                            newCmmtBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_red));
                            newCmmtCountText.setTextColor(getResources().getColor(R.color.zgtc_white));

                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_bai);

                            int l2Hei = commodityLayout.getMeasuredHeight();
                            int l2t = liveHeight - l2Hei;
                            l2t = l2t - CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_commondify_b);

                            rlLayoutParams = (RelativeLayout.LayoutParams) commodityLayout.getLayoutParams();
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);

                            rlLayoutParams.topMargin = l2t;
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                            commodityLayout.setLayoutParams(rlLayoutParams);
                            commodityLayout.updateLayoutParams();

                            if (isAnim) {
                                cmmtContainer.setTranslationX(0);
                            }
                            redBagLayout.setLayoutOptions(true, liveHeight, false);
                            userEnterLayout.setScreenChange(true);

                            if (cmmtRecycler != null) {
                                // Same guarded jump to the newest comment, for non-auto-play mode.
                                if (cmmtAdapter != null && cmmtAdapter.getItemCount()> 0) {
                                    cmmtRecycler.scrollToPosition(
                                            cmmtAdapter.getItemCount() - 1);
                                }

                            }
                        }
                    }
                });
            }
        }catch (Exception e ){
            e.printStackTrace();
        }

    }

    /**
     * Written by the list's touch listener and read in its scroll-state callback. It starts as 0,
     * which equals MotionEvent.ACTION_DOWN, so no settle is reported before the first finger lift.
     */
    int touchAction = 0;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent's layout runs first, so children are placed before the size check below can
        // post a refresh.
        super.onLayout(changed, left, top, right, bottom);
        int currentWidth = getMeasuredWidth();
        int currentHeight = getMeasuredHeight();
        // Nothing happens unless the measured size changed since the last layout, so repeat
        // layouts of the same size post no refresh.
        if (currentWidth != lastWidth || lastHeight != currentHeight) {
            // Integer division gives the threshold. Example: 1920 to 1000 gives an offset of 920,
            // above 333, so the list refreshes and jumps to the newest item. 1920 to 1800 gives
            // 120, below 600, so it only refreshes. The first layout, from 0, always takes the
            // jump branch when the height is above 0.
            int offset = Math.abs(currentHeight - lastHeight);
            lastWidth = currentWidth;
            lastHeight = currentHeight;
            //高度变化超过三分之一时重新布局并滚动到最新评论
            if (offset > currentHeight / 3) {
                refreshLayoutScrolled(true, 0);
            } else {
                refreshLayout(true);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info(ZgTcLiveCmmtAndShopLayout.class.getSimpleName(), "onSizeChanged" + w + "h=" + h);
    }

    /**
     * Stores the flag, then updates the count text whether showing or hiding. Example: a count of
     * 5 gives " 5条新评论". A refresh is posted only when the bar's visibility actually flips, so that
     * the list's bottom margin gains or loses room for the bar.
     */
    public void showNewCmmtBar(boolean ifShow, int cmmtCount) {
        Logger.error("msg", "last count" + cmmtCount + "isshow" + ifShow);
        if (newCmmtBar != null) {
            newCmmtBarVisible = ifShow;
            if (ifShow) {

                newCmmtCountText.setText(" " + cmmtCount + "条新评论");
                // isShown is false while any ancestor is hidden or detached, so in that case the
                // bar is set visible again and a refresh is posted even though it already was
                // VISIBLE.
                if (newCmmtBar.isShown()) {
                    newCmmtCountText.setText(" " + cmmtCount + "条新评论");
                } else {
                    newCmmtBar.setVisibility(VISIBLE);
                    refreshLayout(false);
                }
            } else {
                newCmmtCountText.setText(" " + cmmtCount + "条新评论");
                if (newCmmtBar.isShown()) {
                    newCmmtBar.setVisibility(GONE);
                    refreshLayout(false);
                }
            }
        }
    }

    /**
     * Repeat calls with the current value are no-ops; a change posts a non-animated refresh. The
     * log prints the value from before the change.
     */
    public void setCmmtTopPinned(boolean topPinned) {
        Logger.error(ZgTcLiveCmmtAndShopLayout.class.getSimpleName(), "tagtagtagCeshi" + cmmtTopPinned);
        if (topPinned != cmmtTopPinned) {
            cmmtTopPinned = topPinned;
            refreshLayout(false);
        }
    }

    /**
     * Posts an animated refresh, so in non-auto-play mode the container's translation is reset to
     * 0.
     */
    public void setLiveHeight(int height) {
        this.liveHeight = height;
        refreshLayout(true);
    }

    /**
     * Forwards the flag to the watch adapter, the comment adapter and the commodity card. It posts
     * no layout refresh, so positions change only on the next size change or setter call.
     */
    public void setChangeScreen(boolean isChange) {
        watchAdapter.refresh(isChange);
        cmmtAdapter.setLandscape(isChange);
        commodityLayout.setAlignRight(isChange);
    }

    public void setLiveSummary(String content) {
        // A null or empty string leaves the previous summary in place; anything else is parsed as
        // HTML before display.
        if (!TextUtils.isEmpty(content)) {

            summaryText.setText(Html.fromHtml(content));
        }
    }
public  void  setRlShopContentStatus(boolean isShop){
        // Shows either the shop list or the summary text in the shared space, never both.
        if (isShop) {
            shopRecycler.setVisibility(VISIBLE);
            summaryText.setVisibility(GONE);

        }else {
            shopRecycler.setVisibility(GONE);
            summaryText.setVisibility(VISIBLE);
        }

}public void setLiveHeightAndScroll(int height,int position) {
        // Stores the height like setLiveHeight, but posts the refresh that also jumps the comment
        // list to its last item.
        this.liveHeight = height;
        refreshLayoutScrolled(true,position);
    }
}
