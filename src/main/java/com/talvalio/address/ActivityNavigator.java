/*
 * Launches the address, commodity and mall-pay screens through explicit Intents, each helper
 * tagging the Intent with a "from" string plus screen-specific extras. All five helpers share one
 * rule: a requestCode of 0 means a plain startActivity on the given Context, while any other value
 * calls startActivityForResult on the Context cast to Activity.
 */
package com.talvalio.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvalio.malls.activity.AddressEditActivity;
import com.talvalio.malls.activity.AddressManagerActivity;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.CommodityOrderActivity;
import com.talvalio.malls.activity.MallPayActivity;
import com.melvolor.models.AddressModel;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;

public class ActivityNavigator {

    /**
     * The address bean travels as the "address" extra alongside the "from" tag.
     */
    public static void openAddressEdit(Context ct, String from, AddressModel.DataBean addressBean, int requestCode) {
        Intent intent = new Intent(ct, AddressEditActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("address", addressBean);
        // A requestCode of 0 skips the Activity cast; any other value requires ct to be an
        // Activity, or the cast throws ClassCastException.
        if (requestCode == 0) {
            ct.startActivity(intent);
        } else {
            ((Activity) ct).startActivityForResult(intent, requestCode);
        }
    }

    public static void openAddressManager(Context ct, String from, int requestCode) {
        Intent intent = new Intent(ct, AddressManagerActivity.class);
        intent.putExtra("from", from);
        if (requestCode == 0) {
            ct.startActivity(intent);
        } else {
            ((Activity) ct).startActivityForResult(intent, requestCode);
        }
    }

    public static void openCommodityDetail(Context ct, String from, String id, int requestCode) {
        Intent intent = new Intent(ct, CommodityDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        if (requestCode == 0) {
            ct.startActivity(intent);
        } else {
            ((Activity) ct).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Cart items go under the "goods" extra as one list, and totalPrice and fright are passed as
     * separate float extras under those exact key names.
     */
    public static void openCommodityOrder(Context ct, String from, ArrayList<LibShoppingCarList.DataBean> commodityOrderBeans,float totalPrice,float fright, int requestCode) {
        Intent intent = new Intent(ct, CommodityOrderActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("goods",commodityOrderBeans);
        intent.putExtra("totalPrice",totalPrice);
        intent.putExtra("fright",fright);
        if (requestCode == 0) {
            ct.startActivity(intent);
        } else {
            ((Activity) ct).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The goods id is stored under the key "goosId", so any reader has to look it up with that
     * exact spelling.
     */
    public static void openMallPay(Context ct, String from, String goodsId, float price, String checkstand_title, int requestCode) {
        Intent intent = new Intent(ct, MallPayActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("goosId", goodsId);
        intent.putExtra("price", price);
        intent.putExtra("checkstand_title", checkstand_title);
        if (requestCode == 0) {
            ct.startActivity(intent);
        } else {
            ((Activity) ct).startActivityForResult(intent, requestCode);
        }
    }
}
