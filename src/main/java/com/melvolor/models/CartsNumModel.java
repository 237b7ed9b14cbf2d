/*
 * A BaseNetModel typed with a DataBean that carries one int, cart_amount, which reads as 0 if
 * never filled.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class CartsNumModel extends BaseNetModel<CartsNumModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int cart_amount;

        public int getCart_amount() {
            return cart_amount;
        }
    }
}
