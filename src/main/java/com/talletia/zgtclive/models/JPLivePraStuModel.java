package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the live room's user list.
 */
public class JPLivePraStuModel extends BaseNetModel<List<JPLivePraStuModel.DataBean>> {
    public static class DataBean implements Serializable {
        private String user_id;
        private String live_user_id;
        private String player_id;
        private String nick_name;
        private String head_image;
        private int gender;
        private String school_name;
        private String user_account;
        private String count_price;
        private int is_assist;
        private int is_black;
        private int assistSum;
        private int sort;
        private int status;
        private int first;
        private String share_pic;
        private String share_title;
        private String share_subtitle;
        private String share_url;

        public String getUser_id() {
            return user_id;
        }

        public String getLive_user_id() {
            return live_user_id;
        }

        public String getPlayer_id() {
            return player_id;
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

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getFirst() {
            return first;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
