/*
 * Response model whose data is a list of chat entries. Each DataBean stores a sender name and
 * avatar, content with its type, state flags for deletion, visibility, read and own send status,
 * client os and app version, an IP address, text timestamps and related ids. The class only holds
 * values; every flag changes only through its setter, and nothing here sorts or groups the
 * entries.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument is a List, so one response carries any number of entries, or none, or null.
 */
public class ChatDetailList extends BaseNetModel<List<ChatDetailList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        private int id;
        private String user_name;
        private String head_image;
        private String content_type;
        private String content;
        private String commend;
        private int is_delete;
        private int is_show;
        private int mechanism_id;
        private int os;
        private String app_version;
        private String ip_address;
        /**
         * Timestamps are strings and are not parsed, so ordering entries by time needs parsing
         * first.
         */
        private String created_at;
        private String updated_at;
        /**
         * answer_id and user_id are separate ints, both 0 when never set.
         */
        private int answer_id;
        private int user_id;
        private int is_read;
        /**
         * The only field whose accessors are camelCase, getOwnSendStatus and setOwnSendStatus, so
         * JavaBeans-style tools see a property named ownSendStatus rather than own_send_status.
         */
        private int own_send_status;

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

        /**
         * Breaks the getter naming used by the other fields, so search for this name, not
         * getOwn_send_status, when tracing where the flag is read.
         */
        public int getOwnSendStatus() {
            return own_send_status;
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

        /**
         * The parameter name differs from the field, which is why the assignment needs no this
         * qualifier.
         */
        public void setOwnSendStatus(int ownSendStatus) {
            own_send_status = ownSendStatus;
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
