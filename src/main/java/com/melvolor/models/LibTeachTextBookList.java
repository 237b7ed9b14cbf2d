/*
 * Carries a list of textbook entries: the BaseNetModel is typed to List<DataBean>, so one instance
 * holds any number of DataBean records, including none. Each DataBean is a mutable bean whose
 * getters and setters pass values through unchanged. Beside the int lock fields it has a boolean
 * needUnlock, and nothing here keeps that flag in step with them. toString prints every field
 * except needUnlock.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课本列表对象
 */
public class LibTeachTextBookList extends BaseNetModel<List<LibTeachTextBookList.DataBean>> implements Serializable {

    /**
     * Static nested and Serializable on its own, so entries can be built and serialized apart from
     * the list object.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private int category_id;
        private String cover_url;
        private int relation_goods_id;
        private String description;
        private String square_cover_url;
        private int is_lock;
        private int unit_number;
        /**
         * sort is only stored; nothing here orders the list by it, so entries stay in whatever
         * order the list was filled.
         */
        private int sort;
        private String category;
        private int unlock;
        /**
         * A primitive boolean, so it reads false until setNeedUnlock(true) is called, whatever the
         * int fields hold.
         */
        private boolean needUnlock;

        public String getCategory() {
            return category;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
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

        public int getSort() {
            return sort;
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

        /**
         * The boolean getter uses the is- prefix, so bean-style tools see this property as
         * needUnlock.
         */
        public boolean isNeedUnlock() {
            return needUnlock;
        }

        public void setCategory(String category) {
            this.category = category;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedUnlock(boolean needUnlock) {
            this.needUnlock = needUnlock;
        }

        public void setRelation_goods_id(int relation_goods_id) {
            this.relation_goods_id = relation_goods_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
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
            // Fields print in a different order from their declarations, and needUnlock is
            // omitted, so two entries that differ only in that flag print identically.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", category_id=" + category_id +
                    ", cover_url='" + cover_url + '\'' +
                    ", relation_goods_id=" + relation_goods_id +
                    ", description='" + description + '\'' +
                    ", square_cover_url='" + square_cover_url + '\'' +
                    ", is_lock=" + is_lock +
                    ", unit_number=" + unit_number +
                    ", sort=" + sort +
                    ", category='" + category + '\'' +
                    ", unlock=" + unlock +
                    '}';
        }
    }
}
