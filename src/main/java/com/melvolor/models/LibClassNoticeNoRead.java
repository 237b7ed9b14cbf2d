/*
 * Represents a list of unread class notices as BaseNetModel typed with a List of DataBean. Each
 * DataBean is a flat, serializable record of thirteen fields with plain getters and setters and no
 * logic. The order and contents of the list are exactly what the code filling it put in.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Desc :班级提醒未读
 */
public class LibClassNoticeNoRead extends BaseNetModel<List<LibClassNoticeNoRead.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * msg_id, user_id and work_id are Strings, unlike the int ids in the other models, so
         * joining these records with int-keyed ones needs a conversion.
         */
        private String msg_id;
        private String user_id;
        private String user_name;
        private String head_img;
        private String class_name;
        /**
         * lesson_number and semester_number are also Strings, so sorting them as text puts "10"
         * before "9"; parse them to numbers to get numeric order.
         */
        private String lesson_number;
        private String semester_number;
        private String cover;
        private String category;
        private String work_id;
        private String content;
        /**
         * create_time is free text with no parsing, so no date format is enforced on it.
         */
        private String create_time;
        /**
         * is_comment is the only numeric field; it is an int with no range limit set here, so it
         * is not confined to 0 or 1.
         */
        private int is_comment;

        public String getCategory() {
            return category;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setLesson_number(String lesson_number) {
            this.lesson_number = lesson_number;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setSemester_number(String semester_number) {
            this.semester_number = semester_number;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }
    }
}
