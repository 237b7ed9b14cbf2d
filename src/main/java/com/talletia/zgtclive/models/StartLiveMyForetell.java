/*
 * Wraps a single DataBean with the live's id, name and cover address, a long pre_time, a push
 * address and its parameter, four int status fields and a message string, all read through
 * getters.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of app_live_get_my_foretell: the anchor's next announced live, with its push address.
 */
public class StartLiveMyForetell extends BaseNetModel<StartLiveMyForetell.DataBean> {
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String cover_url;
        /**
         * pre_time is a long rather than text and defaults to 0; this class fixes no unit for it.
         */
        private long pre_time;
        private String publish_url;
        private String publish_para;
        /**
         * status, on, live_audit_status and refuse_reason_status are independent ints that all
         * read 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int status;
        private int on;
        private int live_audit_status;
        private int refuse_reason_status;
        private String message;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public long getPre_time() {
            return pre_time;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public String getPublish_para() {
            return publish_para;
        }

        public int getStatus() {
            return status;
        }

        public int getOn() {
            return on;
        }

        public int getLive_audit_status() {
            return live_audit_status;
        }

        public int getRefuse_reason_status() {
            return refuse_reason_status;
        }

        public String getMessage() {
            return message;
        }
    }
}
