/*
 * Carries one DataBean with a single int flag, on; an unset flag reads 0, the same value as the
 * no-unread case.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibUserNoReadNotice extends BaseNetModel<LibUserNoReadNotice.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * on : 1 有未读的信息 / 0 无未读信息
         */

        private int on;

        public int getOn() {
            return on;
        }

        public void setOn(int on) {
            this.on = on;
        }
    }
}
