/*
 * Response type whose DataBean payload carries four string values, app_id and three beecloud_
 * fields, each read through its own getter and null if never written.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibWXData extends BaseNetModel<LibWXData.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String app_id;
        private String beecloud_app_id;
        private String beecloud_sc;
        /**
         * A separate field from beecloud_sc, so the two values are held side by side.
         */
        private String beecloud_test_sc;

        public String getApp_id() {
            return app_id;
        }

        public String getBeecloud_app_id() {
            return beecloud_app_id;
        }

        public String getBeecloud_sc() {
            return beecloud_sc;
        }

        public String getBeecloud_test_sc() {
            return beecloud_test_sc;
        }
    }
}
