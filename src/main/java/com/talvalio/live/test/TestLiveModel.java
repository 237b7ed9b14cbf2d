/*
 * Holds the test live list response that the Gson request in TestListActivity parses. It carries a
 * numeric status, a message and a list of DataBean rows. The field names are kept as written
 * because Gson matches them to the JSON keys by default. Both classes are Serializable.
 */
package com.talvalio.live.test;

import java.io.Serializable;
import java.util.List;

public class TestLiveModel implements Serializable {
    private String message;
    /**
     * Status code; TestListActivity treats only 0 as success.
     */
    private int ret;
    /**
     * May be null when the response has no data array; the adapter then shows no rows.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One stream entry. title is shown in the list, and publish_url plus publish_para are combined
     * into the play address in TestLiveAdapter.openPlayer.
     */
    public static class DataBean implements Serializable {
        /**
         * Only the part before the first "?" is appended to the play address.
         */
        private String publish_para;
        private String publish_url;
        private String streamid;
        private String title;
        private String user_id;

        public String getPublish_para() {
            return publish_para;
        }

        public void setPublish_para(String publish_para) {
            this.publish_para = publish_para;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public void setPublish_url(String publish_url) {
            this.publish_url = publish_url;
        }

        public String getStreamid() {
            return streamid;
        }

        public void setStreamid(String streamid) {
            this.streamid = streamid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
