/*
 * A BaseNetModel typed with a list of address records, each with contact fields, location text, an
 * id and is_default.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class AddressModel extends BaseNetModel<List<AddressModel.DataBean>> implements Serializable {

    /**
     * Serializable like the outer model; with no setters, its fields are set only by
     * deserialization or reflection.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String address;
        private String phone;
        private String province;
        private String city;
        private String district;
        private int id;
        /**
         * Stored as an int, not a boolean, and read back unchanged by getIs_default.
         */
        private int is_default;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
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

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
