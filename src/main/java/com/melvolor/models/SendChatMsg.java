/*
 * Binds BaseNetModel's type parameter to one DataBean, a mutable record of eighteen fields read
 * and written through getters and setters with no checks or conversions. Its fields match
 * UserServerLastChat.DataBean with code, head_image and user_name added, but the two classes share
 * no type, so a value moves between them only by copying each field.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class SendChatMsg extends BaseNetModel<SendChatMsg.DataBean> implements Serializable{

    /**
     * Static nested, holding no reference to an enclosing SendChatMsg.
     */
    public static class DataBean implements Serializable{
        private int answer_id;
        private String app_version;
        private String code;
        private String commend;
        /**
         * content and content_type are both plain Strings; nothing here ties how content is read
         * to the value of content_type.
         */
        private String content;
        private String content_type;
        /**
         * created_at and updated_at are kept as Strings, so no date parsing or validation happens
         * on set, and comparing them as Strings orders by characters rather than by any parsed
         * time.
         */
        private String created_at;
        private String head_image;
        private int id;
        private String ip_address;
        private int is_delete;
        /**
         * is_read, is_show and is_delete default to 0 until set, which is indistinguishable from
         * an explicit 0.
         */
        private int is_read;
        private int is_show;
        private int mechanism_id;
        /**
         * os is an int with no fixed set of values in this class; whatever the setter receives is
         * what getOs returns.
         */
        private int os;
        private String updated_at;
        private int user_id;
        private String user_name;

        public int getAnswer_id() {
            return answer_id;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getCode() {
            return code;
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

        public String getHead_image() {
            return head_image;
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

        public String getUser_name() {
            return user_name;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setCode(String code) {
            this.code = code;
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

        public void setHead_image(String head_image) {
            this.head_image = head_image;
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

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

}
