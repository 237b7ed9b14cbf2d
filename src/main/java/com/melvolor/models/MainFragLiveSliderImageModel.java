/*
 * Response type with three levels of nesting: the DataBean payload holds one PreviewBean, which
 * holds an appointment_count and a list of ListBean entries. Reaching an entry goes through
 * getPreview() and then getList(), and either call returns null if its field was never written, so
 * each result needs a check before the next call.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MainFragLiveSliderImageModel extends BaseNetModel<MainFragLiveSliderImageModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private DataBean.PreviewBean preview;

        public DataBean.PreviewBean getPreview() {
            return preview;
        }

        public static class PreviewBean implements Serializable {
            private int appointment_count;
            /**
             * Typed in full as DataBean.PreviewBean.ListBean; appointment_count is a separate
             * total, and nothing here keeps it in step with the list or with its entries'
             * appointment_num.
             */
            private List<DataBean.PreviewBean.ListBean> list;

            public int getAppointment_count() {
                return appointment_count;
            }

            public List<DataBean.PreviewBean.ListBean> getList() {
                return list;
            }

            /**
             * Static at every level, so an entry can be created without an outer PreviewBean or
             * DataBean instance.
             */
            public static class ListBean implements Serializable {
                private int live_id;
                private String cover_url;
                private String name;
                private int appointment_num;
                private String date;
                private String time;

                public int getLive_id() {
                    return live_id;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public String getName() {
                    return name;
                }

                public int getAppointment_num() {
                    return appointment_num;
                }

                public String getDate() {
                    return date;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
