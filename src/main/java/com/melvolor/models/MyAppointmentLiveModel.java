/*
 * Describes a list of booked live entries, each with a live id, cover address, name, user name, a
 * count, and separate date and time strings.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MyAppointmentLiveModel extends BaseNetModel<List<MyAppointmentLiveModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int live_id;
        private String cover_url;
        private String name;
        private String user_name;
        /**
         * count defaults to 0 when absent, so a real zero cannot be told apart from a missing
         * value here.
         */
        private int count;
        private String date;
        private String time;

        public int getLive_id() {
            return live_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
