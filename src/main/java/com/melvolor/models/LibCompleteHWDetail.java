/*
 * A BaseNetModel typed with a DataBean for one record. The record joins profile fields, media
 * URLs, course position text, two content and time pairs prefixed u_ and t_, teacher fields, and
 * score and support ints.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibCompleteHWDetail extends BaseNetModel<LibCompleteHWDetail.DataBean> implements Serializable {

    /**
     * With no setters, these fields are set only by deserialization or reflection; an unset String
     * reads as null and an unset int as 0, and the getters pass them on unchanged.
     */
    public static class DataBean implements Serializable {
        private String nick_name;
        private String head_image;
        private String cover;
        private String video_url;
        private String category;
        /**
         * Semester and lesson numbers are kept as Strings, not ints.
         */
        private String semester_number;
        private String lesson_number;
        private String u_content;
        /**
         * Both times are Strings; any parsing is left to the caller.
         */
        private String u_time;
        private String t_time;
        private String t_content;
        private int teacher_id;
        private String teacher_name;
        private String teacher_headimg;
        /**
         * score and support_number are ints that read as 0 when unset.
         */
        private int score;
        private int support_number;
        /**
         * An int, not a boolean, returned as stored.
         */
        private int is_support;

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCategory() {
            return category;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getU_content() {
            return u_content;
        }

        public String getU_time() {
            return u_time;
        }

        public String getT_time() {
            return t_time;
        }

        public String getT_content() {
            return t_content;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public int getScore() {
            return score;
        }

        public int getSupport_number() {
            return support_number;
        }

        public int getIs_support() {
            return is_support;
        }
    }
}
