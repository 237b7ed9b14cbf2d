/*
 * Models a login result as one DataBean payload in BaseNetModel. DataBean is a large mutable bean
 * of user fields plus a nested list of SchoolBean entries. Nearly every accessor stores or returns
 * its field unchanged. The exception is getVip_surplus, which rounds the stored float up to an
 * int, so that getter and its setter work on different types. toString prints only some of the
 * fields, and for the standard list types SchoolBean's own toString is reached when the outer one
 * concatenates the school list.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the list-shaped models, the payload here is a single DataBean and not a List.
 */
public class LibLoginModel extends BaseNetModel<LibLoginModel.DataBean> implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the field set; with this many
     * fields, any addition, removal or type change makes earlier serialized copies fail to load.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String user_account;
        private int mechanism_id;
        private String phone;
        private String nick_name;
        /**
         * gender, is_birthday_display, is_delete, is_show and wx_sex are plain ints with no range
         * check, so any int can be set.
         */
        private int gender;
        /**
         * birthday, join_date and expiry_time are Strings, so this bean does no date parsing or
         * format check on them.
         */
        private String birthday;
        private int is_birthday_display;
        private String bg_image;
        private int user_type_id;
        private String name;
        private String cert_number;
        private String cert_images;
        private String hold_cert_image;
        private String graduated;
        private String join_date;
        private String head_image;
        private String city;
        private String description;
        private String remark;
        private int coin;
        /**
         * Kept as a float so the fractional part survives storage; only getVip_surplus turns it
         * into a whole number.
         */
        private float vip_surplus;
        private String openid;
        private String wx_name;
        private String wx_headUrl;
        private int wx_sex;
        /**
         * created_at and updated_at are long here, unlike the int pair in LibGoodsSku, so values
         * beyond 2147483647 fit.
         */
        private long created_at;
        private long updated_at;
        private int is_delete;
        private int is_show;
        /**
         * password and token are plain Strings with no transient modifier, so default
         * serialization writes them out with the rest of the bean.
         */
        private String password;
        private String token;
        /**
         * A single int kept apart from the school list; nothing here checks that it matches the
         * school_id of any SchoolBean in that list.
         */
        private int school_id;
        /**
         * Null until set; getSchool returns this same list, not a copy.
         */
        private List<SchoolBean> school;

        /**
         * cert_image_back and expiry_time sit apart from the other fields, and both are among
         * those left out of toString.
         */
        private String cert_image_back;

        private String expiry_time;

        public String getBg_image() {
            return bg_image;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCert_image_back() {
            return cert_image_back;
        }

        public String getCert_images() {
            return cert_images;
        }

        public String getCert_number() {
            return cert_number;
        }

        public String getCity() {
            return city;
        }

        public int getCoin() {
            return coin;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public int getGender() {
            return gender;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getHold_cert_image() {
            return hold_cert_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_birthday_display() {
            return is_birthday_display;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getJoin_date() {
            return join_date;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public List<SchoolBean> getSchool() {
            return school;
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getToken() {
            return token;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public String getUser_account() {
            return user_account;
        }

        public int getUser_type_id() {
            return user_type_id;
        }

        /**
         * Returns the value rounded up. Math.ceil(2.1f) is 3.0, so 2.1 reads as 3, while 2.0 stays
         * 2 and 0 stays 0. A value of -0.5 ceils to -0.0 and the cast gives 0. The int cast clamps
         * anything past Integer.MAX_VALUE to that maximum and turns NaN into 0. Because the setter
         * takes a float, passing this result back into setVip_surplus loses the fraction.
         */
        public int getVip_surplus() {
            float surplus = vip_surplus;
            return (int) Math.ceil(surplus);
        }

        public String getWx_headUrl() {
            return wx_headUrl;
        }

        public String getWx_name() {
            return wx_name;
        }

        public int getWx_sex() {
            return wx_sex;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCert_image_back(String cert_image_back) {
            this.cert_image_back = cert_image_back;
        }

        public void setCert_images(String cert_images) {
            this.cert_images = cert_images;
        }

        public void setCert_number(String cert_number) {
            this.cert_number = cert_number;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGraduated(String graduated) {
            this.graduated = graduated;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setHold_cert_image(String hold_cert_image) {
            this.hold_cert_image = hold_cert_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_birthday_display(int is_birthday_display) {
            this.is_birthday_display = is_birthday_display;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setJoin_date(String join_date) {
            this.join_date = join_date;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchool(List<SchoolBean> school) {
            this.school = school;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_type_id(int user_type_id) {
            this.user_type_id = user_type_id;
        }

        /**
         * Stores the raw float; the fraction is kept and is only rounded up when read through
         * getVip_surplus.
         */
        public void setVip_surplus(float vip_surplus) {
            this.vip_surplus = vip_surplus;
        }

        public void setWx_headUrl(String wx_headUrl) {
            this.wx_headUrl = wx_headUrl;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public void setWx_sex(int wx_sex) {
            this.wx_sex = wx_sex;
        }

        @Override
        public String toString() {
            // Prints 26 of the 36 fields. password, token, school_id, hold_cert_image,
            // cert_image_back, expiry_time, created_at, updated_at, is_delete and is_show are left
            // out, so a new field shows here only if this method is edited. vip_surplus is printed
            // as the raw float, not the rounded value the getter returns.
            return "DataBean{" +
                    "id=" + id +
                    ", user_account='" + user_account + '\'' +
                    ", mechanism_id=" + mechanism_id +
                    ", phone='" + phone + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", gender=" + gender +
                    ", birthday='" + birthday + '\'' +
                    ", is_birthday_display=" + is_birthday_display +
                    ", bg_image='" + bg_image + '\'' +
                    ", user_type_id=" + user_type_id +
                    ", name='" + name + '\'' +
                    ", cert_number='" + cert_number + '\'' +
                    ", cert_images='" + cert_images + '\'' +
                    ", graduated='" + graduated + '\'' +
                    ", join_date='" + join_date + '\'' +
                    ", head_image='" + head_image + '\'' +
                    ", city='" + city + '\'' +
                    ", description='" + description + '\'' +
                    ", remark='" + remark + '\'' +
                    ", coin=" + coin +
                    ", vip_surplus=" + vip_surplus +
                    ", school=" + school +
                    ", openid='" + openid + '\'' +
                    ", wx_name='" + wx_name + '\'' +
                    ", wx_headUrl='" + wx_headUrl + '\'' +
                    ", wx_sex=" + wx_sex +
                    '}';
        }

        /**
         * One entry of the school list; every field is stored as given, with no link kept to the
         * enclosing DataBean.
         */
        public static class SchoolBean implements Serializable {

            /**
             * An int, the same type as the outer school_id but not LibJoinClassQRCode's String
             * school_id, so comparing those two needs a conversion.
             */
            private int school_id;
            private String name;
            private String province;
            private String city;
            private String region;
            private String address;
            private String create_date;
            private int status_id;
            private String liability_name;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getLiability_name() {
                return liability_name;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }

            public String getRegion() {
                return region;
            }

            public int getSchool_id() {
                return school_id;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setLiability_name(String liability_name) {
                this.liability_name = liability_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }

            @Override
            public String toString() {
                // Prints all nine fields and quotes the String ones, so a null name appears as
                // name='null'.
                return "SchoolBean{" +
                        "school_id=" + school_id +
                        ", name='" + name + '\'' +
                        ", province='" + province + '\'' +
                        ", city='" + city + '\'' +
                        ", region='" + region + '\'' +
                        ", address='" + address + '\'' +
                        ", create_date='" + create_date + '\'' +
                        ", status_id=" + status_id +
                        ", liability_name='" + liability_name + '\'' +
                        '}';
            }
        }
    }
}
