/*
 * Shows a live-stream preview page with a title bar, a cover image, price lines, a booking count
 * and one action button whose text and selected state decide what a tap does. setDataToView fills
 * every view from an appointment record and decides whether the viewer is the anchor. For the
 * anchor, the button opens the live room; for anyone else, it runs showRemindDialog. That method
 * picks a dialog from the viewer's VIP days and the two prices, and both the dialog callback and
 * the free cases end in toRemindLive, which reports to the OnRemindListener. setRemindStatus,
 * showRegisterSuccess and showInsufficientDialog let the owner update the page afterwards.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import live.room.bridge.api.AccountNavigator;
import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.tracking.LiveRemindTracker;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.data.DialogController;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import com.talletia.zgtclive.navigation.Navigator;

/**
 * Expects an Activity context, because the anchor's start tap casts it to Activity and finishes
 * it.
 */
public class JPLiveTrailerLayout extends RelativeLayout {

    private Context context;
    private int screenWidth;//屏幕宽度
    private int iconWidth;//预约图标宽度
    private int infoPadding;//预约信息左边距
    private int statusBarHeight;//状态栏高度
    private int cornerRadius;

    /**
     * Created once in initView; its callback routes the chosen dialog button to toRemindLive, the
     * member page or the recharge page.
     */
    private DialogController remindDialog;

    //组件
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleView;
    private ImageView iconView;
    private RelativeLayout liveInfoLayout;
    private TextView liveTitleView;
    private TextView anchorView;
    private TextView dateView;
    private TextView priceView;
    private TextView vipPriceView;
    private TextView personNumView;
    private TextView descText;
    private TextView bmButton;

    /**
     * Kept from setDataToView so the anchor's start tap can pass it to Navigator.
     */
    private String coverUrl;
    /**
     * The share fields are filled by setDataToView and read by the share button and the post-login
     * share. Only shareUrl is turned into "" when empty; the other three are stored as received.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareSubtitle;
    private String sharePic;

    private OnRemindListener onRemindListener;

    private int liveId;
    private int price;//普通会员价、价格，-1 表示仅限会员
    /**
     * Both prices are truncated to int by casts in setDataToView, and showRemindDialog and
     * showRegisterSuccess read them only later, on tap or callback.
     */
    private int vipPrice;//vip会员价

    /**
     * Shown with the signed-up suffix; setDataToView and setRemindStatus both keep it at 0 or
     * above.
     */
    private int appointmentNum;

    /**
     * Chooses which path a bmButton tap takes; it is reset on every setDataToView call with a
     * record.
     */
    private boolean isSelfAnchor;//是否是主播自己观看

    public JPLiveTrailerLayout(Context context) {
        this(context, null);
    }

    public JPLiveTrailerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are derived before initView runs because initView applies them. For example, a 1080 px
     * wide screen gives iconWidth 394 and infoPadding 362.
     */
    public JPLiveTrailerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        screenWidth = ScreenUtils.getScreenWidth(context);
        iconWidth = (int) (screenWidth * 0.36533332f);
        infoPadding = (int) (iconWidth * 0.919708f);
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        cornerRadius = DensityUtil.dp2px(context, 100.0f);

        // With the status bar made transparent, initView sizes statusBarView to statusBarHeight so
        // the title bar sits below it.
        ScreenUtils.setTransparentStatusBar(context);

        initView();
    }

    private void initView() {
        // Passing this with attach true inflates the layout into this view itself, so the returned
        // view is this layout and the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(com.talletia.zgtclive.R.layout.jp_layout_livetrailer, this, true);
        titleRootLayout = (LinearLayout) view.findViewById(com.talletia.zgtclive.R.id.ll_title_root);
        statusBarView = view.findViewById(com.talletia.zgtclive.R.id.v_statusbar);
        titleBar = (RelativeLayout) view.findViewById(com.talletia.zgtclive.R.id.rl_title_root);
        leftButton = (ImageView) view.findViewById(com.talletia.zgtclive.R.id.iv_left);
        rightButton = (ImageView) view.findViewById(com.talletia.zgtclive.R.id.iv_right);
        titleView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_title);
        iconView = (ImageView) view.findViewById(com.talletia.zgtclive.R.id.iv_icon);
        liveInfoLayout = (RelativeLayout) view.findViewById(com.talletia.zgtclive.R.id.rl_live_info);
        liveTitleView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_live_title);
        anchorView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_live_anchor);
        dateView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_date);
        priceView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_price);
        vipPriceView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_vip_price);
        personNumView = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_person_num);
        descText = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_desc);
        bmButton = (TextView) view.findViewById(com.talletia.zgtclive.R.id.tv_bm_c);

        //========设置预约信息layout的宽高及左边距
        CommonUtils.setLinearSize(statusBarView, -1, statusBarHeight);
        CommonUtils.setRelativeSize(iconView, -1, iconWidth);
        CommonUtils.setRelativeMargins(liveInfoLayout, 10000, infoPadding,
                10000, 10000);

        remindDialog = new DialogController(context);

        // Listeners are attached only after remindDialog exists, because the dialog callback is
        // registered on it.
        initListeners();
    }

    private void initListeners() {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only notifies the listener; with no listener set, a tap does
                // nothing.
                if (onRemindListener != null) {
                    onRemindListener.onRemindCancel();
                }
            }
        });

        bmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state acts as the enabled flag: an unselected button, meaning not
                // yet time for the anchor or already booked, ignores taps.
                if (isSelfAnchor) {
                    if (bmButton.isSelected()) {
                        // For the anchor, this opens the live room and then finishes the hosting
                        // Activity.
                        Navigator.startWithPermission(context, liveId, 3, coverUrl);
                        ((Activity) context).finish();
                    }
                } else {
                    if (bmButton.isSelected()) {
                        showRemindDialog();
                    }
                }
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog opens only when isThrottledA(500) returns false, using the
                // share fields last stored by setDataToView, which are still null before it runs.
                if (!CommonUtils.isThrottledA(500)) {
                    AccountNavigator.showShareDialog(context, sharePic, shareTitle,
                            shareSubtitle, shareUrl,AppContext.instance.getResources().getString(R.string.basetxt_preview76));
                }
            }
        });

        remindDialog.setCallback(new DialogController.DialogCallback() {
            @Override
            public void onSubmit(String paramValue) {
                // The submitted value is compared in turn against fixed keys and localized button
                // texts. The first key and the confirm text both lead to toRemindLive, and a value
                // that matches none of them does nothing.
                if (CommonUtils.isEqualOrBothEmpty(paramValue, "one")) {
                    toRemindLive();
                } else if (CommonUtils.isEqualOrBothEmpty(paramValue, "two")||CommonUtils.isEqualOrBothEmpty(paramValue, AppContext.instance.getResources().getString(R.string.basetxt_open_a_member1312))) {
                    // Reached from the second key or the open-member text, which is the confirm
                    // text of the members-only dialog.
                    AccountNavigator.openMemberPage(context);
                } else if (CommonUtils.isEqualOrBothEmpty(paramValue, AppContext.instance.getResources().getString(R.string.basetxt_sure_tag))) {//【确定】
                    toRemindLive();
                }else if (CommonUtils.isEqualOrBothEmpty(paramValue, AppContext.instance.getResources().getString(R.string.basetxt_recharge86))) {
                    // Reached from the insufficient-balance dialog, whose only confirm button
                    // carries the recharge text.
                    AccountNavigator.openRecharge(context);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showRemindDialog() {
        if (null != remindDialog) {
            // Any positive number of VIP days left is treated as membership.
            int vipSurplus = UserPrefs.getVipSurplus();
            Logger.error("tag","showRemindDialog()  vipSurplus:"+vipSurplus);
            if (vipSurplus > 0) {//已经是会员了
                // A member pays only when vipPrice is above 0; the confirm dialog then shows that
                // price, and its confirm text routes back to toRemindLive. Otherwise booking goes
                // ahead at once.
                if (vipPrice > 0) {
                    remindDialog.show(AppContext.instance.getResources().getString(R.string.basetxt_payment76)+vipPrice+AppContext.instance.getResources().getString(R.string.basetxt_gold_co_up_now2121), null, null, AppContext.instance.getResources().getString(R.string.basetxt_sure_tag), AppContext.instance.getResources().getString(R.string.cancel), true);
                }else {
                    toRemindLive();
                }
            }else {//非会员
                Logger.error("tag","非会员 showRemindDialog()  price:"+price);
                // A paying non-member gets a ticket option at price and a membership option whose
                // text depends on vipPrice. For example, price 20 with vipPrice 0 offers a ticket
                // at 20 and membership with free signup.
                if (price > 0) {//需要付费
                    if (vipPrice > 0) {
                        remindDialog.show(AppContext.instance.getResources().getString(R.string.basetxt_registrivities2312), "购买门票 （" + price + AppContext.instance.getResources().getString(R.string.basetxt_gold_coins109), "开通会员 （" + vipPrice + AppContext.instance.getResources().getString(R.string.basetxt_ticketsd_coins2221), null, AppContext.instance.getResources().getString(R.string.cancel), true);
                    }else {
                        remindDialog.show(AppContext.instance.getResources().getString(R.string.basetxt_registrivities2312), "购买门票 （" + price + AppContext.instance.getResources().getString(R.string.basetxt_gold_coins109), "开通会员 （会员报名免费）", null, AppContext.instance.getResources().getString(R.string.cancel), true);
                    }
                }else {
                    Logger.error("tag","非会员 直接报名  price:");
                    //价格是免费，要区分是任何人免费还是仅限会员免费
                    if (price == -1) {//仅限会员免费，提示需要开通会员
                        remindDialog.show(AppContext.instance.getResources().getString(R.string.basetxt_this_limembers4924),null, null, AppContext.instance.getResources().getString(R.string.basetxt_open_a_member1312), AppContext.instance.getResources().getString(R.string.basetxt_oh_i_see812), true);
                    }else {
                        toRemindLive();
                    }
                }
            }
        }
    }

    /**
     * 立即预约
     */
    private void toRemindLive() {
        Logger.error("tag","toRemindLive  onBtnClickListener:"+(onRemindListener!=null));
        // The tracker runs before the listener check, so it records even when no listener is set.
        LiveRemindTracker.trackAppointment(0);
        if (onRemindListener != null) {
            // Passes false to onRemindResult; this class never passes true.
            onRemindListener.onRemindResult(false);
        }
    }

    /**
     * 余额不足
     */
    public void showInsufficientDialog() {
        if (null != remindDialog) {
            // Offers only a recharge button, whose text the dialog callback maps to the recharge
            // page.
            remindDialog.show(AppContext.instance.getResources().getString(R.string.basetxt_insuffiecharge3624), null, null, AppContext.instance.getResources().getString(R.string.basetxt_recharge86), null, true);
        }
    }

    /**
     * Once this runs, remindDialog stays null and is never recreated, so showRemindDialog() and
     * showInsufficientDialog() do nothing from then on.
     */
    public void dismissRemindDialog() {
        if (remindDialog != null) {
            remindDialog.dismiss();
            remindDialog = null;
        }
    }

    /**
     * 报名成功
     */
    public void showRegisterSuccess() {
        // Uses the same split as showRemindDialog: a member with vipPrice above 0, or a non-member
        // with price above 0, gets the purchase-success title, and every other case gets the
        // signup-success title.
        int vipSurplus = UserPrefs.getVipSurplus();
        if (vipSurplus > 0) {
            if (vipPrice > 0) {
                CommonUtils.showJpToast(context, AppContext.instance.getResources().getString(R.string.basetxt_purchassuccess1612), "亲爱的VIP会员，您已成功报名");
            } else {
                CommonUtils.showJpToast(context, AppContext.instance.getResources().getString(R.string.basetxt_successtration2312), "亲爱的VIP会员，您已成功报名");
            }
        } else {
            if (price > 0) {
                CommonUtils.showJpToast(context, AppContext.instance.getResources().getString(R.string.basetxt_purchassuccess1612), AppContext.instance.getResources().getString(R.string.basetxt_dear_usistered4236));
            } else {
                CommonUtils.showJpToast(context, AppContext.instance.getResources().getString(R.string.basetxt_successtration2312), AppContext.instance.getResources().getString(R.string.basetxt_dear_usistered4236));
            }
        }
    }

    public void setDataToView(WDMLiveAppointmentModel.DataBean dataBean, boolean afterLogin) {
        if (dataBean != null) {
            // The id string goes through parseIntegerSafe; liveId is later passed to Navigator
            // when the anchor starts the stream.
            liveId = CommonUtils.parseIntegerSafe(dataBean.getId());
            shareUrl = dataBean.getAppointment_shared_url();
            // An empty URL, remark, title or anchor name becomes "", so the text views never
            // receive null for these.
            shareUrl = TextUtils.isEmpty(shareUrl) ? "" : shareUrl;
            String remark = dataBean.getRemark();
            remark = TextUtils.isEmpty(remark) ? "" : remark;
            shareSubtitle = dataBean.getShare_subtitle();
            descText.setText(remark);
            String title = dataBean.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            shareTitle = dataBean.getShare_title();
            titleView.setText(title);
            // The same title fills both the title bar and the info block.
            liveTitleView.setText(title);

            String anchorName = dataBean.getPlayer_name();
            anchorName = TextUtils.isEmpty(anchorName) ? "" : anchorName;
            anchorView.setText(anchorName);

            String head_image = dataBean.getPlayer_head_image();
            head_image = TextUtils.isEmpty(head_image) ? "" : head_image;

            sharePic = dataBean.getShare_pic();


            //开播时间
            String format = CommonUtils.formatMillis(dataBean.getPre_time(), "yyyy-MM-dd HH:mm");
            dateView.setText(format);

            appointmentNum = dataBean.getAppointment_num();
            // A negative count from the record is shown as 0.
            appointmentNum = appointmentNum <= 0 ? 0 : appointmentNum;
            personNumView.setText(appointmentNum + AppContext.instance.getResources().getString(R.string.basetxt_people_gned_up2112));


            String userId = com.dorlelor.util.UserPrefs.getInstance().getUserId();
            // The viewer counts as the anchor when isEqualOrBothEmpty matches the stored user id
            // against the record's player id.
            if (CommonUtils.isEqualOrBothEmpty(userId, dataBean.getPlayer_id())) {//是主播本身
                isSelfAnchor = true;
                // Any surplus_time of 900 or less, including 0 or a negative value, enables the
                // start button; above that, the button is unselected and taps are ignored.
                if (dataBean.getSurplus_time() <= 900L) {//直播开始前15分钟唯一直播按钮显示
                    bmButton.setText(AppContext.instance.getResources().getString(R.string.basetxt_start_live1012));
                    bmButton.setSelected(true);
                } else {
                    bmButton.setText(AppContext.instance.getResources().getString(R.string.basetxt_no_timeoadcast2618));
                    bmButton.setSelected(false);
                }
            } else {//是普通用户
                isSelfAnchor = false;
                int is_appo = dataBean.getIs_appointment();
                // Only an is_appointment of exactly 1 counts as booked; the count is not changed
                // here because self and fromRegister are false.
                if (is_appo == 1) {
                    setRemindStatus(true, false, false);
                } else {
                    setRemindStatus(false, false, false);
                }
            }

            vipPrice = (int) dataBean.getVip_price();
            price = (int) dataBean.getPrice();
            String detailOrdinaryPrice = "";
            // A price above 0 shows a gold amount, -1 shows the members-only text, and anything
            // else shows the free text.
            if (price > 0) {
                detailOrdinaryPrice = price + AppContext.instance.getResources().getString(R.string.basetxt_gold_end_tag);
            } else if (price == -1) {
                detailOrdinaryPrice = AppContext.instance.getResources().getString(R.string.basetxt_only_libership2612);
            } else {
                detailOrdinaryPrice = AppContext.instance.getResources().getString(R.string.basetxt_free_end_tag);
            }
            priceView.setText(detailOrdinaryPrice);

            String detailVipPrice = "";
            if (vipPrice > 0) {
                detailVipPrice = AppContext.instance.getResources().getString(R.string.basetxt_fcluber_tag) + vipPrice + AppContext.instance.getResources().getString(R.string.basetxt_gold_end_tag);
            } else {
                detailVipPrice = AppContext.instance.getResources().getString(R.string.basetxt_free_cluber_tag);
            }
            vipPriceView.setText(detailVipPrice);
            // The labels are compared with the free texts, so the VIP line is hidden only when
            // price is neither positive nor -1 and vipPrice is not positive. INVISIBLE keeps the
            // line's space in the layout.
            if (CommonUtils.isEqualOrBothEmpty(detailOrdinaryPrice, AppContext.instance.getResources().getString(R.string.basetxt_free_end_tag)) && CommonUtils.isEqualOrBothEmpty(detailVipPrice, AppContext.instance.getResources().getString(R.string.basetxt_free_cluber_tag))) {//都免费，隐藏vip价格
                vipPriceView.setVisibility(View.INVISIBLE);
            } else {
                vipPriceView.setVisibility(View.VISIBLE);
            }

            coverUrl = dataBean.getCover();
            // The cover loads only when the record has a URL; otherwise the image view is left as
            // it was.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader2.loadUrlNoCache(context, iconView, coverUrl, iconView.getWidth(), com.talletia.zgtclive.R.drawable.zhanwei_juxing);
            }

            // After a login, a pending share channel saved in UserPrefs is used once and then
            // cleared to "", so a later refresh does not share again.
            if (afterLogin) {
                String wshare = UserPrefs.getCreateShareWay();
                if (!TextUtils.isEmpty(wshare)) {
                    AccountNavigator.shareLive(context, wshare, shareUrl, shareTitle, shareSubtitle, sharePic);
                    UserPrefs.setCreateShareWay("");
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences both callbacks.
     */
    public void setOnBtnClickListener(OnRemindListener listener) {
        onRemindListener = listener;
    }

    /**
     * 是否预约成功
     */
    public void setRemindStatus(boolean isSuccess, boolean self, boolean fromRegister) {
        // Booked makes the button unselected so taps are ignored, and not booked re-enables
        // signup. The count changes only when self and fromRegister are both true: for example, 5
        // becomes 6 on booking, and 0 stays 0 on unbooking because of the clamp.
        if (isSuccess) {//已经预约成功状态
            bmButton.setText(AppContext.instance.getResources().getString(R.string.basetxt_alreadyistered189));
            bmButton.setSelected(false);
            if (self && fromRegister) {
                appointmentNum++;
                personNumView.setText(appointmentNum+ AppContext.instance.getResources().getString(R.string.basetxt_people_gned_up2112));
            }
        } else {//预约前的状态
            bmButton.setText(AppContext.instance.getResources().getString(R.string.basetxt_immediasign_up1912));
            bmButton.setSelected(true);
            if (self && fromRegister) {
                appointmentNum--;
                appointmentNum = appointmentNum <= 0 ? 0 : appointmentNum;
                personNumView.setText(appointmentNum + AppContext.instance.getResources().getString(R.string.basetxt_people_gned_up2112));
            }
        }
    }

    /**
     * Implemented by the owner: onRemindResult is called from toRemindLive and onRemindCancel from
     * the back button.
     */
    public interface OnRemindListener {
        void onRemindResult(boolean isDelete);

        void onRemindCancel();
    }
}
