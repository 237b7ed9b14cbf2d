/*
 * Response model whose data is a list of question records, each with ids, content, ordering and
 * weight numbers, visibility and deletion flags and text timestamps. DataBean only stores and
 * returns values; this class does no filtering by is_show or is_delete and no sorting by sort.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is a List, so getData() may return null, an empty list or many questions.
 */
public class AnonymousEvaluationQuestionModel extends BaseNetModel<List<AnonymousEvaluationQuestionModel.DataBean>> implements Serializable{

    public static class DataBean implements Serializable {

        private int category_id;
        private String content;
        /**
         * Timestamps are strings and are not parsed here.
         */
        private String created_at;
        /**
         * A single String rather than a list despite the plural name, so any separate ids have to
         * be split out by the reader.
         */
        private String education_category_ids;
        /**
         * Reads 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int id;
        private int is_delete;
        private int is_show;
        private int mechanism_id;
        /**
         * Ordering key stored as received; nothing here orders the list by it.
         */
        private int sort;
        private String updated_at;
        private int weight;
        /**
         * Int flag whose range is not checked in this class.
         */
        private int yes_or_no_satisfied;

        public int getCategory_id() {
            return category_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEducation_category_ids() {
            return education_category_ids;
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

        public int getSort() {
            return sort;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getWeight() {
            return weight;
        }

        public int getYes_or_no_satisfied() {
            return yes_or_no_satisfied;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEducation_category_ids(String education_category_ids) {
            this.education_category_ids = education_category_ids;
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

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setYes_or_no_satisfied(int yes_or_no_satisfied) {
            this.yes_or_no_satisfied = yes_or_no_satisfied;
        }

    }
}
