/*
 * Holds a list-shaped payload of stock records: LibGoodsSku sets the type argument of BaseNetModel
 * to a List of DataBean, and each DataBean is a plain mutable bean with paired getters and setters
 * and a toString that prints every field. No field is checked or derived. Values are stored and
 * returned as given, so int fields read 0 and String fields read null until they are set.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no members of its own; the List<DataBean> type argument is the only thing it adds to
 * BaseNetModel, so code reading the payload gets a list of DataBean entries.
 */
public class LibGoodsSku extends BaseNetModel<List<LibGoodsSku.DataBean>> implements Serializable {

    /**
     * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
     * shape; adding, removing or retyping a field makes previously serialized instances fail to
     * load.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int mechanism_id;
        private int goods_id;
        private String attrs;
        /**
         * Nothing ties stock to warning_stock; either can be set to any int, including a negative
         * one.
         */
        private int stock;
        private int warning_stock;
        private String cover_url;
        private int is_show;
        private int is_delete;
        /**
         * created_at and updated_at are int here, unlike the long created_at in LibLoginModel and
         * LibMessageList, so a value above 2147483647 cannot be held.
         */
        private int created_at;
        private int updated_at;
        private String attrsV;

        public String getAttrs() {
            return attrs;
        }

        public String getAttrsV() {
            return attrsV;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getGoods_id() {
            return goods_id;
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

        public int getStock() {
            return stock;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getWarning_stock() {
            return warning_stock;
        }

        public void setAttrs(String attrs) {
            this.attrs = attrs;
        }

        public void setAttrsV(String attrsV) {
            this.attrsV = attrsV;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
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

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setWarning_stock(int warning_stock) {
            this.warning_stock = warning_stock;
        }

        @Override
        public String toString() {
            // Prints all twelve fields in declaration order and quotes the String ones, so a null
            // attrs appears as attrs='null'.
            return "DataBean{" +
                    "id=" + id +
                    ", mechanism_id=" + mechanism_id +
                    ", goods_id=" + goods_id +
                    ", attrs='" + attrs + '\'' +
                    ", stock=" + stock +
                    ", warning_stock=" + warning_stock +
                    ", cover_url='" + cover_url + '\'' +
                    ", is_show=" + is_show +
                    ", is_delete=" + is_delete +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", attrsV='" + attrsV + '\'' +
                    '}';
        }
    }
}
