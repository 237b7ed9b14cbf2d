/*
 * Describes a list of live entries with ids, a cover address, a date and a time kept as separate
 * strings, a name, a user name and a count field named p_number.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MineStuLiveModel extends BaseNetModel<List<MineStuLiveModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int status_id;
        private int live_id;
        private String cover_url;
        /**
         * Date and time stay unparsed text here, so sorting or formatting by time needs them
         * parsed first.
         */
        private String date;
        private String time;
        private int p_number;
        private String name;
        private String user_name;

        public int getStatus_id() {
            return status_id;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public int getP_number() {
            return p_number;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
