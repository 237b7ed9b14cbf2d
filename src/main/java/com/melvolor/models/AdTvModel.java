/*
 * Response model whose data is a single DataBean describing one image-and-content entry with
 * display settings. DataBean stores eight text fields and one int, with plain getters and setters
 * and a toString covering all nine.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Declares Serializable again although BaseNetModel already provides it; the DataBean payload must
 * also be serializable for the whole object to serialize.
 */
public class AdTvModel extends BaseNetModel<AdTvModel.DataBean> implements Serializable{


    /**
     * Static nested, so it can be created and deserialized without an enclosing AdTvModel
     * instance.
     */
    public static class DataBean implements Serializable {

        private String img_address;
        private String img_type;
        private String content;
        private String content_type;
        private String copyright_type;
        /**
         * Held as text rather than a number, so callers must parse it before doing any arithmetic.
         */
        private String duration;
        private String update_date;
        private String ios_online_version;
        /**
         * The only numeric field; it reads 0 when never set.
         */
        private int is_show;

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getCopyright_type() {
            return copyright_type;
        }

        public String getDuration() {
            return duration;
        }

        public String getImg_address() {
            return img_address;
        }

        public String getImg_type() {
            return img_type;
        }

        public String getIos_online_version() {
            return ios_online_version;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setCopyright_type(String copyright_type) {
            this.copyright_type = copyright_type;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setImg_address(String img_address) {
            this.img_address = img_address;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }

        public void setIos_online_version(String ios_online_version) {
            this.ios_online_version = ios_online_version;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        /**
         * Text fields print inside quotes and is_show without them, so a null text field shows as
         * 'null' while an empty one shows as ''.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "img_address='" + img_address + '\'' +
                    ", img_type='" + img_type + '\'' +
                    ", content='" + content + '\'' +
                    ", content_type='" + content_type + '\'' +
                    ", copyright_type='" + copyright_type + '\'' +
                    ", duration='" + duration + '\'' +
                    ", update_date='" + update_date + '\'' +
                    ", ios_online_version='" + ios_online_version + '\'' +
                    ", is_show=" + is_show +
                    '}';
        }
    }
}
