/*
 * Models a list of goods entries as BaseNetModel typed with a List of DataBean. Each DataBean
 * mixes descriptive fields with two boolean flags, isNoCheck and isEdit, that other code changes
 * through setters. toString prints every field, which makes the contents of a list readable in
 * output.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商品简单list列表bean
 */

public class GoodsSimpleModel extends BaseNetModel<List<GoodsSimpleModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private int category;
        private String category_name;
        private String name;
        private String img_url;
        /**
         * price, freight and amount are strings, so any arithmetic on them needs parsing first,
         * and no numeric check happens on set.
         */
        private String price;
        private String freight;
        private String unit;
        private String amount;  //数量
        /**
         * isNoCheck is the only field with an initial value: each new DataBean starts with it true
         * rather than false, so code testing it sees true until setNoCheck changes it.
         */
        private boolean isNoCheck = true; //是否选中
        private boolean isEdit; //是否编辑状态
        private String sku;
        private String skuV; //属性们

        public String getAmount() {
            return amount;
        }

        public int getCategory() {
            return category;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getFreight() {
            return freight;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSku() {
            return sku;
        }

        public String getSkuV() {
            return skuV;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * The boolean accessors follow the isX/setX bean pattern: isEdit() and setEdit() both act
         * on the field isEdit, and isNoCheck() and setNoCheck() on isNoCheck.
         */
        public boolean isEdit() {
            return isEdit;
        }

        public boolean isNoCheck() {
            return isNoCheck;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoCheck(boolean noCheck) {
            isNoCheck = noCheck;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setSkuV(String skuV) {
            this.skuV = skuV;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            // Builds the text by plain concatenation, so a null string shows as the word null
            // inside quotes; for example, a missing name prints name='null'. Fields appear in a
            // fixed order that differs slightly from their declaration order (category_name comes
            // after freight), so keep this list in step when fields are added.
            return "DataBean{" +
                    "id=" + id +
                    ", category=" + category +
                    ", name='" + name + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", price='" + price + '\'' +
                    ", freight='" + freight + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", unit='" + unit + '\'' +
                    ", amount='" + amount + '\'' +
                    ", isNoCheck=" + isNoCheck +
                    ", isEdit=" + isEdit +
                    ", sku='" + sku + '\'' +
                    ", skuV='" + skuV + '\'' +
                    '}';
        }
    }
}
