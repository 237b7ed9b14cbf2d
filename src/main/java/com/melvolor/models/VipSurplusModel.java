/*
 * Carries one DataBean with an int surplus and an expiry_time string. The time is kept unparsed,
 * and surplus reads 0 when absent.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class VipSurplusModel extends BaseNetModel<VipSurplusModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int surplus;
        private String expiry_time;

        public int getSurplus() {
            return surplus;
        }

        public String getExpiry_time() {
            return expiry_time;
        }
    }
}
