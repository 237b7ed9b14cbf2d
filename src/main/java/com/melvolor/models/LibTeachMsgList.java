/*
 * Plain data holder: a BaseNetModel typed with a List of DataBean. Each DataBean describes one
 * message entry by user name and head image, class cover, name, category and ids, and work cover,
 * time, content and id. Every accessor reads or writes one field directly, with no checks or
 * derived values.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachMsgList extends BaseNetModel<List<LibTeachMsgList.DataBean>> implements Serializable {


    /**
     * Defines no equals or hashCode, so two entries with the same msg_id are still distinct
     * objects to collections.
     */
    public static class DataBean implements  Serializable{

        /**
         * msg_id is a String while user_id, class_id and work_id are ints. Comparing ids across
         * these types needs a conversion, and the int ones read 0 when never set.
         */
        private String msg_id;
        private String class_cover;
        private String user_name;
        private String head_img;
        private String work_cover;
        /**
         * work_time is kept as raw text. Nothing here parses it, so sorting by it compares
         * Strings, not times.
         */
        private String work_time;
        private String class_category;
        private int user_id;
        private String class_name;
        private int class_id;
        private int class_current;
        /**
         * is_comment is an int, not a boolean, so callers test its number. class_current is also a
         * plain int with no range check.
         */
        private int is_comment;
        private int work_id;
        private String work_content;

        public String getMsg_id() {
            return msg_id;
        }

        public String getClass_cover() {
            return class_cover;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getWork_cover() {
            return work_cover;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getClass_category() {
            return class_category;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public int getClass_current() {
            return class_current;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public int getWork_id() {
            return work_id;
        }

        public String getWork_content() {
            return work_content;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setClass_cover(String class_cover) {
            this.class_cover = class_cover;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setWork_cover(String work_cover) {
            this.work_cover = work_cover;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setClass_current(int class_current) {
            this.class_current = class_current;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }

        public void setWork_content(String work_content) {
            this.work_content = work_content;
        }
    }
}
