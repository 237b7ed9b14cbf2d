/*
 * Response type carrying one order_no string, kept as text and null if never written.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibRecharge extends BaseNetModel<LibRecharge.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
