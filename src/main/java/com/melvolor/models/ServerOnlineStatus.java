/*
 * Binds BaseNetModel's type parameter to a DataBean holding just an int is_online and a String
 * notice, with plain getters and setters.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class ServerOnlineStatus extends BaseNetModel<ServerOnlineStatus.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * Starts at 0 and accepts any int; nothing limits it to two values.
         */
        private int is_online;

        private String notice;

        public int getIs_online() {
            return is_online;
        }

        public String getNotice() {
            return notice;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }
}
