/*
 * Wraps a single DataBean describing an announced live. It holds a text id, title, cover and
 * remark, two longs (pre_time and surplus_time), float prices, and a booking flag and count. It
 * also holds a shared address, the player's id, name and head image, and three share texts. Every
 * field is read-only through getters.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of app_live_get_appointment: an announced live and the user's booking of it.
 */
public class WDMLiveAppointmentModel extends BaseNetModel<WDMLiveAppointmentModel.DataBean> {
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String remark;
        /**
         * pre_time and surplus_time are separate values, and nothing here derives one from the
         * other, so neither can be recomputed through this class.
         */
        private long pre_time;
        private long surplus_time;
        /**
         * Prices are floats defaulting to 0.0, so a missing price reads the same as a price of 0.
         */
        private float price;
        private float vip_price;
        private int is_appointment;
        /**
         * appointment_num is kept exactly as filled. With no setters, nothing here changes it when
         * is_appointment differs.
         */
        private int appointment_num;
        private String appointment_shared_url;
        private String player_id;
        private String player_name;
        private String player_head_image;
        private String share_pic;
        private String share_title;
        private String share_subtitle;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getRemark() {
            return remark;
        }

        public long getPre_time() {
            return pre_time;
        }

        public long getSurplus_time() {
            return surplus_time;
        }

        public float getPrice() {
            return price;
        }

        public float getVip_price() {
            return vip_price;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public int getAppointment_num() {
            return appointment_num;
        }

        public String getAppointment_shared_url() {
            return appointment_shared_url;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public String getPlayer_head_image() {
            return player_head_image;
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
    }
}
