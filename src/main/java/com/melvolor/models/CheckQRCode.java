/*
 * A BaseNetModel typed with a DataBean that carries a title string and a content string; both stay
 * null if never filled, and nothing here changes them.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class CheckQRCode extends BaseNetModel<CheckQRCode.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
