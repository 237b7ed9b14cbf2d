/*
 * Describes one album reply as a single DataBean that pairs an AlbumInfoBean of album details with
 * a list of MusicBean tracks. AlbumInfoBean holds buy flags, a track count, prices and text
 * fields, while MusicBean holds only an id and a name. Every class is read-only through getters,
 * so the nested object and the list stay null when nothing filled them.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MusicAlbumInfoModel extends BaseNetModel<MusicAlbumInfoModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private DataBean.AlbumInfoBean albumInfo;
        /**
         * May be null as well as empty, so check it before iterating.
         */
        private List<DataBean.MusicBean> music;

        public DataBean.AlbumInfoBean getAlbumInfo() {
            return albumInfo;
        }

        public List<DataBean.MusicBean> getMusic() {
            return music;
        }

        public static class AlbumInfoBean implements Serializable {
            private String shared_url;
            private int is_buy_album;
            /**
             * music_count is a separate field from the music list, so it need not equal that
             * list's size; read whichever one the code actually means.
             */
            private int music_count;
            private int is_buy_music;
            /**
             * discount, price and vip_price are floats, so a missing value reads 0.0 and sums of
             * them can carry binary rounding.
             */
            private float discount;
            private float price;
            private float vip_price;
            private String album_name;
            private String category_name;
            private String master_name;
            private String cover_url;
            private String description;

            public String getShared_url() {
                return shared_url;
            }

            public int getIs_buy_album() {
                return is_buy_album;
            }

            public int getMusic_count() {
                return music_count;
            }

            public int getIs_buy_music() {
                return is_buy_music;
            }

            public float getDiscount() {
                return discount;
            }

            public float getPrice() {
                return price;
            }

            public float getVip_price() {
                return vip_price;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getMaster_name() {
                return master_name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getDescription() {
                return description;
            }
        }

        public static class MusicBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
