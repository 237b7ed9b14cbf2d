/*
 * Response model whose data is one music record with ids, a name, a cover, share and trial links,
 * a sort value, a purchase flag and a nested UrlBean holding two more URLs. UrlBean is itself
 * serializable so it can travel with its DataBean.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class BuyMusicModel extends BaseNetModel<BuyMusicModel.DataBean> implements Serializable{

    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String cover_url;
        private int sort;
        private int album_id;
        private String shared_url;
        private String trial_url;
        /**
         * Int flag, 0 when never set; unlike the other fields it is camelCase, which is why its
         * getter is getIsBuy.
         */
        private int isBuy;

        /**
         * Null until set, so callers must check it before reading origin or accompaniment.
         */
        private UrlBean url;

        public int getAlbum_id() {
            return album_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public String getName() {
            return name;
        }

        public String getShared_url() {
            return shared_url;
        }

        public int getSort() {
            return sort;
        }

        public String getTrial_url() {
            return trial_url;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setAlbum_id(int album_id) {
            this.album_id = album_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTrial_url(String trial_url) {
            this.trial_url = trial_url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        /**
         * Must implement Serializable itself, or serializing a DataBean with a non-null url would
         * throw NotSerializableException.
         */
        public static class UrlBean implements Serializable{

            /**
             * Both URLs are plain strings with no validation.
             */
            private String origin;
            private String accompaniment;

            public String getAccompaniment() {
                return accompaniment;
            }

            public String getOrigin() {
                return origin;
            }

            public void setAccompaniment(String accompaniment) {
                this.accompaniment = accompaniment;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }
        }
    }
}
