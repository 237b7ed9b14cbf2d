/*
 * Describes a list of conversation entries, each a DataBean of seventeen fields with matching
 * getters and setters and no logic between them. CustomerConversationList itself only binds
 * BaseNetModel's type argument to a List of DataBean, so the list and its entries are whatever
 * that base type holds. Both classes implement Serializable, so a whole list can pass through Java
 * serialization provided the list implementation used is itself serializable.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CustomerConversationList extends BaseNetModel<List<CustomerConversationList.DataBean>> implements Serializable {
    /**
     * DataBean is a static nested class, so entries can be built without an outer instance; with
     * only the implicit constructor, every field is null or 0 until set.
     */
    public static class DataBean implements Serializable{
        private int id;
        private int user_id;
        private String content;
        private String content_type;
        private String commend;
        private String head_image;
        /**
         * is_read, is_show and is_delete are held as int, not boolean, so any integer is accepted
         * and nothing here limits them to 0 or 1; test them numerically.
         */
        private int is_read;
        private int os;
        private String app_version;
        private int is_show;
        private int is_delete;
        /**
         * created_at and updated_at are plain strings with no parsing or format check here;
         * comparing the raw text orders them by time only when every value uses the same
         * fixed-width format, so parse them before sorting.
         */
        private String created_at;
        private String updated_at;
        private int answer_id;
        private String user_name;
        private String ip_address;
        /**
         * mechanism_id, user_id and answer_id are primitive ints, so an entry that never had them
         * set reads 0 rather than null, and 0 cannot be told apart from a real 0.
         */
        private int mechanism_id;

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
