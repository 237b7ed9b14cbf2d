/*
 * Builds the gift panel in code: a vertical LinearLayout with a four-column RecyclerView grid
 * above a right-aligned send button. setGiftListData installs a fresh GiftListAdapter and clears
 * the picked gift, and setCurrentGift records a pick. The send button reads both and calls the
 * OnGiftSendListener. Hiding through setdismiss also resets the static LevelStyle.isShowGift flag.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.GiftListAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.util.List;

/**
 * The gift panel of a live room: the gifts in a grid and a send button. Picking a gift
 * (event 3120) makes it the current one; send hands it to the listener.
 */
public class ZgTcLiveGiftListLayout extends LinearLayout {

    public interface OnGiftSendListener {
        void onGiftSend(ZgTcNewGiftListBean.DataBean bean, int pos, int gNum);
    }

    private final RecyclerView giftList;
    private final TextView sendButton;
    private List<ZgTcNewGiftListBean.DataBean> giftListData;
    private ZgTcNewGiftListBean.DataBean currentGift;
    private boolean canCarom;
    private OnGiftSendListener listener;

    public ZgTcLiveGiftListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // The panel is clickable, so taps on its empty area are consumed and do not reach the room
        // views beneath it.
        setClickable(true);

        giftList = new RecyclerView(context);
        giftList.setLayoutManager(new GridLayoutManager(context, 4));
        // The rooms add the panel at wrap size: the grid takes the screen width its adapter sizes the cells from.
        addView(giftList, new LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtil.dpToPx(context, 200)));

        sendButton = new TextView(context);
        sendButton.setText(R.string.basetxt_send_out86);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setBackgroundResource(R.drawable.zgtc_cmmt_tv_send_bg);
        LayoutParams params = new LayoutParams(DensityUtil.dpToPx(context, 72), DensityUtil.dpToPx(context, 32));
        params.gravity = Gravity.END;
        params.setMargins(0, 0, DensityUtil.dpToPx(context, 12), DensityUtil.dpToPx(context, 8));
        addView(sendButton, params);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three must be set: without a pick, a listener or a list, a tap does nothing.
                if (currentGift != null && listener != null && giftListData != null) {
                    // pos is the gift's index in the current list, found with equals, or -1 if the
                    // picked gift is not in it; the count is always 1 per tap.
                    listener.onGiftSend(currentGift, giftListData.indexOf(currentGift), 1);
                    // When the picked gift cannot be sent again at once, the panel closes after
                    // one send; otherwise it stays open for repeat taps.
                    if (!canCarom) {
                        setdismiss();
                    }
                }
            }
        });
    }

    public void setOnViewClickListener(OnGiftSendListener listener) {
        this.listener = listener;
    }

    public List<ZgTcNewGiftListBean.DataBean> getGiftListData() {
        return giftListData;
    }

    public void setGiftListData(List<ZgTcNewGiftListBean.DataBean> data) {
        giftListData = data;
        // The old pick is dropped so that a gift from a previous list cannot be sent with the new
        // one.
        currentGift = null;
        giftList.setAdapter(new GiftListAdapter(getContext(), ScreenUtils.getScreenWidth(getContext()), data));
    }

    /** The gift picked in the grid; canCarom says it may be sent again at once. */
    public void setCurrentGift(boolean canCarom, ZgTcNewGiftListBean.DataBean gift) {
        this.canCarom = canCarom;
        currentGift = gift;
    }

    public void setshow() {
        setVisibility(VISIBLE);
    }

    public void setdismiss() {
        setVisibility(GONE);
        // isShowGift is static, so the hidden state is seen by every reader of LevelStyle.
        LevelStyle.isShowGift = false;
    }
}
