/*
 * Binds BaseNetModel's type parameter to one DataBean, a mutable twelve-field record with plain
 * getters and setters and no derived values or checks.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class UserFindTagInfo extends BaseNetModel<UserFindTagInfo.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * account and phone are plain Strings, stored and returned exactly as set, with no format
         * check or masking.
         */
        private String account;
        private String content;
        /**
         * created_at and updated_at are Strings, so no date parsing happens on set and an unset
         * value reads back as null.
         */
        private String created_at;
        private String head_image;
        /**
         * id and user_id are separate ints; nothing here relates one to the other.
         */
        private int id;
        /**
         * is_delete and is_show default to 0 and accept any int.
         */
        private int is_delete;
        private int is_show;
        /**
         * mechanism_id also appears in the chat and label models of this package, each as its own
         * int field with no shared type.
         */
        private int mechanism_id;
        private String phone;
        private String updated_at;
        private int user_id;
        private String user_name;

        public String getAccount() {
            return account;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getHead_image() {
            return head_image;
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

        public String getPhone() {
            return phone;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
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

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

}
