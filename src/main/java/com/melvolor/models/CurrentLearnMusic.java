/*
 * Response model whose data is a list of entries, each with an int id, a title and a subtitle,
 * plus a toString that prints all three.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is a List, so one response may hold any number of entries, or none, or null.
 */
public class CurrentLearnMusic extends BaseNetModel<List<CurrentLearnMusic.DataBean>> implements Serializable{

    public static class DataBean implements Serializable {
        /**
         * id : 3
         * title : 哩哩啦啦
         * sub_title : 哈哈哈哈
         */

        private int id;
        private String title;
        private String sub_title;

        public int getId() {
            return id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Quotes both text fields so an empty value prints as '' and a null one as 'null', keeping
         * the two apart.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", sub_title='" + sub_title + '\'' +
                    '}';
        }
    }
}
