/*
 * Models the currently studied textbooks as a list of DataBean entries, each a mutable holder of
 * six fields with plain getters and setters. The outer class adds no members of its own; it only
 * fixes the type argument of BaseNetModel. Both levels implement Serializable, so an instance can
 * go through Java serialization as a whole, provided the list implementation used is itself
 * serializable.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 当前学习的课本
 */
public class CurrentLearnTextBook extends BaseNetModel<List<CurrentLearnTextBook.DataBean>> implements Serializable {

    /**
     * DataBean has only the implicit no-argument constructor, so every field stays null or 0 until
     * a setter fills it; no getter checks for that, so callers see a null title or a 0 id when a
     * value was never set.
     */
    public static class DataBean implements Serializable{
        private String title;
        private String sub_title;
        private String cover;
        private int textbook_id;
        private int type_id;
        private int resource_id;

        public String getCover() {
            return cover;
        }

        public int getResource_id() {
            return resource_id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getTitle() {
            return title;
        }

        public int getType_id() {
            return type_id;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setResource_id(int resource_id) {
            this.resource_id = resource_id;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }
}
