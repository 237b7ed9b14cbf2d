/*
 * Turns TestLiveModel rows into fixed-height list rows and opens TestPlayLiveActivity when one is
 * tapped. Each row is built in code as a grey RelativeLayout with a centred white TextView. The
 * view holder finds both views again through their string tags. setData swaps the backing list and
 * redraws every row. A tap turns the row's publish address into a play address and starts the
 * player with it in the "testLiveUrl" extra.
 */
package com.talvalio.live.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;

import java.util.List;

public class TestLiveAdapter extends RecyclerView.Adapter<TestLiveAdapter.TestLiveViewHolder> {
    private Context context;
    private int itemHeight;
    private List<TestLiveModel.DataBean> dataList;

    public TestLiveAdapter(Context context) {
        this.context = context;
        // Row height is 60dp converted to pixels once, so every row has the same height.
        itemHeight = DensityUtil.dp2px(context, 60.0F);
        int padding = DensityUtil.dp2px(context, 18.0F);
        int topPadding = DensityUtil.dp2px(context, 5.0F);
    }

    @Override
    public TestLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout rlRoot = new RelativeLayout(context);
        // The holder looks this view up by the tag "rlRoot", so the two strings must match.
        rlRoot.setTag("rlRoot");
        rlRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        // Opaque grey background (ARGB with full alpha).
        rlRoot.setBackgroundColor(0xff999999);

        TextView tvTitle = new TextView(context);
        // Found again by TestLiveViewHolder via this tag; renaming one side makes titleView null.
        tvTitle.setTag("tvTitle");
        RelativeLayout.LayoutParams hdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setLayoutParams(hdParams);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rlRoot.addView(tvTitle);

        return new TestLiveViewHolder(rlRoot);
    }

    @Override
    public void onBindViewHolder(TestLiveViewHolder holder, int position) {
        // Skips binding when there is no data; with a null list getItemCount returns 0, so this is
        // not reached for an empty adapter.
        if (dataList != null && dataList.size() > 0) {
            TestLiveModel.DataBean bean = dataList.get(position);
            String title = bean.getTitle();
            holder.titleView.setText(title);

            // The listener is set again on every bind, so a recycled row opens the item it
            // currently shows.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that CommonUtils.isFastClick(500) reports are ignored, so a quick
                    // double tap does not open two players.
                    if (!CommonUtils.isFastClick(500)) {
                        openPlayer(bean);
                    }
                }
            });
        }
    }

    private void openPlayer(TestLiveModel.DataBean bean) {
        // The replace below changes every occurrence of "push" in the URL, not only one path
        // segment.
        String publish_url = bean.getPublish_url();
        String publish_para = bean.getPublish_para();
        // 推流地址换成播放地址
        String liveUrl = publish_url.replace("push", "play");
        // Keeps publish_para up to the first "?". Example: "a/push/" with "s1?k=v" gives
        // "a/play/s1". Without a "?" the whole publish_para is kept, and a null one adds
        // nothing.
        if (publish_para != null) {
            int end = publish_para.indexOf("?");
            liveUrl += end < 0 ? publish_para : publish_para.substring(0, end);
        }
        Logger.debug("tag", "测试直播播放地址:" + liveUrl);

        Intent intent = new Intent(context, TestPlayLiveActivity.class);
        // The key "testLiveUrl" must match the one read in TestPlayLiveActivity.readIntentUrl.
        intent.putExtra("testLiveUrl", liveUrl);
        // TestListActivity passes itself as the context, so an Activity starts the new screen and
        // no new-task flag is needed.
        context.startActivity(intent);
    }

    public void setData(List<TestLiveModel.DataBean> dataList) {
        // Keeps the caller's list itself rather than a copy, then rebinds all rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class TestLiveViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView titleView;

        public TestLiveViewHolder(View itemView) {
            super(itemView);

            // These casts rely on the view types created in onCreateViewHolder.
            rootLayout = (RelativeLayout) itemView.findViewWithTag("rlRoot");
            titleView = (TextView) itemView.findViewWithTag("tvTitle");
        }
    }
}
