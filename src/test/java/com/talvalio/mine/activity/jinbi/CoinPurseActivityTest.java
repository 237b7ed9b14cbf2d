/*
 * Follows a coin recharge opened from the mine tab through three pay attempts and the record list.
 * The purse must show balance 0 and three goods, and a new user's record screen must show the
 * empty view. One goods item and option 2 are then picked and paid three times: with no WeChat,
 * with WeChat answering unpaid, and with a success answer and a confirmed order. Only the last
 * raises the balance to 60 and adds one +60 record.
 */
package com.talvalio.mine.activity.jinbi;

import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.talvalio.Finger;
import com.talvalio.mine.MineTabSupport;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;
import stubserver.MineInfoActions;

/** The coin purse from the mine tab: balance, no records yet, a recharge answered unpaid, then paid, and its record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoinPurseActivityTest {

    /**
     * Grid and list children exist only after a measure and layout pass: 1080 wide, with a height
     * of at most 1920.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void rechargeIsUnpaidUntilThePaymentIsConfirmed() {
        MineTabSupport.signIn();
        Intent open = MineTabSupport.tapOnMineTab(R.id.c_ll_mine_vipcenter);
        CoinPurseActivity purse = Robolectric.buildActivity(CoinPurseActivity.class, open).setup().get();
        TextView balance = purse.findViewById(R.id.tv_score);
        GridView goods = purse.findViewById(R.id.gv_goods);
        // Both must hold before any tap: a zero balance and three goods cells.
        await(() -> "0".equals(balance.getText().toString()) && goods.getAdapter().getCount() == 3);
        // A new user's records: the empty view.
        Finger.tap(purse.findViewById(R.id.tv_right));
        // The record screen is built from the intent that the right button started.
        TransactionRecordActivity none = Robolectric.buildActivity(TransactionRecordActivity.class, shadowOf(purse).getNextStartedActivity()).setup().get();
        await(() -> none.findViewById(R.id.ll_no_data_new).getVisibility() == View.VISIBLE);
        layOut(goods);
        // The first goods cell is picked before pay option 2, and after that the pay button must
        // be enabled.
        Finger.tap(goods.getChildAt(0).findViewById(R.id.ll_c));
        Finger.tap(purse.findViewById(R.id.rl_option_2));
        View pay = purse.findViewById(R.id.tv_pay);
        assertTrue(pay.isEnabled());

        // No WeChat on the phone: nothing is paid.
        Finger.tap(pay);
        await(() -> purse.getString(R.string.basetxt_you_havpported7857).equals(ShadowToast.getTextOfLatestToast()));

        // WeChat answers unpaid through the payment stand-in.
        BCPay.setWeChatInstalled(true);
        idle();
        Finger.tap(pay);
        await(() -> purse.getString(R.string.basetxt_failure_to_pay1412).equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The unpaid answer leaves the balance at 0.
        assertEquals("0", balance.getText().toString());

        // Paid, and the provider confirms the order to the server: 60 coins.
        BCPay.answerNextWith("SUCCESS");
        // The order is confirmed before pay is tapped, so this third attempt is both paid and
        // confirmed.
        MineInfoActions.confirmNextOrder();
        Finger.tap(pay);
        await(() -> "60".equals(balance.getText().toString()));
        // The 60 coins are stored in UserPrefs as well as shown.
        assertEquals(60, UserPrefs.getInstance().getCoin());

        idle();
        Finger.tap(purse.findViewById(R.id.tv_right));
        Intent records = shadowOf(purse).getNextStartedActivity();
        // Opened again after the paid recharge, the records now hold exactly one row.
        TransactionRecordActivity list = Robolectric.buildActivity(TransactionRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_records);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        assertEquals("+60", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_layout_item_record_transaction_book_num)).getText().toString());
    }
}
