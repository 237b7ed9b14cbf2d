/*
 * Binds BaseNetModel's type parameter to a List of DataBean, each a mutable nine-field record read
 * and written through getters and setters. The class holds no sorting or filtering logic, so the
 * list is not reordered by sort or filtered by is_show or is_delete here.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class RecommendLabelModel extends BaseNetModel<List<RecommendLabelModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * created_at and updated_at are int, so they cannot exceed 2147483647; other models in
         * this package keep created_at as a String instead.
         */
        private int created_at;
        private int id;
        /**
         * is_delete, is_recommend and is_show are ints with no range check; any integer stored by
         * a setter is returned unchanged.
         */
        private int is_delete;
        private int is_recommend;
        private int is_show;
        private String label_name;
        private int mechanism_id;
        /**
         * sort is only a stored number; any ordering by it has to happen in the caller.
         */
        private int sort;
        private int updated_at;

        public int getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getLabel_name() {
            return label_name;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public int getSort() {
            return sort;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }
    }
}
