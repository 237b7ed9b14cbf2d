/*
 * A BaseNetModel typed with a DataBean for one record. It holds type, class and teacher text,
 * content, an int created_at, and two lists of nested beans: textbook resources and named URLs.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibDoingHomeWork extends BaseNetModel<LibDoingHomeWork.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String type;
        private String class_name;
        private String teacher_headimg;
        private String teacher_name;
        private String content;
        /**
         * The only int among the top-level fields; it reads as 0 when unset.
         */
        private int created_at;
        private List<DataBean.TextbookResourceBean> textbook_resource;
        private List<DataBean.UrlsBean> urls;

        public String getType() {
            return type;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getContent() {
            return content;
        }

        public int getCreated_at() {
            return created_at;
        }

        /**
         * Returns the stored list itself, which is null if never filled; any change a caller makes
         * alters this bean.
         */
        public List<DataBean.TextbookResourceBean> getTextbook_resource() {
            return textbook_resource;
        }

        /**
         * Same as textbook_resource: returns the stored list or null.
         */
        public List<DataBean.UrlsBean> getUrls() {
            return urls;
        }

        /**
         * Serializable like its parent, which Java serialization needs for the list items; only
         * train_id is an int, and class_number is text.
         */
        public static class TextbookResourceBean implements Serializable {
            private int train_id;
            private String textbook_cover;
            private String train_name;
            private String textbook_title;
            private String class_number;

            public int getTrain_id() {
                return train_id;
            }

            public String getTextbook_cover() {
                return textbook_cover;
            }

            public String getTrain_name() {
                return train_name;
            }

            public String getTextbook_title() {
                return textbook_title;
            }

            public String getClass_number() {
                return class_number;
            }
        }

        /**
         * A pair of url and name strings, both null if never filled.
         */
        public static class UrlsBean implements Serializable {
            private String url;
            private String name;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }
        }
    }
}
