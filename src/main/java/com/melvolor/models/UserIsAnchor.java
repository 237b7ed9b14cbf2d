/*
 * Carries a single DataBean whose only field is an int status, which reads 0 when nothing filled
 * it.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class UserIsAnchor extends BaseNetModel<UserIsAnchor.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
