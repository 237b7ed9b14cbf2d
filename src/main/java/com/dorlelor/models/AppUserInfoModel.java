/*
 * Wraps a single user record in the same ret/message/data envelope used by the other models, with
 * the record held in the nested DataBean. Unlike most of the other models here, neither class
 * implements Serializable, so writing an instance through Java serialization fails with
 * NotSerializableException. The classes only store values: no parsing, checks or conversion
 * happen, unset ints read as 0 and unset references as null. Several fields are typed Object
 * rather than String, so their runtime type depends on whatever filled them.
 */
package com.dorlelor.models;

public class AppUserInfoModel {

    private int ret;
    private Object message;
    /**
     * One record rather than a list; it stays null until setData is called or a mapper fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public Object getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // data prints through DataBean.toString, so the whole nested record appears on one line.
        return "AppUserInfoModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be built on its own without an enclosing AppUserInfoModel.
     */
    public static class DataBean {

        private int id;
        private String userid;
        private String phone;
        /**
         * password, gender and birthday are typed Object, so a generic mapper may store a String,
         * a number type or a map here, and a caller must check instanceof before casting.
         */
        private Object password;
        private String nick_name;
        private Object gender;
        private Object birthday;
        private String bgimg;
        /**
         * usertype and verify are plain ints with no constants or ranges enforced, so an absent
         * value reads as 0.
         */
        private int usertype;
        private String name;
        private String cert_number;
        /**
         * Held as one String rather than a collection; nothing here splits or checks its contents.
         */
        private String cert_images;
        private String graduated;
        private String tech_category;
        /**
         * join_date and create_time are raw Strings; no format is parsed or checked here, so any
         * comparison or conversion is left to the caller.
         */
        private String join_date;
        private String headimg;
        private String school_district;
        private int verify;
        private String create_time;

        public String getBgimg() {
            return bgimg;
        }

        public Object getBirthday() {
            return birthday;
        }

        public String getCert_images() {
            return cert_images;
        }

        public String getCert_number() {
            return cert_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Object getGender() {
            return gender;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getId() {
            return id;
        }

        public String getJoin_date() {
            return join_date;
        }

        public String getName() {
            return name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public Object getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getSchool_district() {
            return school_district;
        }

        public String getTech_category() {
            return tech_category;
        }

        public String getUserid() {
            return userid;
        }

        public int getUsertype() {
            return usertype;
        }

        public int getVerify() {
            return verify;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setCert_images(String cert_images) {
            this.cert_images = cert_images;
        }

        public void setCert_number(String cert_number) {
            this.cert_number = cert_number;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGender(Object gender) {
            this.gender = gender;
        }

        public void setGraduated(String graduated) {
            this.graduated = graduated;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJoin_date(String join_date) {
            this.join_date = join_date;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSchool_district(String school_district) {
            this.school_district = school_district;
        }

        public void setTech_category(String tech_category) {
            this.tech_category = tech_category;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        @Override
        public String toString() {
            // Object fields print through their own toString without quotes while String fields
            // are quoted, so a null nick_name prints nick_name='null' but a null gender prints
            // gender=null.
            return "DataBean{" +
                    "id=" + id +
                    ", userid='" + userid + '\'' +
                    ", phone='" + phone + '\'' +
                    ", password=" + password +
                    ", nick_name='" + nick_name + '\'' +
                    ", gender=" + gender +
                    ", birthday=" + birthday +
                    ", bgimg='" + bgimg + '\'' +
                    ", usertype=" + usertype +
                    ", name='" + name + '\'' +
                    ", cert_number='" + cert_number + '\'' +
                    ", cert_images='" + cert_images + '\'' +
                    ", graduated='" + graduated + '\'' +
                    ", tech_category='" + tech_category + '\'' +
                    ", join_date='" + join_date + '\'' +
                    ", headimg='" + headimg + '\'' +
                    ", school_district='" + school_district + '\'' +
                    ", verify=" + verify +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }
    }


}
