/*
 * Carries one DataBean of four string fields as the BaseNetModel payload, with getters, setters
 * and a toString that prints them all.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Desc :结算页
 */
public class LibAddShopOrder extends BaseNetModel<LibAddShopOrder.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * All amounts here are strings: total_money and total_freight must be parsed before any
         * sum, and no format is checked on set.
         */
        private String total_money;
        private String order_no;
        private String total_freight;
        private String checkstand_title;

        public String getCheckstand_title() {
            return checkstand_title;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_freight() {
            return total_freight;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setCheckstand_title(String checkstand_title) {
            this.checkstand_title = checkstand_title;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setTotal_freight(String total_freight) {
            this.total_freight = total_freight;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so an empty string prints as '' and a null
            // one as 'null', which tells the two apart in output.
            return "DataBean{" +
                    "total_money='" + total_money + '\'' +
                    ", order_no='" + order_no + '\'' +
                    ", total_freight='" + total_freight + '\'' +
                    ", checkstand_title='" + checkstand_title + '\'' +
                    '}';
        }
    }
}
