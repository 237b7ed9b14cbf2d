/*
 * Holds one user's profile payload: WDMLiveUserInfoModel supplies DataBean as the BaseNetModel
 * type argument, and DataBean keeps each value in a field reached through a plain getter and
 * setter. Nothing is computed or defaulted, so unset Strings read as null and unset numbers as
 * zero.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class WDMLiveUserInfoModel extends BaseNetModel<WDMLiveUserInfoModel.DataBean> implements Serializable {

    /**
     * Implements Serializable on its own, since Java serialization fails with
     * NotSerializableException when it meets a reachable object whose class lacks the interface.
     */
    public static class DataBean implements Serializable{
        /**
         * coin is a double, unlike the int fields fans_num, follow, grade and vip_surplus, so it
         * can hold fractional values.
         */
        private double coin;
        private String description;
        private int fans_num;
        private int follow;
        private int grade;
        private String head_image;
        private String user_id;
        private String user_name;
        private int vip_surplus;

        public double getCoin() {
            return coin;
        }

        public String getDescription() {
            return description;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getFollow() {
            return follow;
        }

        public int getGrade() {
            return grade;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getVip_surplus() {
            return vip_surplus;
        }

        /**
         * Setters store arguments unchanged; no range check applies.
         */
        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVip_surplus(int vip_surplus) {
            this.vip_surplus = vip_surplus;
        }
    }
}
