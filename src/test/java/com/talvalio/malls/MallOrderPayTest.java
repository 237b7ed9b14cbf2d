/*
 * Buys goods 1 through the whole mall flow. A signed-in user with a default address opens the
 * detail and waits for its name to load. The buy button opens the spec dialog, where Standard is
 * picked and confirmed, which starts the order screen. The order screen must show the default
 * address before it submits, which starts the pay screen. Payment is tried twice through BCPay:
 * first with no answer set, which must toast FAIL_PLUGIN_NOT_INSTALLED and keep the screen, then
 * with SUCCESS set, which must finish it with the success toast.
 */
package com.talvalio.malls;

import static com.talvalio.classinfo.ClassesTestSupport.findText;
import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static com.talvalio.malls.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.Finger;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.CommodityOrderActivity;
import com.talvalio.malls.activity.MallPayActivity;

import org.cocos2dx.lib.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;

/** Buying goods from the home feed: detail, spec, order to the default address, and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MallOrderPayTest {

    @After
    public void unpaidAgain() {
        // BCPay's answer and WeChat flag are static settings. They are put back after each test,
        // pass or fail, so they don't carry into other tests.
        BCPay.answerNextWith(null);
        BCPay.setWeChatInstalled(false);
    }

    @Test
    public void goodsAreOrderedAndPaymentAnswersUnpaidUntilPaid() {
        MallTestSupport.startSignedIn();
        MallTestSupport.addAddress();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCommodityDetail(home, "home", "1", 0);
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, nextStarted()).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        await(() -> "Pianos 1".equals(name.getText().toString()));

        Dialog dialog = MallTestSupport.openSpecDialog(detail, R.id.btn_buy_now);
        View sheet = dialog.getWindow().getDecorView();
        // The dialog window is measured and laid out at 1080x1920 by hand, so its spec options
        // exist as views to find and tap.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        await(() -> findText(dialog.getWindow().getDecorView(), "Standard") != null);
        Finger.tap(findText(dialog.getWindow().getDecorView(), "Standard"));
        idle();
        Finger.tap(dialog.findViewById(R.id.confirm_button));
        // The order screen is started while the looper runs, so the test waits for a recorded
        // start before taking it.
        Intent orderIntent = nextStartedWhenReady();
        assertEquals(CommodityOrderActivity.class.getName(), orderIntent.getComponent().getClassName());

        CommodityOrderActivity order = Robolectric.buildActivity(CommodityOrderActivity.class, orderIntent).setup().get();
        TextView receiver = order.findViewById(R.id.tv_address_user_name);
        await(() -> receiver.getText().toString().contains("Li Lei"));
        idle();
        Finger.tap(order.findViewById(R.id.stv_submit));
        Intent payIntent = nextStartedWhenReady();
        assertEquals(MallPayActivity.class.getName(), payIntent.getComponent().getClassName());

        MallPayActivity pay = Robolectric.buildActivity(MallPayActivity.class, payIntent).setup().get();
        idle();
        // The screen offers WeChat only (it hides Alipay); a WeChat app is on the phone.
        BCPay.setWeChatInstalled(true);
        Finger.tap(pay.findViewById(R.id.rl_wechat));
        idle();
        Finger.tap(pay.findViewById(R.id.stv_pay));
        // Even with WeChat marked installed, a pay with no answer queued must toast
        // FAIL_PLUGIN_NOT_INSTALLED and leave the screen open.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("FAIL_PLUGIN_NOT_INSTALLED"));
        assertFalse(pay.isFinishing());

        // Only the next pay gets SUCCESS. The idle after it lets the throttle from the previous
        // pay tap pass.
        BCPay.answerNextWith("SUCCESS");
        idle();
        Finger.tap(pay.findViewById(R.id.stv_pay));
        await(pay::isFinishing);
        assertEquals(pay.getString(R.string.basetxt_payment_success1512), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Peeks until a start is recorded, leaving it queued, then takes it. getNextStartedActivity
     * read too early would give null.
     */
    private static Intent nextStartedWhenReady() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }
}
