/*
 * Declares a response type whose payload, given as the type argument to BaseNetModel, is a
 * DataBean holding two lists, cycle and limit_sale, that share one item shape, NewHomeworkBean.
 * Every field is private and has only a getter, and no code here assigns any of them.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibFragMainThird extends BaseNetModel<LibFragMainThird.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private List<DataBean.NewHomeworkBean> cycle;
        private List<DataBean.NewHomeworkBean> limit_sale;

        public List<DataBean.NewHomeworkBean> getCycle() {
            return cycle;
        }

        public List<DataBean.NewHomeworkBean> getLimit_sale() {
            return limit_sale;
        }

        /**
         * Used by both lists; its four string fields read null if never written.
         */
        public static class NewHomeworkBean implements Serializable {
            private String cover_url;
            private String title;
            private String content_type;
            private String content;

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
        }
    }
}
