/*
 * Response type whose DataBean payload describes one shop item: ids, category, name and images,
 * prices and freight, share details, an h5_url, flags held as ints, and a nested SupplierBean that
 * carries only a name. All fields are private with getters alone, so callers can only read the
 * object.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibShopDetail extends BaseNetModel<LibShopDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int category_id;
        private String category;
        private int id;
        private String img_url;
        private String name;
        /**
         * Prices and freight are Strings, not numbers, so a caller must parse them before doing
         * arithmetic; text such as 12.50 keeps its exact digits, and a malformed value only fails
         * when it is parsed.
         */
        private String price;
        private String freight;
        private String vip_price;
        private String vip_freight;
        /**
         * Held as an int rather than a boolean, so any integer is possible; callers decide which
         * values count as set.
         */
        private int is_vip_buy;
        private String unit;
        private String shared_url;
        private String share_image;
        private String share_title;
        private String share_subtitle;
        private int is_limit_buy;
        private int is_limit_buy_price;
        /**
         * Null when never written, so calling getSupplier().getName() throws NullPointerException
         * in that case.
         */
        private DataBean.SupplierBean supplier;
        /**
         * Image addresses as plain strings; null if never written.
         */
        private List<String> img_list;
        private String h5_url;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory() {
            return category;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getFreight() {
            return freight;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getVip_freight() {
            return vip_freight;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public String getUnit() {
            return unit;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public int getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public DataBean.SupplierBean getSupplier() {
            return supplier;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public String getH5_url() {
            return h5_url;
        }

        public static class SupplierBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
