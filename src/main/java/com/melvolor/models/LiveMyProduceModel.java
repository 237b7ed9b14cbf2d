/*
 * Response type whose DataBean payload holds two lists, infodata and review, with separate item
 * types. InfodataBean and ReviewBean share live_id, cover_url, name, date, time and user_name, and
 * ReviewBean adds an int p_number. Date and time are separate strings, so joining or parsing them
 * is up to the caller.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LiveMyProduceModel extends BaseNetModel<LiveMyProduceModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Each list reads null, not empty, when never written, independently of the other.
         */
        private List<DataBean.InfodataBean> infodata;
        private List<DataBean.ReviewBean> review;

        public List<DataBean.InfodataBean> getInfodata() {
            return infodata;
        }

        public List<DataBean.ReviewBean> getReview() {
            return review;
        }

        /**
         * Kept apart from ReviewBean despite the shared fields, so an InfodataBean cannot be
         * passed where a ReviewBean is expected.
         */
        public static class InfodataBean implements Serializable {
            private int live_id;
            private String cover_url;
            private String name;
            private String time;
            private String user_name;
            private String date;

            public int getLive_id() {
                return live_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getDate() {
                return date;
            }
        }

        /**
         * Field order differs from InfodataBean, but callers reach fields through getters by name,
         * so the order does not affect them.
         */
        public static class ReviewBean implements Serializable {
            private int live_id;
            private String cover_url;
            private String date;
            private String time;
            private String name;
            /**
             * Int; reads 0 when never written.
             */
            private int p_number;
            private String user_name;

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

            public String getName() {
                return name;
            }

            public int getP_number() {
                return p_number;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
