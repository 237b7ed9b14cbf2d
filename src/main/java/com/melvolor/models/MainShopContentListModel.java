/*
 * Describes a list of goods entries, each with an id, name, unit, image address, two prices and
 * three int flags, exposed through getters only.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MainShopContentListModel extends BaseNetModel<List<MainShopContentListModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String unit;
        /**
         * The int flags read 0 when absent, and this class gives the values no meaning of its own.
         */
        private int is_limit_buy;
        /**
         * Prices are held as text, so comparing or summing them needs parsing first, and a missing
         * price comes back as null rather than zero.
         */
        private String price;
        private String vip_price;
        private int is_vip_buy;
        private int is_limit_buy_price;
        private String name;
        private String img_url;

        public int getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public int getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
