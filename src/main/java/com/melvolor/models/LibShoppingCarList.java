/*
 * Plain data holder with no logic. It extends BaseNetModel with a List of DataBean as its type
 * argument, so each DataBean is one entry of the list payload. A DataBean carries names, ids,
 * price and freight values, int purchase flags and limits, and one nested PerformanceLevelBean and
 * one SupplierBean. Every getter returns its field as stored and every setter stores its argument
 * as given, with no checks, copies or derived values, so reads return exactly what was last
 * written. No call order is required.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * If BaseNetModel is not itself Serializable, its fields are skipped when this class is serialized
 * and are rebuilt by its no-arg constructor on reading. No serialVersionUID is declared, so the
 * JVM computes one from the class shape. Adding, removing or retyping a field then makes earlier
 * serialized copies fail to read with InvalidClassException.
 */
public class LibShoppingCarList extends BaseNetModel<List<LibShoppingCarList.DataBean>> implements Serializable{


    /**
     * Static nested, so it is built without an outer instance. It defines no equals or hashCode,
     * so two beans with the same id are still distinct to sets and maps. It must stay
     * Serializable, and so must PerformanceLevelBean and SupplierBean, because Java serialization
     * follows the performance_level and supplier references. Any non-null field whose class is not
     * Serializable throws NotSerializableException.
     */
    public static class DataBean implements  Serializable{

        /**
         * amount, freight, price and the vip, school_discount, terminal and is_limit_buy_price
         * values are Strings. They keep whatever text was stored, so any arithmetic needs the
         * caller to parse them and to handle null or non-numeric text.
         */
        private String amount;
        private String brand;
        private int brand_id;
        private String category;
        private int category_id;
        private String freight;
        private int id;
        private String img_url;
        /**
         * The is_ fields other than is_limit_buy_price are ints, not booleans, so callers test the
         * number itself. An unset one reads 0, the same as an explicit 0.
         */
        private int is_buy;
        private int is_vip_buy;
        private String message;
        private String name;
        private String price;
        /**
         * This is the only field with an initializer: a bean made through its constructor starts
         * with true here, while isEdit and the other booleans start false. The accessors are
         * isNoCheck() and setNoCheck(), so the bean property name is noCheck, not isNoCheck.
         */
        private boolean isNoCheck = true;
        private String share_title;
        private String shared_title;
        private String shared_notice;
        private String share_subtitle;
        private String school_discount_freight;
        private String school_discount_price;
        /**
         * A plain int that reads 0 when never set. Nothing in this class relates it to the
         * school_discount price fields.
         */
        private int school_discount_start_number;
        private String vip_freight;
        private String vip_price;
        private String share_image;
        private String shared_url;
        private String sku;
        private String skuV;
        private String sub_category;
        private int sub_category_id;
        /**
         * Stored apart from supplier.id, and nothing here keeps the two equal, so they can
         * disagree if only one is set.
         */
        private int supplier_id;
        /**
         * Unlike the String prices above, this is an int. It cannot hold a fractional part and
         * reads 0 when never set, so code that combines it with those prices must convert one
         * side.
         */
        private int wholesale_price;

        /**
         * Null until set. Callers must null-check it before reading its fields.
         */
        private PerformanceLevelBean performance_level;

        private SupplierBean supplier;
        /**
         * Starts false. Its accessors are isEdit()/setEdit(), so the bean property name is edit.
         */
        private boolean isEdit;
        private String terminal_price;
        private String terminal_freight;
        private String unit;
        private int is_school_buy;
        private int is_limit_buy;
        /**
         * limit_count and minimum_number are plain ints with no checks. Negatives are accepted,
         * and nothing compares one with the other.
         */
        private int limit_count;
        /**
         * Despite the is_ prefix, this one is a String, unlike the int is_ fields around it.
         */
        private String is_limit_buy_price;
        private int minimum_number;
        private int is_vip_user_buy;
        private int is_teacher_buy;
        /**
         * Kept apart from performance_level.id with nothing keeping them equal, as with
         * supplier_id and supplier.
         */
        private int performance_level_id;

        public String getAmount() {
            return amount;
        }

        public String getBrand() {
            return brand;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public String getCategory() {
            return category;
        }

        public int getCategory_id() {
            return category_id;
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

        public int getIs_buy() {
            return is_buy;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getSchool_discount_freight() {
            return school_discount_freight;
        }

        public String getSchool_discount_price() {
            return school_discount_price;
        }

        public int getSchool_discount_start_number() {
            return school_discount_start_number;
        }

        public String getVip_freight() {
            return vip_freight;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getSku() {
            return sku;
        }

        public String getSkuV() {
            return skuV;
        }

        public String getSub_category() {
            return sub_category;
        }

        public int getSub_category_id() {
            return sub_category_id;
        }

        public int getSupplier_id() {
            return supplier_id;
        }

        public int getWholesale_price() {
            return wholesale_price;
        }

        public PerformanceLevelBean getPerformance_level() {
            return performance_level;
        }

        /**
         * Returns the stored reference, not a copy, so changes made through the returned
         * SupplierBean show up in this bean. It is null if never set.
         */
        public SupplierBean getSupplier() {
            return supplier;
        }

        /**
         * Like every setter here, this stores the argument unchanged. Passing null replaces the
         * old value with null.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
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

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShared_title(String shared_title) {
            this.shared_title = shared_title;
        }

        public void setShared_notice(String shared_notice) {
            this.shared_notice = shared_notice;
        }

        public void setSchool_discount_freight(String school_discount_freight) {
            this.school_discount_freight = school_discount_freight;
        }

        public void setSchool_discount_price(String school_discount_price) {
            this.school_discount_price = school_discount_price;
        }

        public void setSchool_discount_start_number(int school_discount_start_number) {
            this.school_discount_start_number = school_discount_start_number;
        }

        public void setVip_freight(String vip_freight) {
            this.vip_freight = vip_freight;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setSkuV(String skuV) {
            this.skuV = skuV;
        }

        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
        }

        public void setSub_category_id(int sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public void setSupplier_id(int supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setWholesale_price(int wholesale_price) {
            this.wholesale_price = wholesale_price;
        }

        public void setPerformance_level(PerformanceLevelBean performance_level) {
            this.performance_level = performance_level;
        }

        public void setSupplier(SupplierBean supplier) {
            this.supplier = supplier;
        }

        public boolean isNoCheck() {
            return isNoCheck;
        }

        /**
         * Needs no this. prefix because the parameter is named noCheck, so it does not shadow the
         * isNoCheck field.
         */
        public void setNoCheck(boolean noCheck) {
            isNoCheck = noCheck;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public String getTerminal_price() {
            return terminal_price;
        }

        public void setTerminal_price(String terminal_price) {
            this.terminal_price = terminal_price;
        }

        public String getTerminal_freight() {
            return terminal_freight;
        }

        public void setTerminal_freight(String terminal_freight) {
            this.terminal_freight = terminal_freight;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public void setIs_vip_buy(int is_vip_buy) {
            this.is_vip_buy = is_vip_buy;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getIs_school_buy() {
            return is_school_buy;
        }

        public void setIs_school_buy(int is_school_buy) {
            this.is_school_buy = is_school_buy;
        }

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public void setIs_limit_buy(int is_limit_buy) {
            this.is_limit_buy = is_limit_buy;
        }

        public int getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(int limit_count) {
            this.limit_count = limit_count;
        }

        public String getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public void setIs_limit_buy_price(String is_limit_buy_price) {
            this.is_limit_buy_price = is_limit_buy_price;
        }

        public int getMinimum_number() {
            return minimum_number;
        }

        public void setMinimum_number(int minimum_number) {
            this.minimum_number = minimum_number;
        }

        public int getIs_vip_user_buy() {
            return is_vip_user_buy;
        }

        public void setIs_vip_user_buy(int is_vip_user_buy) {
            this.is_vip_user_buy = is_vip_user_buy;
        }

        public int getIs_teacher_buy() {
            return is_teacher_buy;
        }

        public void setIs_teacher_buy(int is_teacher_buy) {
            this.is_teacher_buy = is_teacher_buy;
        }

        public int getPerformance_level_id() {
            return performance_level_id;
        }

        public void setPerformance_level_id(int performance_level_id) {
            this.performance_level_id = performance_level_id;
        }

        /**
         * Nested record reached through DataBean.performance_level. It is Serializable so that
         * serializing a DataBean with a non-null performance_level succeeds. Its accessors store
         * and return values unchanged.
         */
        public static class PerformanceLevelBean implements  Serializable {
            private int id;
            private int mechanism_id;
            private String name;
            private int is_delete;
            private int is_show;
            /**
             * created_at and updated_at are ints, so they hold at most 2147483647 and read 0 when
             * never set. Nothing here converts them to dates.
             */
            private int created_at;
            private int updated_at;

            public int getId() {
                return id;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public String getName() {
                return name;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }
        }

        /**
         * Nested record reached through DataBean.supplier, Serializable for the same reason as
         * PerformanceLevelBean. Besides the fields the two share, it adds image_url, start_date
         * and end_date. Its getters and setters sit in pairs per field.
         */
        public static class SupplierBean  implements  Serializable{
            private int id;
            private String name;
            private int is_delete;
            private int is_show;
            private String image_url;
            private int created_at;
            private int updated_at;
            private int mechanism_id;
            /**
             * start_date and end_date are plain ints. Nothing here checks that end_date is not
             * before start_date.
             */
            private int start_date;
            private int end_date;


            public int getCreated_at() {
                return created_at;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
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

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public int getStart_date() {
                return start_date;
            }

            public void setStart_date(int start_date) {
                this.start_date = start_date;
            }

            public int getEnd_date() {
                return end_date;
            }

            public void setEnd_date(int end_date) {
                this.end_date = end_date;
            }
        }
    }
}
