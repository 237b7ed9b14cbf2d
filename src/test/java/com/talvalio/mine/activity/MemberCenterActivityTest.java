/*
 * Checks that the member center grants VIP days only for a purchase that is both paid and
 * confirmed. The helper lays out the goods list, taps the first buy button and picks WeChat. The
 * first purchase, with WeChat installed but answering unpaid, must show the failure toast and keep
 * the bottom bar hidden. The second, after a success answer and a confirmed order, must show and
 * store 30 days. The @After hook sets WeChat back to not installed so the flag does not carry into
 * other tests.
 */
package com.talvalio.mine.activity;

import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.talvalio.Finger;
import com.talvalio.mine.MineTabSupport;

import org.cocos2dx.lib.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;
import stubserver.MineInfoActions;

/** The member center from the mine tab; buying a month answers unpaid, and only a paid, confirmed order adds its days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberCenterActivityTest {

    private static void buyFirstGoodsWithWeChat(RecyclerView goods) {
        // A RecyclerView has no child views until it is measured and laid out, so a 1080-wide pass
        // is forced before getChildAt(0) is read.
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        goods.layout(0, 0, 1080, goods.getMeasuredHeight());
        idle();
        Finger.tap(goods.getChildAt(0).findViewById(R.id.tv_layout_item_vip_goods_buy_view));
        // The pay-type dialog offers WeChat only (it hides Alipay).
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin));
    }

    @After
    public void noWeChatAgain() {
        BCPay.setWeChatInstalled(false);
    }

    @Test
    public void vipDaysComeOnlyWithAPaidOrder() {
        MineTabSupport.signIn();
        // A WeChat app is on the phone; its payments still answer unpaid.
        BCPay.setWeChatInstalled(true);
        Intent open = MineTabSupport.tapOnMineTab(R.id.ll_item0_cv);
        MemberCenterActivity vip = Robolectric.buildActivity(MemberCenterActivity.class, open).setup().get();
        RecyclerView goods = vip.findViewById(R.id.rv_goods);
        // Both goods must have loaded before the first one is bought.
        await(() -> goods.getAdapter().getItemCount() == 2);

        buyFirstGoodsWithWeChat(goods);
        await(() -> vip.getString(R.string.basetxt_failure_to_pay1412).equals(ShadowToast.getTextOfLatestToast()));
        // The bottom bar stays gone while no days have been added.
        assertEquals(View.GONE, vip.findViewById(R.id.ll_bottom).getVisibility());

        // The payment answer and the order confirmation are set just before the second purchase so
        // that they apply to it.
        BCPay.answerNextWith("SUCCESS");
        MineInfoActions.confirmNextOrder();
        buyFirstGoodsWithWeChat(goods);
        TextView days = vip.findViewById(R.id.tv_remain_days);
        await(() -> days.getText().toString().contains("30"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_bottom).getVisibility());
        // The 30 days are kept in UserPrefs, not only shown on screen.
        assertEquals(30, UserPrefs.getInstance().getVipSurplus());
    }
}
