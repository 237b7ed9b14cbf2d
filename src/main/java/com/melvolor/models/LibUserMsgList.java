/*
 * Holds a list of message records, each a DataBean with getters and setters for the message id,
 * class and course ids and names, type, content, sender name and picture, and a read flag. Each
 * accessor handles only its own field, with no checks or conversions.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * BaseNetModel's type argument is a List of DataBean; the class itself declares nothing more.
 */
public class LibUserMsgList extends BaseNetModel<List<LibUserMsgList.DataBean>> implements Serializable {

    /**
     * Serializable in its own right as a static nested class, with no toString override.
     */
    public static class DataBean implements Serializable{

        private String msg_id;
        private int class_id;
        private String class_name;
        private String class_category;
        private int course_id;
        private String course_name;
        /**
         * created_at is an int here, so its largest value is 2147483647; a larger number cannot be
         * stored in it.
         */
        private int created_at;
        /**
         * type is kept as a String; no check limits which text it holds.
         */
        private String type;
        private String content;
        private String teacher_headimg;
        private String teacher_name;
        /**
         * read is an int rather than a boolean; it starts at 0 and any int may be set.
         */
        private int read;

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

        public int getCreated_at() {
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

        public int getRead() {
            return read;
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

        public void setCreated_at(int created_at) {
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

        public void setRead(int read) {
            this.read = read;
        }
    }
}
