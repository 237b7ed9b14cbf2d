/*
 * Response type whose payload is a List of DataBean rows; each row has an int item_type and two
 * lists, liveList of LiveListBean and labelList of LabelListBean. Nothing here ties item_type to
 * which list is filled, so a caller reading a row should check each list for null.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MainFragLiveDataModel extends BaseNetModel<List<MainFragLiveDataModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Reads 0 when never written; the code here gives no meaning to particular values.
         */
        private int item_type;
        private List<DataBean.LiveListBean> liveList;
        private List<DataBean.LabelListBean> labelList;

        public int getItem_type() {
            return item_type;
        }

        public List<DataBean.LiveListBean> getLiveList() {
            return liveList;
        }

        public List<DataBean.LabelListBean> getLabelList() {
            return labelList;
        }

        /**
         * Pairs a label_name with an int label_id.
         */
        public static class LabelListBean implements Serializable {
            private String label_name;
            private int label_id;

            public String getLabel_name() {
                return label_name;
            }

            public int getLabel_id() {
                return label_id;
            }
        }

        /**
         * Live entry with ids, status, price, vip_price and live_type as ints and cover_url and
         * name as strings; the ints read 0 when never written.
         */
        public static class LiveListBean implements Serializable {
            private int status_id;
            private int live_id;
            private String cover_url;
            private String name;
            private int p_number;
            private int price;
            private int vip_price;
            private int live_type;

            public int getStatus_id() {
                return status_id;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getName() {
                return name;
            }

            public int getP_number() {
                return p_number;
            }

            public int getPrice() {
                return price;
            }

            public int getVip_price() {
                return vip_price;
            }

            public int getLive_type() {
                return live_type;
            }
        }
    }
}
