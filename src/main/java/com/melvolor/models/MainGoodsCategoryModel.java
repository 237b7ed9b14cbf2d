/*
 * Describes a two-level category tree. The payload is a list of DataBean entries, each with an id,
 * a name and a nested list of SubBean entries. Each SubBean carries an id, a pid and a name.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MainGoodsCategoryModel extends BaseNetModel<List<MainGoodsCategoryModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * Null when no value was filled in, since no constructor or setter here assigns it.
         */
        private List<DataBean.SubBean> sub;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DataBean.SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {
            private int pid;
            private int id;
            private String name;

            public int getPid() {
                return pid;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
