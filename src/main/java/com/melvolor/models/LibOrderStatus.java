/*
 * Response type carrying one int pay_status, which reads 0 whenever it was never written.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibOrderStatus extends BaseNetModel<LibOrderStatus.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int pay_status;

        public int getPay_status() {
            return pay_status;
        }
    }
}
