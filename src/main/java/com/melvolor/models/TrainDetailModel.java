/*
 * Binds BaseNetModel's type parameter to a DataBean that holds scalar fields plus a nested
 * TextbookBean reference, all reached through getters and setters. Two property names, zip_url and
 * xml_zip_url, read and write the same res_url field, and TextbookBean adds a toString that prints
 * its eleven fields in a fixed order. No value is computed or validated anywhere here.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class TrainDetailModel extends BaseNetModel<TrainDetailModel.DataBean> implements Serializable{


    public static class DataBean implements Serializable {

        /**
         * Starts null; a caller must check it before reading nested fields, or
         * getTextbook().getName() throws NullPointerException.
         */
        private TextbookBean textbook;
        /**
         * textbook_id and textbook.id are separate fields; no code here keeps them equal, so
         * setting one leaves the other unchanged.
         */
        private int textbook_id;
        private String xml_url;
        /**
         * res_url has no getter or setter under its own name; it is reached only through the
         * zip_url and xml_zip_url pairs.
         */
        private String res_url;
        /**
         * config is held as an opaque String; nothing here parses it.
         */
        private String config;
        private String json_url;
        private int id;
        private String name;
        private int relation_unit;
        private int sort;

        // zip_url and xml_zip_url are both backed by res_url
        public String getZip_url() {
            return res_url;
        }

        /**
         * Because both pairs share one field, the last setter wins: after setZip_url("a") then
         * setXml_zip_url("b"), getZip_url() and getXml_zip_url() both return "b".
         */
        public void setZip_url(String res_url) {
            this.res_url = res_url;
        }

        public String getXml_zip_url() {
            return res_url;
        }

        public void setXml_zip_url(String res_url) {
            this.res_url = res_url;
        }

        public TextbookBean getTextbook() {
            return textbook;
        }

        /**
         * Stores the reference itself, so later changes to that TextbookBean are seen through
         * getTextbook and the reverse; passing null clears it.
         */
        public void setTextbook(TextbookBean textbook) {
            this.textbook = textbook;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public String getXml_url() {
            return xml_url;
        }

        public void setXml_url(String xml_url) {
            this.xml_url = xml_url;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getJson_url() {
            return json_url;
        }

        public void setJson_url(String json_url) {
            this.json_url = json_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRelation_unit() {
            return relation_unit;
        }

        public void setRelation_unit(int relation_unit) {
            this.relation_unit = relation_unit;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Static nested within DataBean, so it can be built on its own and then assigned with
         * setTextbook.
         */
        public static class TextbookBean implements Serializable {

            private int category_id;
            private String cover_url;
            private String description;
            private int id;
            private String name;
            private int semester_number;
            private String square_cover_url;
            private int unit_number;
            private String home_cover_url;
            /**
             * is_lock is an int with no range check.
             */
            private int is_lock;
            private int  relation_goods_id;

            public int getRelation_goods_id() {
                return relation_goods_id;
            }

            public void setRelation_goods_id(int relation_goods_id) {
                this.relation_goods_id = relation_goods_id;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSemester_number() {
                return semester_number;
            }

            public void setSemester_number(int semester_number) {
                this.semester_number = semester_number;
            }

            public String getSquare_cover_url() {
                return square_cover_url;
            }

            public void setSquare_cover_url(String square_cover_url) {
                this.square_cover_url = square_cover_url;
            }

            public int getUnit_number() {
                return unit_number;
            }

            public void setUnit_number(int unit_number) {
                this.unit_number = unit_number;
            }



            public String getHome_cover_url() {
                return home_cover_url;
            }

            public void setHome_cover_url(String home_cover_url) {
                this.home_cover_url = home_cover_url;
            }


            public int getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            @Override
            public String toString() {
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
