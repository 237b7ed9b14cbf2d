/*
 * Holds one class record in a BaseNetModel typed to a single DataBean. That DataBean nests two
 * lists, user of UserBean and course of CourseBean, and prints both through their own toString
 * methods. Date and timestamp fields on DataBean and CourseBean are ints, while CourseBean
 * start_time and end_time are Strings; nothing here parses, converts or compares them. Numeric
 * fields such as semester_number and current sit beside string fields semester_str and
 * current_str, and no code derives one from the other. Every accessor passes values through with
 * no checks.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Des: 班级详情 二级模型 (包含用户信息和班级课程列表)
 */
public class LibTeacherClassDetail extends BaseNetModel<LibTeacherClassDetail.DataBean> implements Serializable {

    /**
     * Static nested and Serializable; its user and course lists serialize with it only when their
     * List implementations are serializable, as both element types are.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int mechanism_id;
        private int school_id;
        private String name;
        private String cover_url;
        private String qr_code_url;
        private int category_id;
        private int semester_number;
        /**
         * open_date, start_date and end_date are plain ints; nothing here parses them or checks
         * that start_date comes before end_date.
         */
        private int open_date;
        private int student_hours;
        private int teacher_hours;
        private int start_date;
        private int end_date;
        /**
         * max and current are independent; nothing checks current against max, so current may
         * exceed it or be negative.
         */
        private int max;
        private int current;
        private int classroom_id;
        private int class_teacher_user_id;
        private int teaching_teacher_user_id;
        /**
         * expect_number and actual_number are likewise unrelated in this code; neither is computed
         * from the size of the user list.
         */
        private int expect_number;
        private int actual_number;
        private String remark;
        private int is_show;
        private int is_delete;
        /**
         * created_at and updated_at are ints set only through their setters; no code updates them
         * when other fields change.
         */
        private int created_at;
        private int updated_at;
        private String category_name;
        private String school_name;
        /**
         * These fields use fully qualified nested names, while setUser and setCourse use the short
         * names; both refer to the same types.
         */
        private List<LibTeacherClassDetail.DataBean.UserBean> user;
        private List<LibTeacherClassDetail.DataBean.CourseBean> course;
        /**
         * semester_str and current_str are stored separately from semester_number and current, so
         * changing one of a pair leaves the other stale unless it is set too.
         */
        private String semester_str;
        private String current_str;

        public int getActual_number() {
            return actual_number;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_teacher_user_id() {
            return class_teacher_user_id;
        }

        public int getClassroom_id() {
            return classroom_id;
        }

        /**
         * Returns the stored list object, or null if it was never set, so callers that change it
         * change this bean.
         */
        public List<LibTeacherClassDetail.DataBean.CourseBean> getCourse() {
            return course;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getCurrent() {
            return current;
        }

        public String getCurrent_str() {
            return current_str;
        }

        public int getEnd_date() {
            return end_date;
        }

        public int getExpect_number() {
            return expect_number;
        }

        public int getId() {
            return id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMax() {
            return max;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public int getOpen_date() {
            return open_date;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public String getRemark() {
            return remark;
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getSemester_number() {
            return semester_number;
        }

        public String getSemester_str() {
            return semester_str;
        }

        public int getStart_date() {
            return start_date;
        }

        public int getStudent_hours() {
            return student_hours;
        }

        public int getTeacher_hours() {
            return teacher_hours;
        }

        public int getTeaching_teacher_user_id() {
            return teaching_teacher_user_id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public List<LibTeacherClassDetail.DataBean.UserBean> getUser() {
            return user;
        }

        public void setActual_number(int actual_number) {
            this.actual_number = actual_number;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setClass_teacher_user_id(int class_teacher_user_id) {
            this.class_teacher_user_id = class_teacher_user_id;
        }

        public void setClassroom_id(int classroom_id) {
            this.classroom_id = classroom_id;
        }

        /**
         * Stores the caller's list object rather than a copy, so later changes the caller makes to
         * that list show through getCourse.
         */
        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setCurrent_str(String current_str) {
            this.current_str = current_str;
        }

        public void setEnd_date(int end_date) {
            this.end_date = end_date;
        }

        public void setExpect_number(int expect_number) {
            this.expect_number = expect_number;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen_date(int open_date) {
            this.open_date = open_date;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSemester_number(int semester_number) {
            this.semester_number = semester_number;
        }

        public void setSemester_str(String semester_str) {
            this.semester_str = semester_str;
        }

        public void setStart_date(int start_date) {
            this.start_date = start_date;
        }

        public void setStudent_hours(int student_hours) {
            this.student_hours = student_hours;
        }

        public void setTeacher_hours(int teacher_hours) {
            this.teacher_hours = teacher_hours;
        }

        public void setTeaching_teacher_user_id(int teaching_teacher_user_id) {
            this.teaching_teacher_user_id = teaching_teacher_user_id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        @Override
        public String toString() {
            // Every field is included; user and course print through List.toString, so each
            // element prints through its own toString, giving null or [] when unset or empty.
            return "DataBean{" +
                    "id=" + id +
                    ", mechanism_id=" + mechanism_id +
                    ", school_id=" + school_id +
                    ", name='" + name + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", qr_code_url='" + qr_code_url + '\'' +
                    ", category_id=" + category_id +
                    ", semester_number=" + semester_number +
                    ", open_date=" + open_date +
                    ", student_hours=" + student_hours +
                    ", teacher_hours=" + teacher_hours +
                    ", start_date=" + start_date +
                    ", end_date=" + end_date +
                    ", max=" + max +
                    ", current=" + current +
                    ", classroom_id=" + classroom_id +
                    ", class_teacher_user_id=" + class_teacher_user_id +
                    ", teaching_teacher_user_id=" + teaching_teacher_user_id +
                    ", expect_number=" + expect_number +
                    ", actual_number=" + actual_number +
                    ", remark='" + remark + '\'' +
                    ", is_show=" + is_show +
                    ", is_delete=" + is_delete +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", category_name='" + category_name + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", user=" + user +
                    ", course=" + course +
                    ", semester_str='" + semester_str + '\'' +
                    ", current_str='" + current_str + '\'' +
                    '}';
        }

        /**
         * One entry per course row, carrying its own class_id next to the DataBean id; nothing
         * here checks that they match.
         */
        public static class CourseBean implements Serializable {

            private int id;
            private int mechanism_id;
            private int school_id;
            private int class_id;
            /**
             * week_id is stored as given; no range is enforced.
             */
            private int week_id;
            /**
             * start_time and end_time are Strings, so nothing here checks their format or compares
             * one with the other.
             */
            private String start_time;
            private String end_time;
            private int is_show;
            private int is_delete;
            private int created_at;
            private int updated_at;

            public int getClass_id() {
                return class_id;
            }

            public int getCreated_at() {
                return created_at;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getId() {
                return id;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public int getSchool_id() {
                return school_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public int getWeek_id() {
                return week_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public void setWeek_id(int week_id) {
                this.week_id = week_id;
            }

            @Override
            public String toString() {
                // Prints all eleven fields, quoting only the two time strings.
                return "CourseBean{" +
                        "id=" + id +
                        ", mechanism_id=" + mechanism_id +
                        ", school_id=" + school_id +
                        ", class_id=" + class_id +
                        ", week_id=" + week_id +
                        ", start_time='" + start_time + '\'' +
                        ", end_time='" + end_time + '\'' +
                        ", is_show=" + is_show +
                        ", is_delete=" + is_delete +
                        ", created_at=" + created_at +
                        ", updated_at=" + updated_at +
                        '}';
            }
        }

        /**
         * One entry of the user list; isShowDelTag is the only field not printed as a plain value
         * read from elsewhere, since it has no counterpart in the other fields.
         */
        public static class UserBean implements Serializable {
            private int user_id;
            private String nick_name;
            private String head_image;
            /**
             * A primitive boolean, false until setShowDelTag(true); no other field affects it.
             */
            private boolean isShowDelTag;

            public String getHead_image() {
                return head_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getUser_id() {
                return user_id;
            }

            /**
             * Getter and setter are named isShowDelTag and setShowDelTag, so bean-style tools see
             * the property as showDelTag while the field is isShowDelTag.
             */
            public boolean isShowDelTag() {
                return isShowDelTag;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setShowDelTag(boolean showDelTag) {
                isShowDelTag = showDelTag;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            @Override
            public String toString() {
                // Includes isShowDelTag, unlike the flag fields that other beans here leave out of
                // their toString.
                return "UserBean{" +
                        "user_id=" + user_id +
                        ", nick_name='" + nick_name + '\'' +
                        ", head_image='" + head_image + '\'' +
                        ", isShowDelTag=" + isShowDelTag +
                        '}';
            }
        }
    }
}
