/*
 * Shows the end-of-live screen: the layout is inflated into this RelativeLayout,
 * setPlayerInfoToView fills the streamer's name, title, avatar, blurred cover and follow state,
 * and setDataToView fills three stat texts and the share link. Taps become EventDispatcher events
 * (follow, exit) or a share dialog built from the current room data and the stored share link.
 * Vertical spacing is not fixed: onLayout passes the measured size to adjustMargins, which scales
 * margins to the height left between a fixed top band and a fixed bottom band. shareTo uses
 * whatever shareUrl the latest setDataToView call left.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import live.room.bridge.api.AccountNavigator;

/**
 * 直播结束页面view
 */
public class ZgTcLiveEndLayout extends RelativeLayout {

    /**
     * Set in initViews and used later for resources, image loading and the login and share calls.
     */
    private Context context;

    //主体内容
    private RelativeLayout middleContent;
    //底部内容
    private RelativeLayout bottomContent;
    //直播结束封面
    private ImageView liveEndIcon;
    //头像
    private ImageView userIcon;
    //名字
    private TextView userName;
    //关注按钮
    private ImageView followButton;
    private TextView getNumText;
    private TextView lookNumText;
    //直播时长
    private TextView openTimeText;
    //分享微博
    private LinearLayout shareSina;
    //分享微信
    private LinearLayout shareWechat;
    //分享朋友圈
    private LinearLayout shareFriend;
    //分享QQ
    private LinearLayout shareQq;
    //分享qq空间
    private LinearLayout shareZone;
    //退出按钮
    private TextView exitButton;
    //结束标题
    private TextView endTitle;

    //  整个页面高度
    private int viewHeight = 0;
    // 页面顶部高度
    private int topHeight = 0;
    // 页面底部高度
    private int bottomHeight = 0;
    //剩余内容页面高度
    private int contentHeight = 0;
    // 头像距离顶部的距离
    private int userIconTopMargin = 0;
    // 头像距离下方内容的距离
    private int userIconBottomMargin = 0;
    // 关注按钮距离顶部距离
    private int followTopMargin = 0;
    // 底部内容距离顶部距离
    private int bottomContentTopMargin = 0;
    // 底部内容距离底部间隔
    private int bottomContentBottomMargin = 0;

    /**
     * Mirrors the follow icon on screen; the follow click does nothing while this is true.
     */
    private boolean isFollowed;

    private String playerHeadUrl;
    /**
     * Set by setPlayerInfoToView and sent as followId with the follow event; null until that call.
     */
    private String playerId;
    /**
     * Link passed to the share dialog, filled only by setDataToView: null if that never ran with a
     * non-null bean, empty if the bean's value was empty.
     */
    private String shareUrl;
    /**
     * Width the current margins were computed for; it starts at 0, so the first non-zero layout
     * triggers adjustMargins.
     */
    private int viewWidth;

    public ZgTcLiveEndLayout(Context context) {
        this(context, null);
    }

    public ZgTcLiveEndLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZgTcLiveEndLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The fixed bands are converted before initViews, so adjustMargins always has them; their
        // sum is subtracted from the full height to get contentHeight.
        topHeight = DensityUtil.dp2px(context, 40.0F);        // 页面顶部高度为40
        bottomHeight = DensityUtil.dp2px(context, 185.0F);    // 页面底部高度为185
        initViews(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Margins are recomputed only when the width changes to a non-zero value. adjustMargins
        // calls setLayoutParams, which requests another layout, and this check keeps that pass
        // from recomputing again. A height change at the same width keeps the old margins.
        if (width != viewWidth && width != 0) {
            viewWidth = width;
            viewHeight = height;
            adjustMargins();
        }

    }

    /**
     * 设置内容
     *
     * @param dataBean
     */
    public void setDataToView(ZgTcLiveMessage.ContentBean.GiftBean dataBean) {
        // A null bean leaves all texts and shareUrl untouched; an exception from the bean or a
        // setter is caught and printed, so an earlier part of the update may remain.
        if (dataBean != null) {
            try {
                String ranking = dataBean.getGift_id();
                String measurement = dataBean.getGift_name();
                String price = dataBean.getGift_icon();
                String liveType = dataBean.getGift_price();

                // Empty values get defaults: the first text becomes empty, the second text and the
                // duration source become 0, and the share link becomes empty.
                if (TextUtils.isEmpty(ranking)) {
                    ranking = "";
                }
                getNumText.setText(ranking);

                if (TextUtils.isEmpty(measurement)) {
                    measurement = "0";
                }
                lookNumText.setText(measurement);

                if (TextUtils.isEmpty(price)) {
                    price = "0";
                }
                // The third value is read as a number of seconds and shown as hh:mm:ss.
                openTimeText.setText(formatDuration(price));

                if (TextUtils.isEmpty(liveType)) {
                    liveType = "";
                }
                this.shareUrl = liveType;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 时间内容
     *
     * @param time 秒数
     * @return 时:分:秒
     */
    private String formatDuration(String time) {
        // parseLongSafe turns the text into seconds. For example, 3725 gives 3725/3600 = 1 hour,
        // 125/60 = 2 minutes and 5 seconds, shown as 01:02:05. Hours do not wrap at 24, so 90000
        // shows as 25:00:00.
        long cost = CommonUtils.parseLongSafe(time);
        return String.format("%02d:%02d:%02d", cost / 3600, (cost % 3600) / 60, cost % 60);
    }

    /**
     * 根据数据更新接口显示
     *
     * @param id
     * @param name
     * @param headUrl
     * @param statu
     */
    public void setPlayerInfoToView(String id, String name, String headUrl, int statu, String createUrl) {
        playerId = id;
        playerHeadUrl = headUrl;
        String userNameText = TextUtils.isEmpty(name) ? "" : name;
        userName.setText(userNameText);

        endTitle.setText("" + createUrl);

        // 关注状态        1 已关注  其他 未关注
        if (statu == 1) {
            // Only status 1 counts as followed; any other value shows the not-followed icon.
            setFollowStatus(true);
        } else {
            setFollowStatus(false);
        }
        // Only a null headUrl skips both loads; an empty string is still passed to the loader. The
        // same URL feeds both the round avatar and the blurred end cover.
        if (headUrl != null) {
            int userIconSize = (int) context.getResources().getDimension(R.dimen.dimen_55dp);
            ImageLoader2.loadUrlCircle(context, userIcon, headUrl, userIconSize, 0);

            //直播结束封面
            int liveEndIconSize = (int) context.getResources().getDimension(R.dimen.dimen_30dp);
            ImageLoader2.loadUrlBlurred(context, liveEndIcon, headUrl, liveEndIconSize, 0, 250);
        }
    }

    /**
     * Receives the outcome of a follow request started by the follow button and updates both the
     * icon and isFollowed.
     */
    public void setFollowResult(boolean statu) {
        setFollowStatus(statu);
    }

    /**
     * 设置关注按钮显示
     *
     * @param statu
     */
    private void setFollowStatus(boolean statu) {
        // isFollowed and the icon are always set together, so the click guard matches what the
        // user sees.
        if (statu) {
            isFollowed = true;
            followButton.setImageResource(R.drawable.zgtc_yiguanzhu);
        } else {
            isFollowed = false;
            followButton.setImageResource(R.drawable.zgtc_guanzhu);
        }

    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // can be found through either findViewById call.
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_liveend, this, true);
        middleContent = (RelativeLayout) findViewById(R.id.zgtc_middle_content);
        bottomContent = (RelativeLayout) findViewById(R.id.zgtc_bm_content);
        liveEndIcon = (ImageView) view.findViewById(R.id.zgtc_live_end_icon);
        userIcon = (ImageView) view.findViewById(R.id.zgtc_user_icon);
        userName = (TextView) view.findViewById(R.id.zgtc_user_name);
        followButton = (ImageView) view.findViewById(R.id.zgtc_follow_btn);
        getNumText = (TextView) view.findViewById(R.id.zgtc_get_num);
        lookNumText = (TextView) view.findViewById(R.id.zgtc_look_num);
        openTimeText = (TextView) view.findViewById(R.id.zgtc_open_time);
        shareSina = (LinearLayout) view.findViewById(R.id.zgtc_share_sina);
        shareWechat = (LinearLayout) view.findViewById(R.id.zgtc_share_wechat);
        shareFriend = (LinearLayout) view.findViewById(R.id.zgtc_share_friend);
        shareQq = (LinearLayout) view.findViewById(R.id.zgtc_share_qq);
        shareZone = (LinearLayout) view.findViewById(R.id.zgtc_share_zone);
        exitButton = (TextView) view.findViewById(R.id.zgtc_exit);
        endTitle = (TextView) view.findViewById(R.id.zgtc_end_title);
        // Listeners are attached last because they use the fields found above.
        initListeners();
    }

    private void initListeners() {
        // 关注按钮
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未关注才可以点击
                if (!isFollowed) {
                    // isFollowed stays false until setFollowResult(true) or a status of 1 arrives,
                    // so each tap before then dispatches event 3133 again with playerId and follow
                    // type 301.
                    Bundle bundle = new Bundle();
                    // 关注类型
                    bundle.putInt("followStyle", 301);
                    bundle.putString("followId", playerId);
                    EventDispatcher.getInstance().dispatch(3133, "", bundle);
                }
            }
        });

        // 退出按钮
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends event 3122 with no bundle; this view itself does not hide or change.
                EventDispatcher.getInstance().dispatch(3122, "", null);
            }
        });

        //分享微博
        shareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo("sina");
            }
        });

        //分享微信
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo("wechat");
            }
        });
        //分享朋友圈
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo("friend");
            }
        });
        //分享QQ
        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo("qq");
            }
        });
        //分享qq空间
        shareZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo("zone");
            }
        });
    }

    /**
     * 分享
     *
     * @param platform
     */
    private void shareTo(String platform) {
        // 是否是登录状态
        if (!LiveDataManager.getInstance().isLoggedIn()) {
            // A logged-out user is sent to login and the share is dropped, so the tap has to be
            // repeated after login.
            AccountNavigator.toLogin(context);
            return;
        }
        WDMLiveRoomInfoModel.DataBean room_info = LiveRoomManager.getInstance().getRoomData();
        // Nothing happens without room data from LiveRoomManager; otherwise the dialog gets the
        // room's picture, title and subtitle plus the shareUrl from setDataToView.
        if (room_info != null) {
            AccountNavigator.showShareDialog(context, room_info.getShare_pic(), room_info.getShare_title(), room_info.getShare_subtitle(), shareUrl, "0");
        }
    }


    /**
     * 处理高度尺寸
     * <p>
     * viewHeight                   整个页面的高度
     * bottomHeight                 页面底部的高度
     * contentHeight                整个页面高度 - 顶部高度 - 底部高度 = 内容页面高度
     * userIconTopMargin            头像距离顶部的距离
     * userIconBottomMargin         头像距离下方内容的距离
     * followTopMargin              关注按钮距离顶部的距离
     * bottomContentTopMargin       底部内容距离顶部的距离
     * bottomContentBottomMargin    底部内容距离底部的距离
     */
    private void adjustMargins() {

        // Example: if viewHeight is 1920 px and the bands convert to 120 and 555 px, contentHeight
        // is 1245.
        contentHeight = viewHeight - topHeight - bottomHeight;

        // Each margin is a fixed fraction of contentHeight, cut down by the int cast. With 1245
        // this gives 107 above and 24 below the avatar, 30 above the follow button, 30 above the
        // bottom block and 61 below it. A height smaller than the two bands gives negative
        // margins.
        userIconTopMargin = (int) (contentHeight * 0.0866);
        userIconBottomMargin = (int) (contentHeight * 0.0198);
        followTopMargin = (int) (contentHeight * 0.02475);
        bottomContentTopMargin = (int) (contentHeight * 0.02475);
        bottomContentBottomMargin = (int) (contentHeight * 0.0495);

        // These casts require the views' parents in the inflated layout to be LinearLayouts; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userIcon.getLayoutParams();
        lp.topMargin = userIconTopMargin;
        lp.bottomMargin = userIconBottomMargin;
        // Setting the params back makes the view lay out again with the new margins.
        userIcon.setLayoutParams(lp);

        LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) followButton.getLayoutParams();
        fp.topMargin = followTopMargin;
        followButton.setLayoutParams(fp);

        LinearLayout.LayoutParams dp = (LinearLayout.LayoutParams) bottomContent.getLayoutParams();
        dp.topMargin = bottomContentTopMargin;
        dp.bottomMargin = bottomContentBottomMargin;
        bottomContent.setLayoutParams(dp);
    }
}
