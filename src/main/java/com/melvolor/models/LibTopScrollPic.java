/*
 * Holds a list of entries, each a DataBean of seven String fields for a cover image URL, content
 * type, content, title and three subtitles, each with one getter and setter.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Supplies a List of DataBean as BaseNetModel's type argument; no members are added here.
 */
public class LibTopScrollPic extends BaseNetModel<List<LibTopScrollPic.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        private String cover_url;
        /**
         * content_type and content are both Strings returned as they were set; nothing here
         * interprets content according to content_type.
         */
        private String content_type;
        private String content;
        private String title;
        /**
         * The three subtitle fields are independent and each stays null until set.
         */
        private String subtitle1;
        private String subtitle2;
        private String subtitle3;

        public String getCover_url() {
            return cover_url;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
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

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle1(String subtitle1) {
            this.subtitle1 = subtitle1;
        }

        public void setSubtitle2(String subtitle2) {
            this.subtitle2 = subtitle2;
        }

        public void setSubtitle3(String subtitle3) {
            this.subtitle3 = subtitle3;
        }
    }
}
