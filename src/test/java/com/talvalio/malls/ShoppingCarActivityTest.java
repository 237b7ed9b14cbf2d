/*
 * Exercises the cart screen. The first test adds goods 1 in the Standard spec from the detail's
 * cart button and checks the toast and the badge count of 1. In the cart it raises the amount to 2
 * in edit mode, selects the line and checks the 114.00 total. Checkout must pass amount 2 to the
 * order screen, and submitting must start payment. After a restart the cart must show item view
 * type 310 where 311 was. The second test adds goods 2 through CartPresenter, deletes the line
 * through a confirm dialog, and waits for type 310.
 */
package com.talvalio.malls;

import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static com.talvalio.malls.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibShoppingCarList;
import com.talvalio.Finger;
import com.talvalio.ActivityLauncher;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.address2.CartPresenter;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.CommodityOrderActivity;
import com.talvalio.malls.activity.MallPayActivity;
import com.talvalio.malls.activity.ShoppingCarActivity;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Goods put in the cart from their detail, one more of them, the cart ordered; a line deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShoppingCarActivityTest {

    /**
     * Depth-first search from v, children in index order, for the first TextView whose text equals
     * the string exactly. It returns null if none matches. Only views that already exist are
     * searched, so RecyclerView rows must be laid out first.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures and lays v out at a fixed 1080x1920, which makes a RecyclerView create its visible
     * rows so their views can be found.
     */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void goodsAddedFromTheirDetailAreCountedAndOrderedFromTheCart() {
        MallTestSupport.startSignedIn();
        MallTestSupport.addAddress();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCommodityDetail(home, "home", "1", 0);
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, nextStarted()).setup().get();
        // The detail's name arrives from the server, so its appearance shows the detail has
        // loaded.
        await(() -> "Pianos 1".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));

        Dialog sku = MallTestSupport.openSpecDialog(detail, R.id.btn_put_in_cart);
        layOut(sku.getWindow().getDecorView());
        await(() -> findText(sku.getWindow().getDecorView(), "Standard") != null);
        Finger.tap(findText(sku.getWindow().getDecorView(), "Standard"));
        idle();
        Finger.tap(sku.findViewById(R.id.confirm_button));
        await(() -> detail.getString(R.string.basetxt_shoppinn_added2818).equals(ShadowToast.getTextOfLatestToast()));
        // The cart badge must read 1 after the single add.
        await(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.cn_shopping_cart)).getText()));

        Finger.tap(detail.findViewById(R.id.ll_section_two));
        ActivityController<ShoppingCarActivity> cartController =
                Robolectric.buildActivity(ShoppingCarActivity.class, nextStarted()).setup();
        ShoppingCarActivity cart = cartController.get();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingcart);
        // Waits until the cart holds one row of item view type 311.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 311);
        layOut(list);
        // The parent of the goods name text is kept as the row; its amount controls are looked up
        // within it.
        View item = (View) findText(list, "Pianos 1").getParent();

        // Edit mode shows the amount control; "+" asks the server for one more.
        Finger.tap(cart.findViewById(R.id.tv_right));
        idle();
        // Laid out again after edit mode is turned on, so the amount control has been laid out
        // before it is tapped.
        layOut(list);
        Finger.tap(item.findViewById(R.id.tv_add_num));
        // The row's stock text must read x2 once the server has answered the added one.
        await(() -> "x2".contentEquals(((TextView) item.findViewById(R.id.tv_stock)).getText()));

        // Tapping the row selects it; with two of goods 1 the total must then read 114.00 after
        // the total and currency labels.
        Finger.tap(item.findViewById(R.id.rl_cart_item));
        idle();
        assertEquals(cart.getString(R.string.basetxt_total57) + cart.getString(R.string.basetxt_rmb33) + "114.00",
                ((TextView) cart.findViewById(R.id.tv_total_price1)).getText().toString());
        Finger.tap(cart.findViewById(R.id.tv_preview_checkout));
        Intent orderIntent = nextStarted();
        @SuppressWarnings("unchecked")
        List<LibShoppingCarList.DataBean> goods = (List<LibShoppingCarList.DataBean>) orderIntent.getSerializableExtra("goods");
        assertEquals("2", goods.get(0).getAmount());

        CommodityOrderActivity order = Robolectric.buildActivity(CommodityOrderActivity.class, orderIntent).setup().get();
        await(() -> ((TextView) order.findViewById(R.id.tv_address_user_name)).getText().toString().contains("Li Lei"));
        Finger.tap(order.findViewById(R.id.stv_submit));
        await(order::isFinishing);
        assertEquals(MallPayActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back in the cart, the ordered goods have left it.
        cartController.pause().stop().restart().start().resume();
        await(() -> list.getAdapter().getItemViewType(0) == 310);
        // One row is left, now of type 310.
        assertTrue(list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLineDeletedInEditModeLeavesTheCart() {
        MallTestSupport.startSignedIn();
        AtomicBoolean added = new AtomicBoolean();
        CartPresenter carts = new CartPresenter();
        carts.setCartChangeListener(new CartPresenter.CartChangeCallback() {
            @Override
            public void onSuccess() {
                added.set(true);
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        // Put in the cart directly, not through the detail screen; the await below holds until
        // onSuccess runs.
        carts.addGoodsToCart("2", "1", "2", "Deluxe");
        await(added::get);

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        com.dorlelor.util2.ScreenInit.init(RuntimeEnvironment.getApplication()); // as the app does at its start
        ActivityLauncher.openCart(mine, "mine", 0);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, nextStarted()).setup().get();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingcart);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 311);
        layOut(list);
        // The parent of the goods 2 name text is taken as the line's row.
        View item = (View) findText(list, "Pianos 2").getParent();
        Finger.tap(cart.findViewById(R.id.tv_right));
        idle();
        // In edit mode, tapping the row's tv_totals opens a dialog, and its tv_sure confirms the
        // delete.
        Finger.tap(item.findViewById(R.id.tv_totals));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // After the delete, position 0 must show type 310.
        await(() -> list.getAdapter().getItemViewType(0) == 310);
    }
}
