/*
 * Carries a single DataBean rather than a list, holding one int flag and three strings. Only
 * getters exist, so each field reads 0 or null until something outside this class fills it.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class MainMineAdModel extends BaseNetModel<MainMineAdModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int is_show;
        private String img_address;
        private String content_type;
        private String content;

        public int getIs_show() {
            return is_show;
        }

        public String getImg_address() {
            return img_address;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getContent() {
            return content;
        }
    }
}
