/*
 * Models a list of message entries: the BaseNetModel payload is a List of DataBean, each a flat
 * mutable bean whose accessors store and return values unchanged. Id-like and count-like fields
 * are typed unevenly. class_id and course_id are int, but msg_id and work_id are String, and
 * no_read_number and read are Strings too, so any numeric use needs parsing by the caller and has
 * to allow for null. No toString is defined, so printing an entry gives Object's default form.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The List type argument makes the payload a sequence of DataBean entries; the only order kept is
 * their position in that list.
 */
public class LibMessageList extends BaseNetModel<List<LibMessageList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String msg_id;
        private String class_category;
        private String class_name;
        private int class_id;
        private int course_id;
        private String course_name;
        private String content;
        /**
         * work_id is a String here but an int in the homework models, so matching an entry to one
         * of those needs a conversion.
         */
        private String work_id;
        /**
         * Integer.parseInt on this value throws NumberFormatException when it is null, empty or
         * not a whole number.
         */
        private String no_read_number;
        private String type;
        private String read;
        private String tres_ids;
        /**
         * A long, like the created_at in LibLoginModel and unlike the int one in LibGoodsSku.
         */
        private long created_at;
        private String teacher_headimg;
        private String teacher_name;

        public String getClass_category() {
            return class_category;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getContent() {
            return content;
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

        public String getMsg_id() {
            return msg_id;
        }

        public String getNo_read_number() {
            return no_read_number;
        }

        public String getRead() {
            return read;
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

        public String getType() {
            return type;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setContent(String content) {
            this.content = content;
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

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setNo_read_number(String no_read_number) {
            this.no_read_number = no_read_number;
        }

        public void setRead(String read) {
            this.read = read;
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

        public void setType(String type) {
            this.type = type;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }
    }
}
