/*
 * Holds one class entry as a standalone bean, not nested in a BaseNetModel type, with getters and
 * setters for its ids, time strings, names, cover images and counters. Each accessor reads or
 * writes just its own field, and toString prints most of them on one line.
 */
package com.melvolor.models;

import java.io.Serializable;

/**
 * Implements Serializable directly; with no serialVersionUID declared, changing the field set
 * changes the computed one and older serialized copies stop loading.
 */
public class LibTodayClassDataBean implements Serializable {

    private int class_id;
    /**
     * start_time and end_time are Strings, so no format is checked and comparing them is a text
     * comparison, not a time comparison.
     */
    private String start_time;
    private String end_time;
    private String name;
    private String class_cover;
    private int category_id;
    private String category;
    /**
     * type is an int code; this class attaches no meaning to its values.
     */
    private int type;
    private int semester_number;
    /**
     * periods and current are unrelated in code; nothing keeps current at or below periods.
     */
    private int periods;
    private int current;
    private int school_id;
    private String school_name;
    private int course_id;
    private String course_cover;
    /**
     * semester_str and current_str are separate from semester_number and current; setting one does
     * not update the other.
     */
    private String semester_str;
    private String current_str;
    /**
     * courseware_id reads 0 until setCourseware_id runs, like every other int field here.
     */
    private int  courseware_id;

    public int getCourseware_id() {
        return courseware_id;
    }

    public void setCourseware_id(int courseware_id) {
        this.courseware_id = courseware_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getClass_cover() {
        return class_cover;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public int getSemester_number() {
        return semester_number;
    }

    public int getPeriods() {
        return periods;
    }

    public int getCurrent() {
        return current;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public String getSemester_str() {
        return semester_str;
    }

    public String getCurrent_str() {
        return current_str;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClass_cover(String class_cover) {
        this.class_cover = class_cover;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSemester_number(int semester_number) {
        this.semester_number = semester_number;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public void setSemester_str(String semester_str) {
        this.semester_str = semester_str;
    }

    public void setCurrent_str(String current_str) {
        this.current_str = current_str;
    }

    /**
     * Prints class_id through course_cover in declaration order, Strings in single quotes;
     * semester_str, current_str and courseware_id are not part of the output, so checking them
     * needs their getters.
     */
    @Override
    public String toString() {
        return "LibTodayClassDataBean{" +
                "class_id=" + class_id +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", name='" + name + '\'' +
                ", class_cover='" + class_cover + '\'' +
                ", category_id=" + category_id +
                ", category='" + category + '\'' +
                ", type=" + type +
                ", semester_number=" + semester_number +
                ", periods=" + periods +
                ", current=" + current +
                ", school_id=" + school_id +
                ", school_name='" + school_name + '\'' +
                ", course_id=" + course_id +
                ", course_cover='" + course_cover + '\'' +
                '}';
    }
}
