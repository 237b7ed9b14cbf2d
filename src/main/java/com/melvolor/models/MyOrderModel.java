/*
 * Describes a list of orders. Each DataBean holds the order number, creation time, status and
 * recipient's name and phone, plus an address split into province, city, district and street. It
 * also holds the carrier, a tracking number, two totals and a list of GoodsListBean lines. Each
 * line holds a goods id, name, sku text, price, unit, amount and image address. Every class is
 * read-only through getters.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MyOrderModel extends BaseNetModel<List<MyOrderModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Null when absent, so code that iterates it needs a null check first.
         */
        private List<DataBean.GoodsListBean> goods_list;
        private String order_no;
        private String create_time;
        private int status;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String address;
        private String express_company;
        private String express_no;
        /**
         * unit is stored on the order and again on each goods line, and the two fields are
         * independent here.
         */
        private String unit;
        /**
         * Both totals are doubles that default to 0.0. This class keeps them as given and never
         * recomputes them from the goods lines.
         */
        private double total_money;
        private double total_freight;
        private String checkstand_title;

        public List<DataBean.GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getExpress_company() {
            return express_company;
        }

        public String getExpress_no() {
            return express_no;
        }

        public String getUnit() {
            return unit;
        }

        public double getTotal_money() {
            return total_money;
        }

        public double getTotal_freight() {
            return total_freight;
        }

        public String getCheckstand_title() {
            return checkstand_title;
        }

        public static class GoodsListBean implements Serializable {
            private String name;
            private String skuV;
            private double price;
            private String unit;
            /**
             * amount is an int that defaults to 0. Nothing here multiplies it by price, so any
             * line total must be derived by the caller.
             */
            private int amount;
            private String img_url;
            private int goods_id;

            public String getName() {
                return name;
            }

            public String getSkuV() {
                return skuV;
            }

            public double getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }

            public int getAmount() {
                return amount;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getGoods_id() {
                return goods_id;
            }
        }
    }
}
