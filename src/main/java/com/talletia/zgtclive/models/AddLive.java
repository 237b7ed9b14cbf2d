/*
 * Wraps a single DataBean rather than a list. The DataBean holds an int id and three strings,
 * publish_url, publish_para and label_name, all read-only through getters.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of app_live_add: the new live and its push address.
 */
public class AddLive extends BaseNetModel<AddLive.DataBean> {
    public static class DataBean implements Serializable {
        private int id;
        private String publish_url;
        /**
         * Kept apart from publish_url, and this class does not combine the two.
         */
        private String publish_para;
        private String label_name;

        public int getId() {
            return id;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public String getPublish_para() {
            return publish_para;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
