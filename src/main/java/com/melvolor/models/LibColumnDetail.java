/*
 * A BaseNetModel typed with a DataBean for one column: its name, an is_good int, content text, a
 * cover_url string and three shared_ strings.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibColumnDetail extends BaseNetModel<LibColumnDetail.DataBean> implements Serializable {

    /**
     * With no setters, nothing in this class writes these fields; unset strings read as null and
     * ints as 0.
     */
    public static class DataBean implements Serializable {
        private String column_name;
        /**
         * An int, not a boolean; getIs_good returns it unchanged.
         */
        private int is_good;
        private String content;
        private String shared_url;
        private String shared_notice;
        private String shared_title;
        private String cover_url;

        public String getColumn_name() {
            return column_name;
        }

        public int getIs_good() {
            return is_good;
        }

        public String getContent() {
            return content;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
