/*
 * Describes a list of album entries with an id, album and master names, a banner address and two
 * prices, read through getters only.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MusicAlbumListModel extends BaseNetModel<List<MusicAlbumListModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String album_name;
        private String master_name;
        /**
         * Prices here are whole ints, unlike the float prices of the album detail model, so mixing
         * the two needs a conversion.
         */
        private int vip_price;
        private int price;
        private String banner_url;

        public int getId() {
            return id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public String getMaster_name() {
            return master_name;
        }

        public int getVip_price() {
            return vip_price;
        }

        public int getPrice() {
            return price;
        }

        public String getBanner_url() {
            return banner_url;
        }
    }
}
