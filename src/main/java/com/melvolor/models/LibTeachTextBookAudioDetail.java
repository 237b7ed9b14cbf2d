/*
 * Holds a single payload rather than a list: BaseNetModel is typed with DataBean itself. DataBean
 * carries a resource's id, name, res_url, lesson text, sort and textbook fields, plus a nested
 * TextbookBean. Both classes override toString to build readable strings by concatenation. The
 * other members store and return fields unchanged.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * The type argument is DataBean, not a List, so code reading this model gets one object.
 * LibTeachTextBookAudioList, with its List type argument, gives a list instead.
 */
public class LibTeachTextBookAudioDetail extends BaseNetModel<LibTeachTextBookAudioDetail.DataBean> implements Serializable {


    public static class DataBean implements Serializable{

        private int id;
        private String name;
        /**
         * textbook_id is stored apart from textbook.id, and nothing here keeps the two equal.
         */
        private int textbook_id;
        private String res_url;
        private String lesson_name;
        private int relation_unit;
        private int sort;
        private String lesson;
        /**
         * textbook_cover and textbook_title are separate values beside the nested textbook's cover
         * and name fields. Setting one side never updates the other.
         */
        private String textbook_cover;
        private String textbook_title;
        private String title;
        private String no;
        /**
         * Null until set. DataBean.toString handles that by printing textbook=null, but any other
         * caller must null-check it.
         */
        private TextbookBean textbook;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getRes_url() {
            return res_url;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public int getRelation_unit() {
            return relation_unit;
        }

        public int getSort() {
            return sort;
        }

        public String getLesson() {
            return lesson;
        }

        public String getTextbook_cover() {
            return textbook_cover;
        }

        public String getTextbook_title() {
            return textbook_title;
        }

        public String getTitle() {
            return title;
        }

        public String getNo() {
            return no;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public void setRes_url(String res_url) {
            this.res_url = res_url;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public void setRelation_unit(int relation_unit) {
            this.relation_unit = relation_unit;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setLesson(String lesson) {
            this.lesson = lesson;
        }

        public void setTextbook_cover(String textbook_cover) {
            this.textbook_cover = textbook_cover;
        }

        public void setTextbook_title(String textbook_title) {
            this.textbook_title = textbook_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNo(String no) {
            this.no = no;
        }

        @Override
        public String toString() {
            // Covers only id, name, textbook_id, res_url, relation_unit, sort and textbook;
            // lesson_name, lesson, textbook_cover, textbook_title, title and no are left out. A
            // null String prints as 'null' inside the quotes, and a non-null textbook appends
            // TextbookBean.toString. Example: id 7 and name "A" with all else unset gives
            // DataBean{id=7, name='A', textbook_id=0, res_url='null', relation_unit=0, sort=0,
            // textbook=null}.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", textbook_id=" + textbook_id +
                    ", res_url='" + res_url + '\'' +
                    ", relation_unit=" + relation_unit +
                    ", sort=" + sort +
                    ", textbook=" + textbook +
                    '}';
        }

        public TextbookBean getTextbook() {
            return textbook;
        }

        public void setTextbook(TextbookBean textbook) {
            this.textbook = textbook;
        }

        /**
         * Serializable because DataBean.textbook refers to it. Serializing a DataBean with a
         * non-null textbook would throw NotSerializableException otherwise.
         */
        public static class TextbookBean implements Serializable{

            private int id;
            private String name;
            private int category_id;
            private String cover_url;
            private String square_cover_url;
            private String home_cover_url;
            private String description;
            /**
             * semester_number and unit_number are plain ints. They read 0 when never set, and
             * nothing here checks them against any count of units.
             */
            private int semester_number;
            private int unit_number;
            /**
             * is_lock is an int, not a boolean, so callers test its number. relation_goods_id is a
             * plain int that nothing here looks up.
             */
            private int is_lock;
            private int relation_goods_id;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCategory_id() {
                return category_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getSquare_cover_url() {
                return square_cover_url;
            }

            public String getHome_cover_url() {
                return home_cover_url;
            }

            public String getDescription() {
                return description;
            }

            public int getSemester_number() {
                return semester_number;
            }

            public int getUnit_number() {
                return unit_number;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public int getRelation_goods_id() {
                return relation_goods_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setSquare_cover_url(String square_cover_url) {
                this.square_cover_url = square_cover_url;
            }

            public void setHome_cover_url(String home_cover_url) {
                this.home_cover_url = home_cover_url;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setSemester_number(int semester_number) {
                this.semester_number = semester_number;
            }

            public void setUnit_number(int unit_number) {
                this.unit_number = unit_number;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            public void setRelation_goods_id(int relation_goods_id) {
                this.relation_goods_id = relation_goods_id;
            }

            @Override
            public String toString() {
                // Lists every field in declaration order. A null String prints as 'null', and
                // quotes inside values are not escaped, so the output is for reading, not for
                // parsing back.
                return "TextbookBean{" +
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
                        '}';
            }
        }

    }
}
