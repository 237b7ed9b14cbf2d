/*
 * Response type carrying one url string, read through getUrl; it stays null if never written.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibGetQRCode extends BaseNetModel<LibGetQRCode.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
