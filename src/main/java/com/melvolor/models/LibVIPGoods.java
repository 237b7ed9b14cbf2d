/*
 * Holds one DataBean that pairs a String cp_url with a list of CDataBean goods entries, each entry
 * carrying ids, a name, a float price, type, day count, an iapID string, show and delete flags,
 * and timestamps. Data moves only through the setters and getters; the DataBean's toString prints
 * cp_url and then the list, which in turn prints each CDataBean through its own toString.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * BaseNetModel gets a single DataBean, not a list; the list sits one level down in c_data.
 */
public class LibVIPGoods extends BaseNetModel<LibVIPGoods.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String cp_url;
        /**
         * c_data is null until setC_data runs, and the getter hands back the same List reference
         * that was set, so changes made to that list show up here.
         */
        private List<CDataBean> c_data;

        public String getCp_url() {
            return cp_url;
        }

        public List<CDataBean> getC_data() {
            return c_data;
        }

        public void setCp_url(String cp_url) {
            this.cp_url = cp_url;
        }

        public void setC_data(List<CDataBean> c_data) {
            this.c_data = c_data;
        }

        /**
         * List.toString calls each CDataBean's toString inside square brackets; a null c_data
         * prints as c_data=null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cp_url='" + cp_url + '\'' +
                    ", c_data=" + c_data +
                    '}';
        }

        /**
         * Nested inside DataBean, so its full name is LibVIPGoods.DataBean.CDataBean; it is static
         * and Serializable, so elements of c_data can be built and serialized without an outer
         * instance.
         */
        public static class CDataBean implements Serializable{

            private int id;
            private int mechanism_id;
            private int school_id;
            private String name;
            /**
             * price is a float, which holds about seven significant decimal digits and cannot
             * store most decimal fractions exactly, e.g. 0.1f is slightly above 0.1; summing
             * prices can drift.
             */
            private float price;
            private int type;
            /**
             * day is a plain int with no range check; 0 is both the unset value and a value that
             * can be set.
             */
            private int day;
            private String iapID;
            private int is_show;
            private int is_delete;
            /**
             * created_at and updated_at are int, capping them at 2147483647.
             */
            private int created_at;
            private int updated_at;

            public int getId() {
                return id;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public int getSchool_id() {
                return school_id;
            }

            public String getName() {
                return name;
            }

            public float getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public int getDay() {
                return day;
            }

            public String getIapID() {
                return iapID;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setIapID(String iapID) {
                this.iapID = iapID;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * Prints price through float-to-string conversion, so 9.9f appears as 9.9, and wraps
             * name and iapID in single quotes.
             */
            @Override
            public String toString() {
                return "CDataBean{" +
                        "id=" + id +
                        ", mechanism_id=" + mechanism_id +
                        ", school_id=" + school_id +
                        ", name='" + name + '\'' +
                        ", price=" + price +
                        ", type=" + type +
                        ", day=" + day +
                        ", iapID='" + iapID + '\'' +
                        ", is_show=" + is_show +
                        ", is_delete=" + is_delete +
                        ", created_at=" + created_at +
                        ", updated_at=" + updated_at +
                        '}';
            }
        }
    }
}
