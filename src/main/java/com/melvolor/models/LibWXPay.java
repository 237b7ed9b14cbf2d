/*
 * Response type whose DataBean payload carries mch_id, prepay_id, nonce_str, sign and time, all
 * read through getters only.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibWXPay extends BaseNetModel<LibWXPay.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * Held as a long, so values above 2,147,483,647 fit without the overflow an int would
         * suffer.
         */
        private long time;
        private String sign;

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public long getTime() {
            return time;
        }

        public String getSign() {
            return sign;
        }
    }
}
