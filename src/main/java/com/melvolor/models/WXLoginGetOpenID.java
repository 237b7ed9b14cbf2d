/*
 * Carries one DataBean whose single field, openid, is a string that reads null when nothing filled
 * it.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class WXLoginGetOpenID extends BaseNetModel<WXLoginGetOpenID.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
