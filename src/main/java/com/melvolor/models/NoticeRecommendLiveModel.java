/*
 * Binds BaseNetModel's type parameter to a List of DataBean, so one model carries any number of
 * entries, each a mutable record of nine fields exposed through getters and setters with no logic.
 * A null or empty list is not guarded against here.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class NoticeRecommendLiveModel extends BaseNetModel<List<NoticeRecommendLiveModel.DataBean>> implements Serializable {

    /**
     * Each entry is independent; its setters change only that entry, not the list or other
     * entries.
     */
    public static class DataBean implements Serializable {
        /**
         * Unset String fields read back as null and unset ints as 0.
         */
        private String cover_url;
        private int live_id;
        private String live_title;
        private int p_number;
        private String playback_address;
        /**
         * price and vip_price are int here, so a fractional amount cannot be held; assigning from
         * a float needs an explicit cast, which truncates, so (int) 9.9f gives 9.
         */
        private int price;
        private int status_id;
        private String user_name;
        private int vip_price;

        public String getCover_url() {
            return cover_url;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getLive_title() {
            return live_title;
        }

        public int getP_number() {
            return p_number;
        }

        public String getPlayback_address() {
            return playback_address;
        }

        public int getPrice() {
            return price;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getVip_price() {
            return vip_price;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public void setP_number(int p_number) {
            this.p_number = p_number;
        }

        public void setPlayback_address(String playback_address) {
            this.playback_address = playback_address;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVip_price(int vip_price) {
            this.vip_price = vip_price;
        }
    }
}
