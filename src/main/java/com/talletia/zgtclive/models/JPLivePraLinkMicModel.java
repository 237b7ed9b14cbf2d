/*
 * Wraps a single DataBean holding one user's stream and profile. It carries a play address, a mix
 * stream id, a name, head image and description, and three int counts: grade, coin and fans_num.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of app_live_pass_link_mic: the stream of the user now on the mic.
 */
public class JPLivePraLinkMicModel extends BaseNetModel<JPLivePraLinkMicModel.DataBean> {
    public static class DataBean implements Serializable {
        /**
         * devPlayUrl and mixStreamId use camel case while the other fields use underscores, so any
         * mapping by field name has to match each spelling exactly.
         */
        private String devPlayUrl;
        private String mixStreamId;
        private String user_name;
        private String head_image;
        private int grade;
        private int coin;
        private int fans_num;
        private String description;

        public String getDevPlayUrl() {
            return devPlayUrl;
        }

        public String getMixStreamId() {
            return mixStreamId;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getGrade() {
            return grade;
        }

        public int getCoin() {
            return coin;
        }

        public int getFans_num() {
            return fans_num;
        }

        public String getDescription() {
            return description;
        }
    }
}
