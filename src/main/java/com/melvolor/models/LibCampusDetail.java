/*
 * Holds the details of one campus as a single DataBean bound into BaseNetModel. DataBean is a flat
 * record of twenty-three fields with one getter and one setter each. It has no validation, derived
 * values or cross-field checks, so every consistency rule between fields is left to the code that
 * fills and reads it. Both classes implement Serializable, letting an instance pass whole through
 * Java serialization.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * 校区详情
 */
public class LibCampusDetail extends BaseNetModel<LibCampusDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * is_show, is_delete and status_id are ints, not booleans or enums; nothing here restricts
         * their values.
         */
        private int is_show;
        /**
         * The date exists twice: create_date as a String and created_at as an int. No code here
         * keeps them in agreement, so changing one through its setter leaves the other as it was.
         */
        private String create_date;
        private String name;
        private String city;
        private int user_id;
        private String remark;
        /**
         * city_ids is one String rather than a list, while city, province and region are separate
         * strings; any splitting of city_ids is left to the caller.
         */
        private String city_ids;
        private String province;
        /**
         * area is a float, so a fractional value is kept, but only to float precision, about seven
         * significant digits.
         */
        private float area;
        private String address;
        private String liability_name;
        /**
         * created_at and updated_at are 32-bit ints, so they hold values only up to 2,147,483,647;
         * a larger value cannot be represented in these fields.
         */
        private int created_at;
        private int updated_at;
        private int type_id;
        private String liability_phone;
        private int id;
        /**
         * teacher_num is a stored count set from outside; it is not derived from any teacher list
         * and can differ from one.
         */
        private int teacher_num;
        private String region;
        /**
         * liability_id is a String whereas user_id and id are ints, so comparing it with them
         * needs a conversion.
         */
        private String liability_id;
        private int is_delete;
        private int mechanism_id;
        private int status_id;
        private String qr_code_url;

        public String getAddress() {
            return address;
        }

        public float getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getCity_ids() {
            return city_ids;
        }

        public String getCreate_date() {
            return create_date;
        }

        public int getCreated_at() {
            return created_at;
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

        public String getLiability_id() {
            return liability_id;
        }

        public String getLiability_name() {
            return liability_name;
        }

        public String getLiability_phone() {
            return liability_phone;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public String getRegion() {
            return region;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getTeacher_num() {
            return teacher_num;
        }

        public int getType_id() {
            return type_id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_ids(String city_ids) {
            this.city_ids = city_ids;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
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

        public void setLiability_id(String liability_id) {
            this.liability_id = liability_id;
        }

        public void setLiability_name(String liability_name) {
            this.liability_name = liability_name;
        }

        public void setLiability_phone(String liability_phone) {
            this.liability_phone = liability_phone;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setTeacher_num(int teacher_num) {
            this.teacher_num = teacher_num;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
