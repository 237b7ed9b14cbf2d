/*
 * Holds one DataBean that carries a URL string and a list of CDataBean items, each with a name,
 * price, count, type and flags. CDataBean also has an isChecked flag, set through setChecked, that
 * has no link to the other items: marking one entry does not clear the rest, so any single-choice
 * rule must be kept by the caller. The two toString methods nest: DataBean prints c_data, and for
 * the standard list classes that text is built from each CDataBean's toString.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Desc :充值页
 */
public class LibCoinGoods extends BaseNetModel<LibCoinGoods.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        private String cp_url;
        /**
         * c_data stays null until setC_data is called; DataBean.toString then prints c_data=null
         * instead of failing, because string concatenation turns null into the word null.
         */
        private List<CDataBean> c_data;

        public List<CDataBean> getC_data() {
            return c_data;
        }

        public String getCp_url() {
            return cp_url;
        }

        public void setC_data(List<CDataBean> c_data) {
            this.c_data = c_data;
        }

        public void setCp_url(String cp_url) {
            this.cp_url = cp_url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "cp_url='" + cp_url + '\'' +
                    ", c_data=" + c_data +
                    '}';
        }

        /**
         * CDataBean has twelve data fields plus the isChecked flag; its only constructor is the
         * implicit one, so isChecked starts false.
         */
        public static class CDataBean implements Serializable{
            private int id;
            private int mechanism_id;
            private int school_id;
            private String name;
            /**
             * price is a float, and toString prints it with Java's float formatting; for example,
             * a whole amount of six prints as 6.0.
             */
            private float price;
            private int number;
            private int type;
            /**
             * iapID is a String that may be null; in that case toString shows it quoted as 'null'.
             */
            private String iapID;
            private int is_show;
            private int is_delete;
            /**
             * created_at and updated_at are 32-bit ints, so values above 2,147,483,647 cannot be
             * stored in them.
             */
            private int created_at;
            private int updated_at;
            /**
             * isChecked is the only field that toString leaves out, so two entries that differ
             * only in selection print the same text.
             */
            private boolean isChecked;

            public int getCreated_at() {
                return created_at;
            }

            public String getIapID() {
                return iapID;
            }

            public int getId() {
                return id;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public float getPrice() {
                return price;
            }

            public int getSchool_id() {
                return school_id;
            }

            public int getType() {
                return type;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setIapID(String iapID) {
                this.iapID = iapID;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            @Override
            public String toString() {
                return "CDataBean{" +
                        "id=" + id +
                        ", mechanism_id=" + mechanism_id +
                        ", school_id=" + school_id +
                        ", name='" + name + '\'' +
                        ", price=" + price +
                        ", number=" + number +
                        ", type=" + type +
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
