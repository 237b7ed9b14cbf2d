/*
 * A BaseNetModel typed with a DataBean holding one address record: an int id, a contact name and
 * phone, and province, city, district and address strings.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class AddressDefaultModel extends BaseNetModel<AddressDefaultModel.DataBean> implements Serializable {

    /**
     * With no setters, nothing in this class writes these fields; they stay null or 0 unless set
     * by deserialization or reflection.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String address;

        public int getId() {
            return id;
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
    }
}
