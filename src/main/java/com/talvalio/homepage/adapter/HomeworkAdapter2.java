/*
 * Binds homework beans into RecyclerView cards with a cover, a title and an action button whose
 * label and tap behaviour depend on content type, and runs the entry flow for preparation items.
 * Taps on the card, and on the button for other types, pass content type, content id and cover URL
 * to the OnPageItemClickListener. On a preparation item, the user whose id matches subtitle4 goes
 * straight to Navigator. Anyone else passes through chained Volley calls starting at
 * checkLiveStatus, which reserves directly on code 0 or else goes through joinLiveRoom,
 * joinWithPassword and a password dialog if needed, then showPaymentOptions, which may lead
 * through a purchase dialog to reserveLive. The requesting, reserving and passwordPrompted flags
 * are shared across these callbacks to block duplicate requests and to hold back the first
 * password toast.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibFragMainOne;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.views.CommonDialog;
import com.talletia.zgtclive.views.PasswordDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkAdapter2 extends RecyclerView.Adapter<HomeworkAdapter2.HomeworkViewHolder> {

    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworkList;
    private OnPageItemClickListener itemClickListener;

    private int coverWidth;
    private int cornerRadius;

    public HomeworkAdapter2(Context context) {
        this.context = context;

        // Both sizes are converted to pixels once; at a density of 2 the 167dp cover and 4dp
        // radius are about 334 and 8 px.
        coverWidth = DensityUtil.dp2px(context, 167f);//封面宽度
        cornerRadius = DensityUtil.dp2px(context, 4f);
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeworkViewHolder(LayoutInflater
                .from(context).inflate(R.layout.item_homwork_two, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeworkViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return homeworkList == null ? 0 : homeworkList.size();
    }

    private void bindItem(final HomeworkViewHolder holder, int position) {
        if (homeworkList == null || homeworkList.size() <= 0) {
            return;
        }

        final LibFragMainOne.DataBean.NewHomeworkBean homeworkBean = homeworkList.get(position);
        // A null entry keeps its row but leaves the views and listeners as they were.
        if (homeworkBean == null) {
            return;
        }

        final String coverUrl = homeworkBean.getCover_url();
        final String contentId = homeworkBean.getContent();
        String title = homeworkBean.getTitle();
        final String contentType = homeworkBean.getContent_type();//内容类型：playback 回放，preparation 预告

        holder.titleView.setText(title);
        ImageLoader2.loadUrlCenterRounded(context, holder.coverImage, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL,coverWidth, R.drawable.zhanwei_juxing);

        //小标题1 门票价格（-1 为会员专享）
        String subtitle1Ticket = homeworkBean.getSubtitle1();

        //小标题2 金币价格
        String subtitle2Coins = homeworkBean.getSubtitle2();

        //小标题3 当前直播是否已经预约
        String subtitle3Appointed = homeworkBean.getSubtitle3();//1 表示已预约

        //小标题4 老师ID
        String subtitle4Teacher = homeworkBean.getSubtitle4();

        String subtitle5Time = homeworkBean.getSubtitle5();//直播开始时间（秒或毫秒）

        // Holders are recycled, so enabled state, selected state and label are all reset on every
        // bind; each branch below sets both selection and text.
        holder.actionButton.setEnabled(true);//默认可点击

        if (CommonUtils.isEqualOrBothEmpty("preparation", contentType)) {

            // The current user counts as the teacher when their id matches subtitle4; only others
            // see the reserve labels.
            String userId = UserPrefs.getInstance().getUserId();
            if (!CommonUtils.isEqualOrBothEmpty(userId, subtitle4Teacher)) {//不是主讲老师

                // Subtitle3 equal to "1" selects the button, and the click listener below ignores
                // selected buttons, so a reserved item's button does nothing.
                if (CommonUtils.isEqualOrBothEmpty("1", subtitle3Appointed)) {
                    //已预约
                    holder.actionButton.setSelected(true);
                    holder.actionButton.setText(context.getString(R.string.basetxt_reservations1212));
                } else {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.basetxt_immediarvation2112));
                }

            } else {//主讲老师
                // At or below 900 seconds (15 minutes), including a start already past, the
                // teacher gets the start-live label; e.g. 600 seconds ahead qualifies, 1200 does
                // not.
                long intervalSeconds = secondsUntil(subtitle5Time);//直播开始时间距离现在 秒数
                if (intervalSeconds <= 15 * 60) {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.basetxt_start_live1012));
                } else {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.basetxt_no_timeoadcast2618));
                }

            }
        } else if (CommonUtils.isEqualOrBothEmpty("playback", contentType)) {
            holder.actionButton.setSelected(false);
            holder.actionButton.setText(context.getString(R.string.highlight_replays));
        } else {
            holder.actionButton.setSelected(false);
            holder.actionButton.setText(context.getString(R.string.immediately_to_watch));//立即观看
        }


        // Only preparation items enter the live-room flow; other types report contentType,
        // contentId and coverUrl to the listener, the same as a tap on the card.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.actionButton.isSelected()) {//已预约
                    return;
                }

                if (CommonUtils.isEqualOrBothEmpty("preparation", contentType)) {
                    openLiveRoom(holder, homeworkBean);
                } else {
                    if (itemClickListener != null) itemClickListener.onItemAction(contentType, contentId, coverUrl);
                }

            }
        });


        // The card tap skips the selected check and the live-room flow for every content type,
        // including preparation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemAction(contentType, contentId, coverUrl);
            }
        });
    }



    /**
     * actionButton is a TextView whose selected state doubles as the reserved marker read by the
     * click guard.
     */
    static class HomeworkViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;//总的容器
        private ImageView coverImage;//封面
        private TextView titleView;//主标题
        private TextView actionButton;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_c);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            actionButton = itemView.findViewById(R.id.tv_action);
        }
    }



    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> list) {
        homeworkList = list;
        notifyDataSetChanged();
    }




    public void setItemClickListener(OnPageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    //--------下面的是进入房间基本逻辑-----------------


    private long secondsUntil(String dateStr) {
        long intervalSeconds;//直播开始时间距离现在 秒数

        // A 13-character string is read as milliseconds and divided by 1000; any other length is
        // taken as seconds. The result is start minus the current epoch second, so it goes
        // negative once the start time has passed.
        long endTime = CommonUtils.parseLongSafe(dateStr);
        if (dateStr.length() == 13) { //兼容毫秒和秒
            endTime = endTime / 1000;
        }
        long startTime = System.currentTimeMillis() / 1000;

        intervalSeconds = endTime - startTime;
        return intervalSeconds;
    }

    /**
     * 点击预告直播的按钮：主讲老师直接进入房间，其他人先向服务器校验
     */
    private void openLiveRoom(HomeworkViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean){
        String currentUserId = UserPrefs.getInstance().getUserId();//当前登录的用户
        String teacherId = bean.getSubtitle4();
        //跟直播老师是不是同一个人
        if (CommonUtils.isEqualOrBothEmpty(currentUserId, teacherId)) {
            // The teacher opens the room directly: Navigator gets 3 as its third argument when the
            // start is at most 15 minutes away or already past and 2 otherwise, with the live id
            // parsed from content.
            long seconds = secondsUntil(bean.getSubtitle5());

            if (seconds <= 15 * 60) {
                Navigator.startWithPermission(context, CommonUtils.parseIntegerSafe(bean.getContent()),
                        3,bean.getCover_url());
            } else {
                Navigator.startWithPermission(context, CommonUtils.parseIntegerSafe(bean.getContent()),
                        2,bean.getCover_url());
            }

        } else {
            // Everyone else starts the server-checked chain.
            checkLiveStatus(holder, bean);
        }
    }


    /**
     * 向服务器校验：成功则直接预约，否则走观看流程
     * @param homeworkBean
     */
    private void checkLiveStatus(final HomeworkViewHolder holder,
                                 final LibFragMainOne.DataBean.NewHomeworkBean homeworkBean) {

        // requesting stops a second tap from starting the chain while a step is in flight; it is
        // cleared before reserveLive on code 0, when joinLiveRoom reaches showPaymentOptions, or
        // in either joinWithPassword callback.
        if (requesting) {
            return;
        }
        requesting = true;
        // Setting passwordPrompted here makes the first code-86 reply, the one to the
        // empty-password probe, open the dialog without a toast; joinWithPassword then clears it,
        // so later 86 replies show the server message.
        passwordPrompted = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", homeworkBean.getContent());


        Response.Listener<BaseNetModel> listener = new Response.Listener<BaseNetModel>() {//成功回调
            @Override
            public void onResponse(BaseNetModel response) {
                // Only code 0 skips the password and payment steps and reserves at once; any other
                // code, a null response or a network error falls to joinLiveRoom with requesting
                // still set.
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        requesting = false;
                        reserveLive(homeworkBean.getContent(), holder, homeworkBean);
                    } else {
                        joinLiveRoom(holder, homeworkBean);
                    }
                } else {
                    joinLiveRoom(holder, homeworkBean);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {//失败回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                joinLiveRoom(holder, homeworkBean);
            }
        };

        ApiRequests.checkLiveAssistant(params, listener, errorListener);


    }


    private boolean requesting;//请求中
    private boolean passwordPrompted;//为 true 时不弹出密码错误提示
    /**
     * 学生端#进入直播前的校验
     * subtitle1 门票价格
     * subtitle2 金币价格
     * subtitle6 直播密码，与剪贴板内容一致时无需再校验
     * @param homeworkBean
     */
    private void joinLiveRoom(HomeworkViewHolder holder, final LibFragMainOne.DataBean.NewHomeworkBean homeworkBean) {
        String password = homeworkBean.getSubtitle6();//有可能是空
        // With no password, requesting is cleared and the price check follows at once.
        if (TextUtils.isEmpty(password)) {
            requesting = false;
            showPaymentOptions(homeworkBean.getSubtitle1(), homeworkBean.getSubtitle2(), homeworkBean.getContent(), holder, homeworkBean);
            return;
        } else {
            String clipboard = CommonUtils.getClipboardText(context);
            if (!TextUtils.isEmpty(clipboard) && CommonUtils.isEqualOrBothEmpty(clipboard, password)) {
                requesting = false;
                showPaymentOptions(homeworkBean.getSubtitle1(), homeworkBean.getSubtitle2(), homeworkBean.getContent(), holder, homeworkBean);
            } else {//剪贴板中没有正确的密码
                // Otherwise an empty password is sent so the server reply decides whether the
                // dialog is needed; requesting stays set until that reply.
                joinWithPassword("", holder, homeworkBean);
            }

            return;
        }
    }

    /**
     * 学生端#参数说明：
     *  live_id  视频的id
     *  token   自己的token
     *  live_password  直播密码
     * @param password
     */

    private void joinWithPassword(String password, final HomeworkViewHolder holder, final LibFragMainOne.DataBean.NewHomeworkBean homeworkBean) {
        // A null password is turned into an empty string so live_password is always sent.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }


        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", homeworkBean.getContent());
        params.put("live_password", password);

        Response.Listener<BaseNetModel> listener = new Response.Listener<BaseNetModel>() {//成功回调
            @Override
            public void onResponse(BaseNetModel response) {
                // Every reply clears requesting first, so the dialog or a toast ends this round
                // and a later tap can start again.
                requesting = false;
                if (response == null) {
                    ToastUtils.showFailToast(AppContext.MSG_DATA_ERROR);
                    return;
                }
                // Code 0 moves on to the price check; the code-86 branch replaces any open dialog
                // with a fresh one; other codes only show the server message.
                if (response.getCode() == 0) {//密码正确

                    showPaymentOptions(homeworkBean.getSubtitle1(), homeworkBean.getSubtitle2(), homeworkBean.getContent(), holder, homeworkBean);
                } else if (response.getCode() == 86) {//需要输入直播密码

                    if (!passwordPrompted) ToastUtils.showPlainToast(response.getMessage());
                    passwordPrompted = false;
                    showPasswordDialog(holder, homeworkBean);
                } else {
                    ToastUtils.showFailToast(response.getMessage());
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {//失败回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requesting = false;
                Logger.error("tag", "volleyError:" + volleyError);
                ToastUtils.showFailToast(ApiRequests.volleyErrorToMessage(volleyError));
            }
        };

        ApiRequests.checkLivePassword(params, listener, errorListener);



    }


    private PasswordDialog passwordDialog;

    private void showPasswordDialog(final HomeworkViewHolder holder, final LibFragMainOne.DataBean.NewHomeworkBean homeworkBean) {
        // Only one PasswordDialog is kept: an open one is closed and dropped before a new one is
        // made, so repeated prompts do not stack.
        if (passwordDialog != null) {
            passwordDialog.closeDialog();
            passwordDialog = null;
        }
        passwordDialog = new PasswordDialog(context);
        passwordDialog.setListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onPasswordEntered(String password) {
                // Clearing the flag here means a reply to this entry in the code-86 branch shows
                // its message as a toast before the dialog returns.
                passwordPrompted = false;
                joinWithPassword(password, holder, homeworkBean);
            }
        });
        passwordDialog.display();
    }


    /**
     * Parses both prices to ints. When getVipSurplus returns above 0 only the coin price counts: a
     * positive one shows a confirm dialog quoting it, otherwise the live is reserved at once.
     * Otherwise a positive ticket price offers a ticket option and a membership option, -1 shows a
     * members-only notice, and any other value reserves. E.g. ticket "5" and coin "0" for a
     * non-member gives the ticket option quoting 5 and the membership option with the
     * free-registration text.
     */
    private void showPaymentOptions(String ticketCost, String coinCost,
                                    String liveId, HomeworkViewHolder holder,
                                    LibFragMainOne.DataBean.NewHomeworkBean bean) {
        int ticketCost2 = CommonUtils.parseIntegerSafe(ticketCost);
        int coinCost2 = CommonUtils.parseIntegerSafe(coinCost);

        if (com.talletia.zgtclive.tracking.UserPrefs.getVipSurplus() > 0) {//会员免费
            if (coinCost2 > 0) {

                String cost = context.getString(R.string.basetxt_payment76) + coinCost2 + context.getString(R.string.basetxt_gold_co_up_now2121);

                showPurchaseDialog(liveId, holder, cost, "", "",
                        context.getString(R.string.basetxt_sure_tag), context.getString(R.string.cancel), bean);
            } else {
                //如果会员免费并且没有金币价格就只有预约的功能
                reserveLive(liveId, holder, bean);
            }
        } else {
            if (ticketCost2 > 0) {

                String cost1 = context.getString(R.string.basetxt_registrivities2312);
                String cost2;
                String cost3;
                String cost4 = context.getString(R.string.cancel);

                // Both branches build the same ticket option; only the membership option differs,
                // quoting the coin price when it is positive.
                if (coinCost2 > 0) {
                    cost2 = context.getString(R.string.to_buy_tickets) + "（" + ticketCost2 + context.getString(R.string.basetxt_gold_end_tag) + "）";
                    cost3 = context.getString(R.string.basetxt_open_a_member1312) + "（" + coinCost2 + context.getString(R.string.basetxt_ticketsd_coins2221);
                } else {

                    cost2 = context.getString(R.string.to_buy_tickets) + "（" + ticketCost2 + context.getString(R.string.basetxt_gold_end_tag) + "）";
                    cost3 = context.getString(R.string.basetxt_open_a_member1312) + " （" + context.getString(R.string.free_membership_registration) + "）";
                }


                showPurchaseDialog(liveId, holder, cost1, cost2, cost3, "", cost4, bean);
            } else if (ticketCost2 == -1) {
                String cost4 = context.getString(R.string.basetxt_this_limembers4924);
                String cost5 = context.getString(R.string.basetxt_open_a_member1312);
                String cost6 = context.getString(R.string.basetxt_oh_i_see812);
                // Null option slots leave only confirm and cancel; the confirm text is the
                // open-membership label, which showPurchaseDialog's onConfirm checks for.
                showPurchaseDialog(liveId, holder, cost4, null, null, cost5, cost6, bean);
            } else {
                reserveLive(liveId, holder, bean);
            }
        }
    }

    /**
     * Guards reserveLive on its own, apart from requesting, since reserveLive is reached from
     * several paths and the purchase dialogs; each callback clears it.
     */
    private boolean reserving;

    private void reserveLive(String liveId,
                             final HomeworkViewHolder holder,
                             final LibFragMainOne.DataBean.NewHomeworkBean bean) {
        if (reserving) {
            return;
        }
        reserving = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", liveId);

        Response.Listener<BaseNetModel> listener = new Response.Listener<BaseNetModel>() {//成功回调
            @Override
            public void onResponse(BaseNetModel response) {
                reserving = false;
                if (response == null) {
                    ToastUtils.showShortToastWithAppContext(AppContext.MSG_DATA_ERROR);
                    return;
                }
                // Code 0 updates both the button and the bean's subtitle3, so the reserved state
                // survives a later rebind of this row.
                if (response.getCode() == 0) {
                    //标记为已预约
                    holder.actionButton.setSelected(true);
                    holder.actionButton.setText(context.getString(R.string.basetxt_reservations1212));
                    bean.setSubtitle3("1");
                } else if (response.getCode() == 35) {//金币不足

                    showRechargeDialog();
                } else {
                    ToastUtils.showShortToastWithAppContext(response.getMessage());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {//失败回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                reserving = false;
                ToastUtils.showShortToastWithAppContext(AppContext.MSG_NETWORK_ERROR);
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        };

        ApiRequests.setAppointment(params, listener, errorListener);
    }


    private void showPurchaseDialog(final String liveId,
                                    final HomeworkViewHolder holder,
                                    String message, String firstOption, String secondOption, String confirmText, String cancelText,
                                    final LibFragMainOne.DataBean.NewHomeworkBean bean) {
        // Each call builds a new dialog; the option texts may be empty or null, as the callers
        // pass them.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelable(true);
        dialog.setTitle(message);
        dialog.setOneText(firstOption);
        dialog.setTwoText(secondOption);
        dialog.setSureText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.showDialog();

        dialog.setSubmitListener(new CommonDialog.SubmitListener() {
            @Override
            public void onSubmit(String tag) {
                // Tag "one" reserves and "two" opens the member center with the same arguments as
                // the confirm path below; other tags do nothing.
                switch (tag) {
                    case "one"://预约或报名
                        reserveLive(liveId, holder, bean);
                        break;
                    case "two"://开通会员
                        ActivityLauncher.openMemberCenter(context, "livetrailer", 101, true, "");
                        break;
                }

            }
        });


        dialog.setActionListener(new CommonDialog.ActionListener() {
            @Override
            public void onConfirm(String tag) {
                // Confirm opens the member center only when the tag matches the open-membership
                // label; any other confirm tag, such as from the VIP coin-price dialog, reserves
                // the live.
                if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_open_a_member1312), tag)) {
                    ActivityLauncher.openMemberCenter(context, "livetrailer", 101, true, "");
                } else {
                    reserveLive(liveId, holder, bean);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 金币不足提示框
     */
    private void showRechargeDialog() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelable(true);
        dialog.setTitle(context.getString(R.string.basetxt_insuffiecharge3624));
        dialog.setSureText(context.getString(R.string.basetxt_recharge86));
        dialog.showDialog();
        // Only confirm is handled, opening the coin purse with the same source string and code as
        // the member center calls; cancel does nothing.
        dialog.setActionListener(new CommonDialog.ActionListener() {
            @Override
            public void onConfirm(String tag) {
                ActivityLauncher.openCoinPurse(context, "livetrailer", 101, true);
            }

            @Override
            public void onCancel() {

            }
        });
    }


}
