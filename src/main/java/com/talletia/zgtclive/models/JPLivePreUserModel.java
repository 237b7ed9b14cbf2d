/*
 * Wraps a single DataBean of user details. Its fields and getters are also inherited by the
 * per-entry DataBean of JPLivePraStuModel, so changes here reach both replies.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of app_live_get_user_info: one user of a live room as the anchor sees them.
 */
public class JPLivePreUserModel extends BaseNetModel<JPLivePreUserModel.DataBean> {
    public static class DataBean implements Serializable {
        /**
         * user_id and live_user_id are both strings kept as separate values, and this class does
         * not relate them.
         */
        private String user_id;
        private String live_user_id;
        private String nick_name;
        private String head_image;
        private int gender;
        private String school_name;
        private String user_account;
        /**
         * count_price is text rather than a number, so adding or comparing amounts needs parsing,
         * and a missing one reads null.
         */
        private String count_price;
        private int is_assist;
        private int is_black;
        /**
         * assistSum is camel case, unlike the underscore names around it, and reads 0 when absent.
         */
        private int assistSum;

        public String getUser_id() {
            return user_id;
        }

        public String getLive_user_id() {
            return live_user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getGender() {
            return gender;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getCount_price() {
            return count_price;
        }

        public int getIs_assist() {
            return is_assist;
        }

        public int getIs_black() {
            return is_black;
        }

        public int getAssistSum() {
            return assistSum;
        }
    }
}
