/*
 * Binds BaseNetModel's type parameter to one DataBean, a mutable fifteen-field record with plain
 * getters and setters. Its fields have the same names and types as SendChatMsg.DataBean minus
 * code, head_image and user_name, yet the two classes are unrelated types, so reusing one for the
 * other means copying field by field.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class UserServerLastChat extends BaseNetModel<UserServerLastChat.DataBean> implements Serializable {

    /**
     * Static nested; creating one needs no enclosing UserServerLastChat.
     */
    public static class DataBean implements Serializable{
        /**
         * answer_id, id and user_id are independent ints; no code here checks or links them.
         */
        private int answer_id;
        private String app_version;
        private String commend;
        private String content;
        /**
         * content_type is free-form; the class does not switch on it or restrict it.
         */
        private String content_type;
        /**
         * created_at and updated_at stay Strings with no parsing, so an unset one is null, not an
         * empty string.
         */
        private String created_at;
        private int id;
        private String ip_address;
        private int is_delete;
        /**
         * is_read, is_show and is_delete default to 0 and take any int the setter is given.
         */
        private int is_read;
        private int is_show;
        private int mechanism_id;
        /**
         * os defaults to 0, which a caller cannot tell apart from an explicitly set 0.
         */
        private int os;
        private String updated_at;
        private int user_id;

        public int getAnswer_id() {
            return answer_id;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getCommend() {
            return commend;
        }

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public String getIp_address() {
            return ip_address;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_read() {
            return is_read;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public int getOs() {
            return os;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        /**
         * Setters overwrite the field outright and return nothing, so calls cannot be chained.
         */
        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setCommend(String commend) {
            this.commend = commend;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIp_address(String ip_address) {
            this.ip_address = ip_address;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
