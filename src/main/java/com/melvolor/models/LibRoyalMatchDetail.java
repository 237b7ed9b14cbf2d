/*
 * Response type whose single DataBean payload describes one item with share text, image and video
 * links, an id and a good_count, plus a list of ListBean entries. Each ListBean repeats four of
 * the parent's fields (id, name, img_url, good_count) for one entry in that list. All fields are
 * private with getters only.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibRoyalMatchDetail extends BaseNetModel<LibRoyalMatchDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String shared_url;
        private String shared_title;
        private String shared_notice;
        private String img_url;
        private String title;
        private String video_url;
        private String name;
        private int id;
        private int good_count;
        /**
         * Null, not empty, when never written, so callers that iterate it need a null check first.
         */
        private List<DataBean.ListBean> list;

        public String getShared_url() {
            return shared_url;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getGood_count() {
            return good_count;
        }

        public List<DataBean.ListBean> getList() {
            return list;
        }

        /**
         * Static nested and Serializable, so list entries can be written along with the parent;
         * Java serialization throws NotSerializableException if any reachable object is not
         * Serializable.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private String img_url;
            private int good_count;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getGood_count() {
                return good_count;
            }
        }
    }
}
