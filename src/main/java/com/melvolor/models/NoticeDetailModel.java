/*
 * Binds BaseNetModel's type parameter to a single DataBean, a mutable record of twenty-three
 * fields that are written and read only through matching setters and getters. Nothing here
 * computes, validates or converts a value: each getter returns exactly what the last matching
 * setter stored, or the Java default if no setter ran.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in DataBean, so the JVM derives one from each class's
 * members; adding, removing or renaming a field or method changes it, and data serialized before
 * that change no longer deserializes.
 */
public class NoticeDetailModel extends BaseNetModel<NoticeDetailModel.DataBean> implements Serializable {

    /**
     * Static nested, so it can be created without an outer NoticeDetailModel instance and holds no
     * reference back to one.
     */
    public static class DataBean implements Serializable{
        /**
         * Fields start at Java defaults: 0 for the int fields, 0L for pre_time and surplus_time,
         * 0.0f for price and vip_price, and null for every String, so an unset value cannot be
         * told apart from a real zero.
         */
        private int appointment_num;
        private String appointment_shared_url;
        private String cover;
        private int follow;
        private int id;
        /**
         * is_appointment, follow, status and reversal_type are plain ints; nothing in this class
         * limits them to 0 and 1 or to any other set of values.
         */
        private int is_appointment;
        /**
         * Stored and returned exactly as given; this class applies no masking or encoding to it.
         */
        private String live_password;
        private int player_grade;
        private String player_head_image;
        private int player_id;
        private String player_name;
        /**
         * pre_time and surplus_time are long, so unlike the int fields they can hold values beyond
         * 2147483647.
         */
        private long pre_time;
        /**
         * price and vip_price are float, so they keep fractional amounts, unlike the int price
         * fields in NoticeRecommendLiveModel; a float carries about seven significant digits, so
         * 12345678.9 is stored as 12345679.
         */
        private float price;
        private String remark;
        private int reversal_type;
        private String share_pic;
        private String share_subtitle;
        private String share_title;
        private int status;
        private String subtitle;
        private long surplus_time;
        private String title;
        private float vip_price;

        public int getAppointment_num() {
            return appointment_num;
        }

        public String getAppointment_shared_url() {
            return appointment_shared_url;
        }

        public String getCover() {
            return cover;
        }

        public int getFollow() {
            return follow;
        }

        public int getId() {
            return id;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public String getLive_password() {
            return live_password;
        }

        public int getPlayer_grade() {
            return player_grade;
        }

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public int getPlayer_id() {
            return player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public long getPre_time() {
            return pre_time;
        }

        public float getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public int getReversal_type() {
            return reversal_type;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public String getShare_title() {
            return share_title;
        }

        public int getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public long getSurplus_time() {
            return surplus_time;
        }

        public String getTitle() {
            return title;
        }

        public float getVip_price() {
            return vip_price;
        }

        /**
         * Each setter stores its argument as passed, including null for String fields, with no
         * trimming or range check.
         */
        public void setAppointment_num(int appointment_num) {
            this.appointment_num = appointment_num;
        }

        public void setAppointment_shared_url(String appointment_shared_url) {
            this.appointment_shared_url = appointment_shared_url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_appointment(int is_appointment) {
            this.is_appointment = is_appointment;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public void setPlayer_grade(int player_grade) {
            this.player_grade = player_grade;
        }

        public void setPlayer_head_image(String player_head_image) {
            this.player_head_image = player_head_image;
        }

        public void setPlayer_id(int player_id) {
            this.player_id = player_id;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public void setPre_time(long pre_time) {
            this.pre_time = pre_time;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReversal_type(int reversal_type) {
            this.reversal_type = reversal_type;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSurplus_time(long surplus_time) {
            this.surplus_time = surplus_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip_price(float vip_price) {
            this.vip_price = vip_price;
        }
    }

}
