/*
 * Binds BaseNetModel's type parameter to a List of DataBean, each a mutable record of ten fields
 * with plain getters and setters and no derived values.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class SysMsgModel extends BaseNetModel<List<SysMsgModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * Typed as String, so no numeric parsing or check happens when it is set.
         */
        private String audience_people;
        /**
         * created_at is a String and trigger_time an int, so comparing the two needs a conversion
         * in the caller.
         */
        private String created_at;
        private String head_image;

        /**
         * Stored as given; it is not checked to be a well-formed URL and may be null.
         */
        private String jump_url;

        private String name;
        private int id;

        /**
         * is_comment is an int with no range check.
         */
        private int is_comment;

        private String notice_content;
        private String notice_subtitle;
        /**
         * As an int, trigger_time tops out at 2147483647.
         */
        private int trigger_time;

        public String getAudience_people() {
            return audience_people;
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

        public int getIs_comment() {
            return is_comment;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getName() {
            return name;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public String getNotice_subtitle() {
            return notice_subtitle;
        }

        public int getTrigger_time() {
            return trigger_time;
        }

        public void setAudience_people(String audience_people) {
            this.audience_people = audience_people;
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

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public void setNotice_subtitle(String notice_subtitle) {
            this.notice_subtitle = notice_subtitle;
        }

        public void setTrigger_time(int trigger_time) {
            this.trigger_time = trigger_time;
        }
    }
}
