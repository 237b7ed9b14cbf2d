/*
 * Holds a list of message records, each a DataBean with getters and setters for fields such as the
 * message id, class and course, sender details and read counts. Each accessor touches only its own
 * field, so values come back exactly as set, with no parsing or checks.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Passes a List of DataBean as BaseNetModel's type argument and adds no members of its own.
 */
public class LibTeacherClassMsg extends BaseNetModel<List<LibTeacherClassMsg.DataBean>> implements Serializable {

    /**
     * Serializable on its own as a static nested class; there is no toString override, so printing
     * an instance gives Object's class-name-and-hash form.
     */
    public static class DataBean implements Serializable {

        /**
         * msg_id is a String while class_id and course_id are ints, so msg_id values need equals
         * rather than == to compare by content.
         */
        private String msg_id;
        private int class_id;
        private String class_name;
        private String class_category;
        private int course_id;
        private String course_name;
        private long created_at;
        private String type;
        private String content;
        private String teacher_headimg;
        private String teacher_name;
        /**
         * tres_ids is kept as a single String; nothing here splits it into separate ids.
         */
        private String tres_ids;
        /**
         * read and no_read_number are plain ints that start at 0 and are not tied to each other by
         * any code here.
         */
        private int read;
        private int no_read_number;

        public String getMsg_id() {
            return msg_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getClass_category() {
            return class_category;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTres_ids() {
            return tres_ids;
        }

        public int getRead() {
            return read;
        }

        public int getNo_read_number() {
            return no_read_number;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTeacher_headimg(String teacher_headimg) {
            this.teacher_headimg = teacher_headimg;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setTres_ids(String tres_ids) {
            this.tres_ids = tres_ids;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public void setNo_read_number(int no_read_number) {
            this.no_read_number = no_read_number;
        }
    }
}
