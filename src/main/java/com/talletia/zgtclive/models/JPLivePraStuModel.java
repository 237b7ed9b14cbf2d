/*
 * Wraps a list of DataBean entries, each extending the single-user DataBean of JPLivePreUserModel.
 * Every entry therefore carries all of that class's fields and getters plus the eight fields
 * declared here.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.util.List;

/**
 * Reply of the live room's user list.
 */
public class JPLivePraStuModel extends BaseNetModel<List<JPLivePraStuModel.DataBean>> {
    /** One user of the room: the fields of app_live_get_user_info's user, with the room's own. */
    public static class DataBean extends JPLivePreUserModel.DataBean {
        /**
         * These fields add to the inherited ones rather than replace them; none shares a name with
         * a field of the parent DataBean.
         */
        private String player_id;
        /**
         * sort is an int that defaults to 0, and this class does not order the list by it.
         */
        private int sort;
        private int status;
        private int first;
        private String share_pic;
        private String share_title;
        private String share_subtitle;
        private String share_url;

        public String getPlayer_id() {
            return player_id;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getFirst() {
            return first;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
