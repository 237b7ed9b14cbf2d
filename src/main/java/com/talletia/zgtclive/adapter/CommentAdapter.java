/*
 * Feeds a live-room chat list. addMessage appends ZgTcLiveMessage items and merges back-to-back
 * type 1 entries. onBindViewHolder turns each message into one styled line: type 9 shows a plain
 * message, and every other type shows a clickable user name followed by text chosen by type.
 * Tapping a name sends that user's uid through EventDispatcher. setLandscape swaps the name and
 * content colors and rebinds every row. The colors live in fields read during bind and draw, so
 * rows pick them up on their next redraw.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.views.ZgTcNTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private Context context;
    private List<ZgTcLiveMessage> messages = new ArrayList<>();

    /**
     * Pixel sizes computed once in the constructor: 11 dp for horizontalPadding, 6 dp for
     * verticalMargin and 1 dp for tinyMargin.
     */
    private int horizontalPadding, verticalMargin,tinyMargin;
    private int nameColor,contentColor;
    /**
     * Runs at the start of every bind because holders are recycled, so margins, padding, shadow
     * and color changed for an earlier message are reset.
     */
    private void applyTextStyle(CommentViewHolder holder) {

        CommonUtils.setFrameMargins(holder.levelLayout,horizontalPadding,verticalMargin,10000,10000);
        CommonUtils.setFrameMargins(holder.contentText,horizontalPadding/2,10000,10000,10000);
        holder.contentText.setPadding(horizontalPadding/2,0,horizontalPadding,0 );
        holder.contentText.setShadowLayer(1,1,0.5f,0x59000000);
        holder.contentText.setTextColor(contentColor);
    }

    /**
     * Both colors start as the same white resource until setLandscape picks the landscape or
     * portrait resources.
     */
    public CommentAdapter(Context context,boolean isLandscape) {
        this.context = context;

        DensityUtil.dpToPx(context, 15);
        horizontalPadding = DensityUtil.dpToPx(context, 11);
        verticalMargin = DensityUtil.dpToPx(context, 6);
        tinyMargin = DensityUtil.dpToPx(context, 1);

        nameColor = this.context.getResources().getColor(R.color.app_white);
        contentColor = this.context.getResources().getColor(R.color.app_white);
    }

    /**
     * The merge check runs only once the list holds at least two messages; with zero or one, every
     * new message is appended. A merge removes the last entry and adds the new one, so the size
     * stays the same and only the last row is notified as changed. For example, with 5 messages
     * ending in type 1, another type 1 replaces index 4.
     */
    public void addMessage(ZgTcLiveMessage message) {
        if (messages != null) {
            if (messages.size() > 1) {
                int type = message.getType();
                // consecutive "entered the room" messages replace each other
                if (messages.get(messages.size() - 1).getType() == 1 && type == 1) {
                    messages.remove(messages.size() - 1);
                    messages.add(message);
                    notifyItemChanged(messages.size() - 1);
                } else {
                    messages.add(message);
                    notifyItemInserted(messages.size() - 1);
                }
            } else {
                messages.add(message);
                notifyItemInserted(messages.size() - 1);
            }
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        // Styling happens before the try block, so a row whose data throws below still gets the
        // base layout.
        applyTextStyle(holder);
        try {
            if (messages.size() > 0) {
                ZgTcLiveMessage.ContentBean payload = messages.get(position).getContent();
                if (payload != null) {
                    int type = messages.get(position).getType();
                    ZgTcLiveMessage.UserBean userBean = messages.get(position).getUser();
                    // A message without a user, or a type 3 message without a gift, throws here or
                    // below and is handled by the catch, which logs it and stops binding that row.
                    CommonUtils.parseIntegerSafe(userBean.getGrade());
                    holder.levelText.setText("");
                    final String userName = userBean.getName();
                    // Type 9 rows show only the message text in a fixed color, with no name prefix
                    // and no click handling.
                    if (type == 9) {
                        holder.levelLayout.setVisibility(View.INVISIBLE);
                        holder.contentText.setTextColor(0xff62b8a3);

                        String content = payload.getMsg();

                        holder.contentText.setText(content);


                    } else {
                        holder.levelLayout.setVisibility(View.INVISIBLE);
                        holder.contentText.setTextColor(0xffffffff);
                        String t = "";

                        if (type == 1) {
                            t = "进入直播间~";
                        } else if (type == 3) {
                            t = " 送了" + payload.getGift().getGift_name();
                        } else if (type == 4) {
                            t = " 点亮了";
                        } else if (type == 2) {
                            t = payload.getMsg();
                        } else if (type == 13){
                            t = payload.getMsg();
                        } else {
                            t = type + " " + payload.getMsg();
                        }

                        // An empty suffix becomes one space, so the appended text is never empty.
                        if(TextUtils.isEmpty(t)) {
                            t = " ";
                        }

                        // The span covers the whole prefix, name plus separator, so a tap anywhere
                        // in it counts as a name tap.
                        String s1 = userName + " :   ";
                        SpannableString ss1 = new SpannableString(s1);
                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(nameColor);
                            }

                            @Override
                            public void onClick(View widget) {
                                // userBean is captured from this bind. The event carries its uid
                                // and no extra Bundle.
                                EventDispatcher.getInstance().dispatch(4110, userBean.getUid(), null);
                            }
                        };
                        ss1.setSpan(clickableSpan1, 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Clearing and then appending keeps the ClickableSpan inside the
                        // TextView's text, while the plain suffix keeps the content text color.
                        holder.contentText.setText("");
                        holder.contentText.append(ss1);
                        holder.contentText.append(t);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.zgtc_liv_adp_cmmt, parent, false));
    }

    public void setLandscape(boolean isLandscape) {
        if (isLandscape) {
            nameColor = context.getResources().getColor(R.color.zgtc_cmmt_land_name);
            contentColor = context.getResources().getColor(R.color.zgtc_cmmt_land_content);
        } else {
            nameColor = context.getResources().getColor(R.color.zgtc_cmmt_portrait_name);
            contentColor = context.getResources().getColor(R.color.zgtc_cmmt_portrait_content);
        }

        // contentColor is applied only while binding, so the visible rows need a full rebind to
        // pick up the new colors.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout levelLayout;
        private TextView levelText;
        private TextView noText;
        private ZgTcNTextView contentText;
        private View rootView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            levelLayout = itemView.findViewById(R.id.zgtc_ll_lv);
            levelText = itemView.findViewById(R.id.zgtc_tv_lv);
            noText = itemView.findViewById(R.id.zgtc_tv_no);
            contentText = itemView.findViewById(R.id.zgtc_tv_content);

            CommonUtils.measureView(noText);
            noText.getMeasuredHeight();

            // LinkMovementMethod routes touches on the text to the ClickableSpan; without it,
            // tapping a name does nothing. Long clicks on the text are turned off.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setLongClickable(false);
        }
    }
}
