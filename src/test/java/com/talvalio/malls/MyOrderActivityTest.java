/*
 * Checks the order list screen, whose tabs are fragments told apart by their tabName argument.
 * Orders are made directly through OrderPresenter.createOrder for a new user and address, and the
 * screen is opened as the mine screen opens it. The first test waits for the tabs to load, finds
 * the new order in the pending payment tab and taps its pay button. That must start
 * MallPayActivity with the order number and price. The second test recreates the activity before
 * making its order, so the pending tab shows the order only after a switch to the paid tab and
 * back.
 */
package com.talvalio.malls;

import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.melvolor.models.LibAddShopOrder;
import com.talvalio.Finger;
import com.talvalio.ActivityLauncher;
import com.talvalio.address2.OrderPresenter;
import com.talvalio.malls.activity.MallPayActivity;
import com.talvalio.malls.activity.MyOrderActivity;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** My orders, one tab per state; an unpaid order is listed under its state and paid from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyOrderActivityTest {

    /**
     * Matches each fragment's tabName argument against the given title string and returns that
     * fragment's view. It gives null until the fragment exists, which lets the await conditions
     * poll it safely.
     */
    private static View tab(MyOrderActivity orders, int title) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (orders.getString(title).equals(f.getArguments().getString("tabName"))) return f.getView();
        }
        return null;
    }

    @Test
    public void anUnpaidOrderIsListedUnderItsStateAndPaidFromThere() {
        MallTestSupport.startSignedIn();
        int addressId = MallTestSupport.addAddress();
        AtomicReference<LibAddShopOrder.DataBean> made = new AtomicReference<>();
        OrderPresenter presenter = new OrderPresenter();
        presenter.setOrderListener(new OrderPresenter.CreateOrderCallback() {
            @Override
            public void onSuccess(LibAddShopOrder.DataBean bean) {
                made.set(bean);
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onSpecialError(String msg) {
                throw new AssertionError(msg);
            }
        });
        // One line of goods 1 at amount 2 with sku 1, sent to the address just saved; the last
        // argument is left empty.
        presenter.createOrder("[{\"goods_id\":1,\"amount\":2,\"sku\":\"1\"}]", String.valueOf(addressId), "");
        await(() -> made.get() != null);

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openOrders(mine, "mine", 0);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, nextStarted()).setup().get();
        // The paid tab showing its empty view means the tabs have loaded, so the pending tab is
        // read only after that.
        await(() -> tab(orders, R.string.basetxt_already_paid129) != null
                && tab(orders, R.string.basetxt_already_paid129).findViewById(R.id.ll_no_data_new).getVisibility() == View.VISIBLE);
        View pending = tab(orders, R.string.basetxt_pending_payment159);
        RecyclerView list = pending.findViewById(R.id.recyclerView_parentorder);
        // The pending tab must list exactly the one order made above.
        await(() -> list.getAdapter().getItemCount() == 1);
        // Laid out at 1080x1920 so the row's text views exist for findText.
        ShoppingCarActivityTest.layOut(list);
        // The row text must be the order number label with the order_no from the server appended
        // directly.
        assertNotNull(ShoppingCarActivityTest.findText(list, orders.getString(R.string.basetxt_order_number1215) + made.get().getOrder_no()));

        Finger.tap(list.findViewById(R.id.pay_button));
        // The pay screen is started while the looper runs. Peeking leaves it queued for
        // nextStarted.
        await(() -> org.robolectric.Shadows.shadowOf(orders.getApplication()).peekNextStartedActivity() != null);
        Intent pay = nextStarted();
        assertEquals(MallPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order number must arrive under the goosId extra. For two of goods 1 the price extra
        // must be 114.
        assertEquals(made.get().getOrder_no(), pay.getStringExtra("goosId"));
        assertEquals(114f, pay.getFloatExtra("price", 0), 0.001f);
    }

    @Test
    public void afterRotationTheTabsStillReload() {
        MallTestSupport.startSignedIn();
        int addressId = MallTestSupport.addAddress();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openOrders(mine, "mine", 0);
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, nextStarted()).setup();
        // The pending tab's empty view means the first load ended with no orders, before the
        // recreate.
        await(() -> tab(controller.get(), R.string.basetxt_pending_payment159) != null
                && tab(controller.get(), R.string.basetxt_pending_payment159).findViewById(R.id.ll_no_data_new).getVisibility() == View.VISIBLE);
        // recreate destroys and rebuilds the activity, as a rotation does. controller.get then
        // returns the new instance, which is used from here on.
        controller.recreate();
        MyOrderActivity orders = controller.get();
        await(() -> tab(orders, R.string.basetxt_pending_payment159) != null
                && tab(orders, R.string.basetxt_pending_payment159).findViewById(R.id.ll_no_data_new).getVisibility() == View.VISIBLE);

        AtomicReference<LibAddShopOrder.DataBean> made = new AtomicReference<>();
        OrderPresenter presenter = new OrderPresenter();
        presenter.setOrderListener(new OrderPresenter.CreateOrderCallback() {
            @Override
            public void onSuccess(LibAddShopOrder.DataBean bean) {
                made.set(bean);
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onSpecialError(String msg) {
                throw new AssertionError(msg);
            }
        });
        // Made only after the pending tab already showed empty, so only a reload can bring it in.
        presenter.createOrder("[{\"goods_id\":1,\"amount\":1,\"sku\":\"1\"}]", String.valueOf(addressId), "");
        await(() -> made.get() != null);

        // Away to the paid tab and back: the pending tab loads again and lists the new order.
        MTabLayout tabs = orders.findViewById(R.id.mtab_layout);
        // The tap goes to the parent of the tab's title text, the tab item that holds it.
        Finger.tap((View) ShoppingCarActivityTest.findText(tabs, orders.getString(R.string.basetxt_already_paid129)).getParent());
        MallTestSupport.idle();
        Finger.tap((View) ShoppingCarActivityTest.findText(tabs, orders.getString(R.string.basetxt_pending_payment159)).getParent());
        // The pending tab's view is fetched again after switching back, and its list must show the
        // one new order.
        RecyclerView list = tab(orders, R.string.basetxt_pending_payment159).findViewById(R.id.recyclerView_parentorder);
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
