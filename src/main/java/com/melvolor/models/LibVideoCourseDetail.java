/*
 * Response type whose DataBean payload describes one video course: a share link, text and cover,
 * counts and levels held as ints, the purchase fields is_buy, unlock, coin and vip_coin, and a
 * list of ItemsBean entries. Each ItemsBean has a name, video_count, id and a select flag. The
 * select flag is the only value in this file with a setter, so it is the one piece of state
 * callers can change after the object is filled.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoCourseDetail extends BaseNetModel<LibVideoCourseDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String lesson_shared_url;
        private String name;
        private String description;
        private String cover_url;
        private int id;
        private String category_name;
        private int class_hour;
        private int average_study_day;
        private int learning_level;
        /**
         * These flags are ints, not booleans, and read 0 when never written.
         */
        private int is_buy;
        private int unlock;
        private int coin;
        private int vip_coin;
        private List<DataBean.ItemsBean> items;

        public String getLesson_shared_url() {
            return lesson_shared_url;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public int getAverage_study_day() {
            return average_study_day;
        }

        public int getLearning_level() {
            return learning_level;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getUnlock() {
            return unlock;
        }

        public int getCoin() {
            return coin;
        }

        public int getVip_coin() {
            return vip_coin;
        }

        public List<DataBean.ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {
            private String name;
            private int video_count;
            private boolean select;
            private int id;

            public String getName() {
                return name;
            }

            public int getVideo_count() {
                return video_count;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this item; nothing here clears select on sibling items, so keeping a
             * single item selected is up to the caller. The flag starts false unless written.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getId() {
                return id;
            }
        }
    }
}
