package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Response type whose payload is a List of DataBean search entries, each with ids, a cover, a
 * title, a user_name and counts.
 */
public class LiveSearchResultModel extends BaseNetModel<List<LiveSearchResultModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Reads 0 when never written.
         */
        private int status_id;
        private int live_id;
        private String cover_url;
        private String live_title;
        private String user_name;
        private int live_p_num;
        /**
         * Prices are ints here, unlike the String prices in LibShopDetail, so they can be compared
         * directly but hold only whole numbers.
         */
        private int vip_price;
        private int price;

        public int getStatus_id() {
            return status_id;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getLive_p_num() {
            return live_p_num;
        }

        public int getVip_price() {
            return vip_price;
        }

        public int getPrice() {
            return price;
        }
    }
}
