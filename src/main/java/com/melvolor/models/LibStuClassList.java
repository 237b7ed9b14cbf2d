/*
 * Plain data holder: a BaseNetModel typed with a List of DataBean. Each DataBean describes one
 * class entry through category, course, cover, name, schedule, school and teacher text, no_read,
 * no_class and a list of ClassStartTimeBean entries. Getters and setters read and write fields
 * directly, and no call order matters.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibStuClassList extends BaseNetModel<List<LibStuClassList.DataBean>> implements Serializable {


    public static class DataBean implements Serializable{

        private String class_category;
        private String class_course_name;
        private String class_cover;
        /**
         * class_id is a String here, while LibTeachMsgList.DataBean.class_id is an int, so
         * matching entries across the two needs a conversion.
         */
        private String class_id;
        private String class_name;
        private String schedule;
        private String school_name;
        private String teacher_name;
        /**
         * no_read is a String while no_class is an int, so only no_class can be compared
         * numerically without parsing. no_class reads 0 when never set.
         */
        private String no_read;
        private int no_class;
        /**
         * Null until set. The getter returns this same list object and the setter stores the
         * caller's list, so adding or removing elements through either reference changes what this
         * bean holds.
         */
        private List<ClassStartTimeBean> class_start_time;

        public String getClass_category() {
            return class_category;
        }

        public String getClass_course_name() {
            return class_course_name;
        }

        public String getClass_cover() {
            return class_cover;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public void setClass_course_name(String class_course_name) {
            this.class_course_name = class_course_name;
        }

        public void setClass_cover(String class_cover) {
            this.class_cover = class_cover;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getNo_read() {
            return no_read;
        }

        public void setNo_read(String no_read) {
            this.no_read = no_read;
        }

        public int getNo_class() {
            return no_class;
        }

        public void setNo_class(int no_class) {
            this.no_class = no_class;
        }

        public List<ClassStartTimeBean> getClass_start_time() {
            return class_start_time;
        }

        public void setClass_start_time(List<ClassStartTimeBean> class_start_time) {
            this.class_start_time = class_start_time;
        }

        /**
         * Each entry pairs an int id with week_id and start_time kept as raw Strings. Nothing here
         * parses or checks them as weekdays or times.
         */
        public static class ClassStartTimeBean implements Serializable{

            private int id;
            private String week_id;
            private String start_time;

            public int getId() {
                return id;
            }

            public String getWeek_id() {
                return week_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setWeek_id(String week_id) {
                this.week_id = week_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }
    }
}
