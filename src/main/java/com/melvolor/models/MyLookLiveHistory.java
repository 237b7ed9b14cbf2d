/*
 * Describes a list of watched live entries. Unlike the other fields, select has a setter, so it is
 * the one value that can change after the object is filled.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MyLookLiveHistory extends BaseNetModel<List<MyLookLiveHistory.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int live_id;
        private String cover_url;
        private String name;
        private int status_id;
        private int p_number;
        /**
         * Starts false and changes only through setSelect; nothing in this class reads or resets
         * it.
         */
        private boolean select;

        public int getLive_id() {
            return live_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getName() {
            return name;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getP_number() {
            return p_number;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
