package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Response type whose payload is a List of DataBean entries, each with live_id, p_number and
 * live_type as ints and cover_url, name, user_name, date and time as strings.
 */
public class LivePreviewModel extends BaseNetModel<List<LivePreviewModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int live_id;
        private String cover_url;
        private String name;
        private String user_name;
        private int p_number;
        /**
         * Int field with no named values here; it reads 0 when never written.
         */
        private int live_type;
        /**
         * Date and time are separate strings, left to the caller to join or parse.
         */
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

        public int getP_number() {
            return p_number;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
