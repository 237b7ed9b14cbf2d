/*
 * Carries one DataBean with two strings named one and two, an int named three, and two address
 * strings, url and wp_url, all readable through getters only.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class WithdrawalsDescModel extends BaseNetModel<WithdrawalsDescModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String one;
        private String two;
        /**
         * The only int field here, so it reads 0 rather than null when absent.
         */
        private int three;
        private String url;
        private String wp_url;

        public String getOne() {
            return one;
        }

        public String getTwo() {
            return two;
        }

        public int getThree() {
            return three;
        }

        public String getUrl() {
            return url;
        }

        public String getWp_url() {
            return wp_url;
        }
    }
}
