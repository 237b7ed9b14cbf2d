/*
 * Shows the member zone header row: the user's name, avatar and membership status read from
 * UserPrefs, an auto-advancing banner and a row of typed entry items. The constructor derives
 * sizes from screen width, wires listeners and fills the user block, so the user block reflects
 * the prefs at creation time. bindData later supplies the banner and entry lists. User actions go
 * to a single OnPageItemClickListener as onItemAction calls.
 */
package com.talvalio.vip.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.Analytics;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageListener;
import com.dorlelor.views.view_common.LinearTypeLayout;
import com.talvalio.vip.view.VipZoneSliderLoader;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import org.cocos2dx.lib.R;

public class VipZoneViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Pixel sizes set by initDimensions. They must exist before the constructor sizes the banner
     * container.
     */
    private int screenWidth, cardMargin, spacing, cardWidth, cardHeight, bannerHeight, bannerCardHeight, emptyCardHeight;
    private RelativeLayout bannerContainer, memberContainer;
    private Banner banner;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> bannerList;
    private ImageView decorImage, vipBadge, avatarView;
    private TextView nameText, infoText, renewButton;
    private LinearTypeLayout typeLayout;
    private OnPageItemClickListener clickListener;
    private int avatarPadding;

    public VipZoneViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Runs first because the container sizing and bindUserInfo read these values.
        initDimensions();

        banner = (Banner) itemView.findViewById(R.id.banner);
        bannerContainer = (RelativeLayout) itemView.findViewById(R.id.banner_container);
        memberContainer = (RelativeLayout) itemView.findViewById(R.id.member_container);

        avatarView = (ImageView) itemView.findViewById(R.id.civ_avatar);
        renewButton = (TextView) itemView.findViewById(R.id.bt_renew);
        nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
        vipBadge = (ImageView) itemView.findViewById(R.id.iv_vip);
        infoText = (TextView) itemView.findViewById(R.id.tv_vip_info);
        decorImage = (ImageView) itemView.findViewById(R.id.iv_decorate);

        typeLayout = (LinearTypeLayout) itemView.findViewById(R.id.ryt_zone);
        decorImage.setVisibility(View.GONE);

        // Slides advance every 5000 ms and are drawn by VipZoneSliderLoader.
        banner.setDelayTime(5000);
        banner.setImageLoader(new VipZoneSliderLoader());

        CommonUtils.setRelativeSize(bannerContainer, cardWidth, cardHeight);
        // A top margin of bannerCardHeight leaves space for the banner; bindData resets it
        // according to whether banner data exists.
        CommonUtils.setRelativeMargins(bannerContainer, cardMargin, bannerCardHeight, cardMargin, cardMargin);

        setupListeners();

        // User info is bound only here, not in bindData, so later membership changes show only in
        // a newly created holder.
        bindUserInfo();
    }

    private void setupListeners() {
        banner.setPageListener(new PageListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page selection sends an analytics event and forwards the slide's type,
                // content and cover URL to the listener. The position is used as an index into
                // bannerList.
                if (bannerList != null && bannerList.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean bean = bannerList.get(position);
                    Analytics.trackEventWithLabel(context, "banner", bean.getContent_type() + "：" + bean.getContent());
                    if (clickListener != null) {
                        clickListener.onItemAction(bean.getContent_type(),bean.getContent(),bean.getCover_url());
                    }
                }
            }
        });

        typeLayout.setOnItemClickListener(new LinearTypeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                if (clickListener != null) {
                    // Entry items pass their title as the third argument, where banner slides pass
                    // the cover URL.
                    clickListener.onItemAction(bean.getContent_type(), bean.getContent(), bean.getTitle());
                }
            }
        });

        renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Sends the fixed action key toMemberCenter with null content and a null third
                    // value.
                    clickListener.onItemAction("toMemberCenter", null, null);
                }
            }
        });
    }

    private void initDimensions() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        cardMargin = DensityUtil.dp2px(context, 5);
        spacing = DensityUtil.dp2px(context, 10);
        avatarPadding = DensityUtil.dp2px(context, 2);

        // Example at 1080 px width and density 3: spacing 30, cardMargin 15, bannerHeight 417 (the
        // cast truncates), cardWidth 1050, cardHeight 480, bannerCardHeight 417 - 60 = 357,
        // emptyCardHeight 15.
        bannerHeight = (int) (screenWidth * 0.38666666f);
        cardWidth = screenWidth - spacing;
        cardHeight = (int) (cardWidth * 0.45753425f);
        bannerCardHeight = bannerHeight - spacing * 2;
        emptyCardHeight = cardMargin;
    }

    private void bindUserInfo() {
        String userName = UserInfoUtils.isOrdinaryUser() ? UserPrefs.getInstance().getNickName()
                : UserPrefs.getInstance().getName();
        nameText.setText(userName);

        // Remaining VIP days. Any value above zero counts as a member: the badge shows and the
        // avatar gets 2 dp padding on every side.
        int surLeft = UserPrefs.getInstance().getVipSurplus();
        vipBadge.setVisibility(surLeft > 0 ? View.VISIBLE : View.GONE);
        int padding = surLeft > 0 ? avatarPadding : 0;
        avatarView.setPadding(padding, padding, padding, padding);

        if (surLeft > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            String endTime = UserPrefs.getInstance().getVipExpiryTime();
            // A null or empty expiry time adds nothing, so the text starts with the space and the
            // due label.
            sb.append(TextUtils.isEmpty(endTime) ? "" : endTime);
            sb.append(" ").append(context.getString(R.string.membership_due));
            // More than 30 days left hides the renew button. At 30 or fewer it is shown and the
            // day count is appended in brackets, e.g. 7 gives the expiry, the due label, then 7
            // followed by the after-day text.
            if (surLeft > 30) {
                renewButton.setVisibility(View.GONE);
            } else {
                renewButton.setVisibility(View.VISIBLE);
                renewButton.setText(context.getString(R.string.membership_renewal));
                String daysValue = String.valueOf(surLeft);
                SpannableString ss2 = new SpannableString(daysValue);
                // The span's onClick does nothing; it only recolours the digits and removes the
                // underline.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(0xFFFFD1A3);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                };
                ss2.setSpan(clickableSpan, 0, daysValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("（").append(ss2).append(context.getString(R.string.after_day)).append("）");
            }
            infoText.setText(sb);
        } else {
            // For non-members the button text changes but its visibility stays as inflated.
            renewButton.setText(context.getString(R.string.open_membership_now));
            infoText.setText(context.getString(R.string.vip_zone_vip_info0));
        }

        // The avatar is loaded as a circle four times spacing wide, 40 dp, with a placeholder
        // drawable.
        int avatarSize = spacing * 4;
        String headUrl = UserPrefs.getInstance().getHeadImg();
        ImageLoader2.loadUrlCircle(context, avatarView, headUrl, avatarSize, R.drawable.zhanwei_yuan);
    }

    public Banner getBanner() {
        return banner;
    }

    public List<LibFragMainOne.DataBean.NewHomeworkBean> getBannerList() {
        return bannerList;
    }

    /**
     * The first list feeds the banner and the second the entry row; the adapter passes the cycle
     * and privilege lists in that order.
     */
    public void bindData(List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData, List<LibFragMainOne.DataBean.NewHomeworkBean> typeData) {
        bannerList = bannerData;
        // With slides the container keeps the taller bannerCardHeight top margin. Without them the
        // banner is hidden and the margin shrinks to emptyCardHeight.
        if (bannerData != null && bannerData.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            CommonUtils.setRelativeMargins(bannerContainer, cardMargin, bannerCardHeight, cardMargin, cardMargin);
            banner.update(bannerData);
        } else {
            banner.setVisibility(View.GONE);
            CommonUtils.setRelativeMargins(bannerContainer, cardMargin, emptyCardHeight, cardMargin, cardMargin);
        }
        // Passed on as given, even when null or empty.
        typeLayout.setNetData(typeData);
    }

    public void setOnItemClickListener(OnPageItemClickListener listener) {
        clickListener = listener;
    }
}
