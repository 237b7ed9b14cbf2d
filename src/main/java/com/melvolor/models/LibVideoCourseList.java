/*
 * Response type whose payload is a List of DataBean course summaries, each with is_buy, unlock,
 * learning_level, class_hour, id and coin as ints and name, category_name and list_cover_url as
 * strings.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoCourseList extends BaseNetModel<List<LibVideoCourseList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Int flags read 0 when never written, so an absent value looks the same as a returned 0.
         */
        private int is_buy;
        private int unlock;
        private String name;
        private String category_name;
        private int learning_level;
        private int class_hour;
        private String list_cover_url;
        private int id;
        private int coin;

        public int getIs_buy() {
            return is_buy;
        }

        public int getUnlock() {
            return unlock;
        }

        public String getName() {
            return name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getLearning_level() {
            return learning_level;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public String getList_cover_url() {
            return list_cover_url;
        }

        public int getId() {
            return id;
        }

        public int getCoin() {
            return coin;
        }
    }
}
