/*
 * Holds a list of class records, each a DataBean of plain fields with one getter and one setter
 * apiece, given as the type argument of BaseNetModel. Apart from toString, each method reads or
 * writes exactly the one field in its name, so nothing is checked or derived here: whatever values
 * are set come back unchanged. Both the outer class and DataBean are Serializable, and DataBean's
 * toString is the only method that reads every field at once.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument makes the payload a List of DataBean rather than a single record; this class
 * declares no fields or methods of its own.
 */
public class LibTeacherClassList extends BaseNetModel<List<LibTeacherClassList.DataBean>> implements Serializable {

    /**
     * Static nested, so a DataBean can be created and serialized without an outer
     * LibTeacherClassList instance; it implements Serializable itself because a nested class does
     * not take that from its enclosing class. With no serialVersionUID declared, Java computes one
     * from the class structure, so adding, removing or retyping a field makes copies serialized
     * before the change fail to deserialize.
     */
    public static class DataBean implements Serializable{

        /**
         * Every int and long field starts at 0 and every String at null until its setter runs, so
         * a 0 here cannot be told apart from a value that was never set.
         */
        private int id;
        private int mechanism_id;
        private int school_id;
        private String name;
        private String cover_url;
        private String qr_code_url;
        private int category_id;
        private int semester_number;
        /**
         * Held as an int, unlike start_date and end_date which are long; an int tops out at
         * 2147483647, so any larger value will not fit here.
         */
        private int open_date;
        private int student_hours;
        private int teacher_hours;
        /**
         * start_date and end_date are not compared anywhere in this class, so nothing keeps
         * end_date from being earlier than start_date.
         */
        private long start_date;
        private long end_date;
        /**
         * max and current are stored independently; no setter checks that current stays within
         * max.
         */
        private int max;
        private int current;
        private int classroom_id;
        private int class_teacher_user_id;
        private int teaching_teacher_user_id;
        /**
         * expect_number and actual_number are likewise unrelated in code; each setter accepts any
         * int, negatives included.
         */
        private int expect_number;
        private int actual_number;
        private String remark;
        /**
         * is_show and is_delete are int fields rather than booleans, so any int can be stored; the
         * class itself gives no value a meaning.
         */
        private int is_show;
        private int is_delete;
        /**
         * created_at and updated_at are long, so they hold values beyond int range; no ordering
         * between them is enforced.
         */
        private long created_at;
        private long updated_at;
        private int teacher_type;
        private String category_name;
        private String school_name;

        public int getId() {
            return id;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getName() {
            return name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public int getCategory_id() {
            return category_id;
        }

        public int getSemester_number() {
            return semester_number;
        }

        public int getOpen_date() {
            return open_date;
        }

        public int getStudent_hours() {
            return student_hours;
        }

        public int getTeacher_hours() {
            return teacher_hours;
        }

        public long getStart_date() {
            return start_date;
        }

        public long getEnd_date() {
            return end_date;
        }

        public int getMax() {
            return max;
        }

        public int getCurrent() {
            return current;
        }

        public int getClassroom_id() {
            return classroom_id;
        }

        public int getClass_teacher_user_id() {
            return class_teacher_user_id;
        }

        public int getTeaching_teacher_user_id() {
            return teaching_teacher_user_id;
        }

        public int getExpect_number() {
            return expect_number;
        }

        public int getActual_number() {
            return actual_number;
        }

        public String getRemark() {
            return remark;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public long getCreated_at() {
            return created_at;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public int getTeacher_type() {
            return teacher_type;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        /**
         * Setters return void and cannot be chained; each overwrites its field with no validation.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setSemester_number(int semester_number) {
            this.semester_number = semester_number;
        }

        public void setOpen_date(int open_date) {
            this.open_date = open_date;
        }

        public void setStudent_hours(int student_hours) {
            this.student_hours = student_hours;
        }

        public void setTeacher_hours(int teacher_hours) {
            this.teacher_hours = teacher_hours;
        }

        public void setStart_date(long start_date) {
            this.start_date = start_date;
        }

        public void setEnd_date(long end_date) {
            this.end_date = end_date;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setClassroom_id(int classroom_id) {
            this.classroom_id = classroom_id;
        }

        public void setClass_teacher_user_id(int class_teacher_user_id) {
            this.class_teacher_user_id = class_teacher_user_id;
        }

        public void setTeaching_teacher_user_id(int teaching_teacher_user_id) {
            this.teaching_teacher_user_id = teaching_teacher_user_id;
        }

        public void setExpect_number(int expect_number) {
            this.expect_number = expect_number;
        }

        public void setActual_number(int actual_number) {
            this.actual_number = actual_number;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public void setTeacher_type(int teacher_type) {
            this.teacher_type = teacher_type;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        /**
         * Builds one line listing all 28 fields in declaration order; String fields are wrapped in
         * single quotes and a null one prints as 'null', while numbers print bare, e.g. id 5 and
         * name Art give DataBean{id=5, mechanism_id=0, ..., name='Art', ...}.
         */
        @Override
        public String toString() {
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
                    ", teacher_type=" + teacher_type +
                    ", category_name='" + category_name + '\'' +
                    ", school_name='" + school_name + '\'' +
                    '}';
        }
    }
}
