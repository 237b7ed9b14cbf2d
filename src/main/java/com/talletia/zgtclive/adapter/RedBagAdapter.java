/*
 * Shows one red bag result in a list. Position 0 is a header with totals, and each later position
 * shows one record from redBagData.getList(), so the item count is the list size plus one. The
 * mode field chooses which header views are visible and whether the first three records get rank
 * tags. setRedBagData replaces the data and rebinds everything. setMode only stores the value, so
 * a new mode appears on the next bind, for instance after setRedBagData.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcLiveRedBagModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RedBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ZgTcLiveRedBagModel.DataBean redBagData;
    /**
     * Starts at 1102, which takes the default branches in both header and record binding.
     */
    private int mode = 1102;

    public RedBagAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Passing null empties the adapter, since getItemCount then returns 0.
     */
    public void setRedBagData(ZgTcLiveRedBagModel.DataBean redBagData) {
        this.redBagData = redBagData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RedBagHeadViewHolder(inflater.inflate(R.layout.zgtc_item_red_bag_head, parent, false));
        }
        return new RedBagItemViewHolder(inflater.inflate(R.layout.zgtc_item_red_bag, parent, false));
    }

    /**
     * View type 1 is the header and only position 0 uses it. Every later position uses type 2,
     * matching the choice in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            RedBagHeadViewHolder viewHolder = (RedBagHeadViewHolder) holder;
            // Each branch sets the visibility of every header view it toggles, shown and hidden
            // alike, so nothing from an earlier bind in another mode stays visible.
            if (mode == 1101) {
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.numContainer.setVisibility(View.VISIBLE);
                viewHolder.msgContainer.setVisibility(View.VISIBLE);
                viewHolder.statusText.setVisibility(View.INVISIBLE);
                viewHolder.msg2Text.setVisibility(View.INVISIBLE);
                viewHolder.msg3Text.setVisibility(View.INVISIBLE);
                viewHolder.msg2Container.setVisibility(View.INVISIBLE);

            } else if (mode == 1103) {
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.msg3Text.setVisibility(View.VISIBLE);
                viewHolder.msg2Container.setVisibility(View.VISIBLE);
                viewHolder.msg2Text.setVisibility(View.INVISIBLE);
                viewHolder.titleText.setVisibility(View.INVISIBLE);
                viewHolder.msgContainer.setVisibility(View.INVISIBLE);
                viewHolder.numContainer.setVisibility(View.INVISIBLE);
                viewHolder.statusText.setText("手慢了~");
            } else {
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.msg2Text.setVisibility(View.VISIBLE);
                viewHolder.msgContainer.setVisibility(View.VISIBLE);
                viewHolder.msg3Text.setVisibility(View.INVISIBLE);
                viewHolder.titleText.setVisibility(View.INVISIBLE);
                viewHolder.numContainer.setVisibility(View.INVISIBLE);
                viewHolder.msg2Container.setVisibility(View.INVISIBLE);
                viewHolder.statusText.setText("本轮红包已开启");
            }

            if (redBagData != null) {
                // duration is parsed from its string form and shown in the largest unit it
                // exceeds, using integer division. 7260 gives 2 hours, 3600 gives 60 minutes
                // because it is not above 3600, and 45 gives 45 seconds. Zero or less keeps the
                // default text.
                int duration = CommonUtils.parseIntegerSafe(redBagData.getDuration());
                String msg = "已结束";
                if (duration > 3600) {
                    msg = duration / 3600 + "小时被抢光";
                } else if (duration > 60) {
                    msg = (duration / 60) + "分钟被抢光";
                } else if (duration > 0) {
                    msg = duration + "秒被抢光";
                }
                viewHolder.msg2Num2.setText(msg);

                int geted = redBagData.getGeted();
                int redNum = redBagData.getTotal_red();
                // The first block shows claimed/total counts; the second shows only the total.
                viewHolder.msgNum1.setText(geted + "/" + redNum);
                viewHolder.msg2Num1.setText(redNum + "");

                int redMoney = redBagData.getRed_money();
                int totalMoney = redBagData.getTotal_money();
                // The order here is total_money first, then red_money.
                viewHolder.msgNum2.setText(totalMoney + "/" + redMoney);

                int num = redBagData.getSell_money();
                viewHolder.numText.setText(num + "");
            }

            // This runs on every bind of the header, so each refresh with op_follow 1 shows the
            // toast and reports the follow result again.
            if (redBagData.getOp_follow() == 1) {
                CommonUtils.showCustomToast(context, 0, "已为你关注主播，福利及时抢~");
                LiveRoomManager.getInstance().setFollowResult(304, true);
            }


        } else if (null != redBagData && getItemCount() > 1) {
            int realPosition = position - 1;
            bindRecord((RedBagItemViewHolder) holder, realPosition);
        }
    }

    /**
     * position here is the list index, not the adapter position.
     */
    private void bindRecord(RedBagItemViewHolder viewHolder, int position) {
        ZgTcLiveRedBagModel.DataBean.ListBean data = (ZgTcLiveRedBagModel.DataBean.ListBean) redBagData.getList().get(position);
        // getItemCount() - 2 is the last list index because the count includes the header. A list
        // of 5 gives a count of 6, so only index 4 hides its divider.
        if (position == getItemCount() - 2) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Only mode 1103 ranks records. Indices 0 to 2 get tags "1" to "3" with their own
        // backgrounds, and only index 2 shows squareDivider. Every branch sets both views, so
        // recycled rows never keep an old tag.
        if (mode == 1103) {
            if (position == 0) {
                viewHolder.rankTagText.setVisibility(View.VISIBLE);
                viewHolder.rankTagText.setBackgroundResource(R.drawable.zgtc_tag_1);
                viewHolder.rankTagText.setText("1");
            } else if (position == 1) {
                viewHolder.rankTagText.setVisibility(View.VISIBLE);
                viewHolder.rankTagText.setBackgroundResource(R.drawable.zgtc_tag_2);
                viewHolder.rankTagText.setText("2");
            } else if (position == 2) {
                viewHolder.rankTagText.setVisibility(View.VISIBLE);
                viewHolder.rankTagText.setBackgroundResource(R.drawable.zgtc_tag_3);
                viewHolder.rankTagText.setText("3");
            } else {
                viewHolder.rankTagText.setVisibility(View.GONE);
            }
            if (position == 2) {
                viewHolder.squareDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.squareDivider.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rankTagText.setVisibility(View.GONE);
            viewHolder.squareDivider.setVisibility(View.GONE);
        }

        String name = data.getUsername();
        // A missing name is shown as empty text.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        viewHolder.nameText.setText(name);


        String avatar = data.getHeadimg();
        // Without an avatar URL the image is cleared, so a recycled row doesn't show another
        // user's picture.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader2.loadUrlCircle(context,  viewHolder.avatarView,avatar, viewHolder.avatarView.getWidth(), 0);
        } else {
            viewHolder.avatarView.setImageDrawable(null);
        }

        int amount = data.getMoney();
        viewHolder.amountText.setText(amount + "");

        // time is in seconds and is scaled to milliseconds for Date. It is then shown as 24-hour
        // hours and minutes in the device's default time zone.
        long timestamp = data.getTime();
        long time = timestamp * 1000;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String dateString = format.format(new Date(time));
        viewHolder.timeText.setText(dateString);

    }

    @Override
    public int getItemCount() {
        // Even an empty list gives a count of 1, so the header shows whenever data is set.
        return redBagData == null ? 0 : redBagData.getList().size() + 1;
    }

    class RedBagHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText, titleText, statusText;
        private TextView msg2Text, msg3Text, numText;
        private LinearLayout numContainer;
        private LinearLayout msg2Container, msgContainer;
        private TextView msg2Num1, msg2Num2, msgNum1, msgNum2;

        public RedBagHeadViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.zgtc_rb_con_txt);
            statusText = (TextView) itemView.findViewById(R.id.zgtc_rb_con_txtother);
            msg2Text = (TextView) itemView.findViewById(R.id.zgtc_rb_con_msg2);
            msg3Text = (TextView) itemView.findViewById(R.id.zgtc_rb_con_msg3);
            numContainer = (LinearLayout) itemView.findViewById(R.id.zgtc_rb_ll_num);
            numText = (TextView) itemView.findViewById(R.id.zgtc_rb_tv_num);
            msg2Container = (LinearLayout) itemView.findViewById(R.id.zgtc_rb_msg2);
            msg2Num1 = (TextView) itemView.findViewById(R.id.zgtc_rb_msg2_num1);
            msg2Num2 = (TextView) itemView.findViewById(R.id.zgtc_rb_msg2_num2);
            msgContainer = (LinearLayout) itemView.findViewById(R.id.zgtc_rb_msg);
            msgNum1 = (TextView) itemView.findViewById(R.id.zgtc_rb_msg_num1);
            msgNum2 = (TextView) itemView.findViewById(R.id.zgtc_rb_msg_num2);
            tagText = (TextView) itemView.findViewById(R.id.zgtc_rb_tv_tag);
        }
    }

    class RedBagItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameText, timeText, amountText;
        private View divider, squareDivider;
        private TextView rankTagText;

        public RedBagItemViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.zgtc_rb_user_icon);
            nameText = (TextView) itemView.findViewById(R.id.zgtc_rb_user_name);
            timeText = (TextView) itemView.findViewById(R.id.zgtc_rb_time);
            amountText = (TextView) itemView.findViewById(R.id.zgtc_rb_user_num);
            divider = itemView.findViewById(R.id.zgtc_rb_v_line);
            rankTagText = (TextView) itemView.findViewById(R.id.zgtc_rb_user_tag);
            squareDivider = itemView.findViewById(R.id.zgtc_rb_v_linesqure);
        }
    }
}
