/*
 * Holds the parsed live-list reply: BaseNetModel is typed with DataBean, which carries three lists
 * of one item type, one list per group of lives. Every field is private with only a getter, so
 * values come from whatever fills the fields, not from setters in this class. DataBean and its
 * items are Serializable, so they can go into an Intent extra or a Bundle.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of app_get_live_list: the lives now on, announced and recorded.
 */
public class WDMLiveListModel extends BaseNetModel<WDMLiveListModel.DataBean> {
    public static class DataBean implements Serializable {
        /**
         * No list has an initializer, so a group left unset reads as null rather than empty; check
         * before iterating.
         */
        private List<LiveListItemBean> living;
        private List<LiveListItemBean> preparation;
        private List<LiveListItemBean> playback;

        public List<LiveListItemBean> getLiving() {
            return living;
        }

        public List<LiveListItemBean> getPreparation() {
            return preparation;
        }

        public List<LiveListItemBean> getPlayback() {
            return playback;
        }

        public static class LiveListItemBean implements Serializable {
            private String id;
            private String name;
            private String nick_name;
            private String user_id;
            private String cover_url;
            /**
             * The int and long fields read 0 when left unset, so 0 cannot be told apart from a
             * missing value.
             */
            private int live_type;
            private int status_id;
            private long p_number;
            private long pre_time;
            private long real_time;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public int getLive_type() {
                return live_type;
            }

            public int getStatus_id() {
                return status_id;
            }

            public long getP_number() {
                return p_number;
            }

            public long getPre_time() {
                return pre_time;
            }

            public long getReal_time() {
                return real_time;
            }
        }
    }
}
