/*
 * Response type whose DataBean payload wraps one list of ResourceBean entries, each a name and a
 * c_desc string.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibScheduleData extends BaseNetModel<LibScheduleData.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Reads null rather than empty if never written, so iterate it only after a null check.
         */
        private List<DataBean.ResourceBean> resource;

        public List<DataBean.ResourceBean> getResource() {
            return resource;
        }

        public static class ResourceBean implements Serializable {
            private String name;
            private String c_desc;

            public String getName() {
                return name;
            }

            public String getC_desc() {
                return c_desc;
            }
        }
    }
}
