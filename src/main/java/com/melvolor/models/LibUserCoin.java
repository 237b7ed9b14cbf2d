/*
 * Holds a single DataBean of three int counters, count, allow_number and not_allow_number, each
 * with a getter and setter; BaseNetModel is given that one bean rather than a list.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibUserCoin extends BaseNetModel<LibUserCoin.DataBean> implements Serializable {

    public static class DataBean implements Serializable{

        /**
         * No code ties count to the other two numbers; each is stored as given and reads 0 until
         * set.
         */
        private int count;
        private int allow_number;
        private int not_allow_number;

        public int getCount() {
            return count;
        }

        public int getAllow_number() {
            return allow_number;
        }

        public int getNot_allow_number() {
            return not_allow_number;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAllow_number(int allow_number) {
            this.allow_number = allow_number;
        }

        public void setNot_allow_number(int not_allow_number) {
            this.not_allow_number = not_allow_number;
        }
    }
}
