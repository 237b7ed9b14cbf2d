/*
 * Holds one textbook record: the BaseNetModel is typed to a single DataBean rather than a list, so
 * each response object carries exactly one entry. DataBean is a mutable bean whose getters and
 * setters read and write fields with no checks or conversion. Until a field is set, ints read 0
 * and strings read null. toString prints every field.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding, removing or retyping a field stops earlier serialized forms from being read back.
 */
public class LibTeachTextBookDetail extends BaseNetModel<LibTeachTextBookDetail.DataBean> implements Serializable {


    /**
     * Static nested, so a DataBean can be created without an enclosing LibTeachTextBookDetail; it
     * declares Serializable itself, which Java requires of each object in a serialized graph.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private int category_id;
        private String cover_url;
        private String square_cover_url;
        private String home_cover_url;
        private String description;
        private int semester_number;
        private int unit_number;
        /**
         * is_lock and unlock are two separate ints; nothing in this class derives one from the
         * other, so setting one leaves the other unchanged.
         */
        private int is_lock;
        private int relation_goods_id;
        private int unlock;

        public int getCategory_id() {
            return category_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public String getHome_cover_url() {
            return home_cover_url;
        }

        public int getId() {
            return id;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public String getName() {
            return name;
        }

        public int getRelation_goods_id() {
            return relation_goods_id;
        }

        public int getSemester_number() {
            return semester_number;
        }

        public String getSquare_cover_url() {
            return square_cover_url;
        }

        public int getUnit_number() {
            return unit_number;
        }

        public int getUnlock() {
            return unlock;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHome_cover_url(String home_cover_url) {
            this.home_cover_url = home_cover_url;
        }

        /**
         * Each setter stores its argument as given, with no range, sign or null check.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelation_goods_id(int relation_goods_id) {
            this.relation_goods_id = relation_goods_id;
        }

        public void setSemester_number(int semester_number) {
            this.semester_number = semester_number;
        }

        public void setSquare_cover_url(String square_cover_url) {
            this.square_cover_url = square_cover_url;
        }

        public void setUnit_number(int unit_number) {
            this.unit_number = unit_number;
        }

        public void setUnlock(int unlock) {
            this.unlock = unlock;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and ints are printed bare, so an unset name
            // prints as name='null' and an unset id as id=0.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", category_id=" + category_id +
                    ", cover_url='" + cover_url + '\'' +
                    ", square_cover_url='" + square_cover_url + '\'' +
                    ", home_cover_url='" + home_cover_url + '\'' +
                    ", description='" + description + '\'' +
                    ", semester_number=" + semester_number +
                    ", unit_number=" + unit_number +
                    ", is_lock=" + is_lock +
                    ", relation_goods_id=" + relation_goods_id +
                    ", unlock=" + unlock +
                    '}';
        }
    }
}
