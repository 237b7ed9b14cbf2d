/*
 * A BaseNetModel typed with a DataBean holding a sort_list of strings plus twenty named lists. All
 * twenty lists use NewHomeworkBean as their item type. Each item is ten strings: cover_url, title,
 * content_type, content, and subtitle1 to subtitle6.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibFragMainOne extends BaseNetModel<LibFragMainOne.DataBean> implements Serializable {

    /**
     * Every getter returns the stored list itself: null if never filled, and shared, so a caller
     * that changes it changes this bean.
     */
    public static class DataBean implements Serializable {
        /**
         * The only list of plain strings; the other lists hold NewHomeworkBean items.
         */
        private List<String> sort_list;
        /**
         * Although the item type is named NewHomeworkBean, this list and every list below use it,
         * so all twenty sections carry the same fields.
         */
        private List<DataBean.NewHomeworkBean> cycle;
        private List<DataBean.NewHomeworkBean> vip_privilege;
        private List<DataBean.NewHomeworkBean> vip_lesson;
        private List<DataBean.NewHomeworkBean> vip_live;
        private List<DataBean.NewHomeworkBean> vip_music;
        private List<DataBean.NewHomeworkBean> ad;
        private List<DataBean.NewHomeworkBean> current_learning;
        private List<DataBean.NewHomeworkBean> news;
        private List<DataBean.NewHomeworkBean> live_learning;
        private List<DataBean.NewHomeworkBean> master_class;
        private List<DataBean.NewHomeworkBean> recommend_study;
        private List<DataBean.NewHomeworkBean> new_album;
        private List<DataBean.NewHomeworkBean> special_master;
        private List<DataBean.NewHomeworkBean> week_star;
        private List<DataBean.NewHomeworkBean> new_goods_recommend;
        /**
         * vip_1 and vip_2 are separate fields with their own getters, not one indexed list.
         */
        private List<DataBean.NewHomeworkBean> vip_1;
        private List<DataBean.NewHomeworkBean> vip_2;
        private List<DataBean.NewHomeworkBean> vip_piece;
        private List<DataBean.NewHomeworkBean> new_homework;
        private List<DataBean.NewHomeworkBean> today_lesson;

        public List<String> getSort_list() {
            return sort_list;
        }

        /**
         * Returned as stored, so an empty section comes back as an empty list and an unfilled one
         * as null.
         */
        public List<DataBean.NewHomeworkBean> getCycle() {
            return cycle;
        }

        public List<DataBean.NewHomeworkBean> getVip_privilege() {
            return vip_privilege;
        }

        public List<DataBean.NewHomeworkBean> getVip_lesson() {
            return vip_lesson;
        }

        public List<DataBean.NewHomeworkBean> getVip_live() {
            return vip_live;
        }

        public List<DataBean.NewHomeworkBean> getVip_music() {
            return vip_music;
        }

        public List<DataBean.NewHomeworkBean> getAd() {
            return ad;
        }

        public List<DataBean.NewHomeworkBean> getCurrent_learning() {
            return current_learning;
        }

        public List<DataBean.NewHomeworkBean> getNews() {
            return news;
        }

        public List<DataBean.NewHomeworkBean> getLive_learning() {
            return live_learning;
        }

        public List<DataBean.NewHomeworkBean> getMaster_class() {
            return master_class;
        }

        public List<DataBean.NewHomeworkBean> getRecommend_study() {
            return recommend_study;
        }

        public List<DataBean.NewHomeworkBean> getNew_album() {
            return new_album;
        }

        public List<DataBean.NewHomeworkBean> getSpecial_master() {
            return special_master;
        }

        public List<DataBean.NewHomeworkBean> getWeek_star() {
            return week_star;
        }

        public List<DataBean.NewHomeworkBean> getNew_goods_recommend() {
            return new_goods_recommend;
        }

        public List<DataBean.NewHomeworkBean> getVip_1() {
            return vip_1;
        }

        public List<DataBean.NewHomeworkBean> getVip_2() {
            return vip_2;
        }

        public List<DataBean.NewHomeworkBean> getVip_piece() {
            return vip_piece;
        }

        public List<DataBean.NewHomeworkBean> getNew_homework() {
            return new_homework;
        }

        public List<DataBean.NewHomeworkBean> getToday_lesson() {
            return today_lesson;
        }

        /**
         * Ten String fields, all null until filled; subtitle3 is the only one with a setter, so it
         * alone can be changed after loading.
         */
        public static class NewHomeworkBean implements Serializable {
            private String cover_url;
            private String title;
            /**
             * Kept as text; no mapping to a fixed set of types happens here.
             */
            private String content_type;
            private String content;
            /**
             * The six numbered subtitles are separate fields rather than an array, each with its
             * own getter.
             */
            private String subtitle1;
            private String subtitle2;
            private String subtitle3;
            private String subtitle4;
            private String subtitle5;
            private String subtitle6;

            /**
             * A plain String; no URL parsing or checking happens in this class.
             */
            public String getCover_url() {
                return cover_url;
            }

            public String getTitle() {
                return title;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getContent() {
                return content;
            }

            public String getSubtitle1() {
                return subtitle1;
            }

            public String getSubtitle2() {
                return subtitle2;
            }

            public String getSubtitle3() {
                return subtitle3;
            }

            /**
             * Overwrites the loaded value without checks; null is accepted.
             */
            public void setSubtitle3(String subtitle3) {
                this.subtitle3 = subtitle3;
            }

            public String getSubtitle4() {
                return subtitle4;
            }

            public String getSubtitle5() {
                return subtitle5;
            }

            public String getSubtitle6() {
                return subtitle6;
            }
        }
    }
}
