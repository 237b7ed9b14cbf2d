/*
 * Describes a list of goods entries with a name, image address, unit, id, two text prices and one
 * int flag, exposed through getters only.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MallHomeListModel extends BaseNetModel<List<MallHomeListModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String name;
        /**
         * Both prices are strings, so a missing one reads null rather than 0, and any arithmetic
         * on them needs parsing first.
         */
        private String price;
        private String unit;
        private String vip_price;
        private int is_vip_buy;
        private String img_url;
        private int id;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getVip_price() {
            return vip_price;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getId() {
            return id;
        }
    }
}
