/*
 * Response type whose payload is a List of DataBean entries, each with three strings and two ints.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibMyCampusList extends BaseNetModel<List<LibMyCampusList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String liability_name;
        private int school_id;
        private String name;
        /**
         * Date kept as a raw String; any parsing or formatting is left to the caller.
         */
        private String create_date;
        /**
         * Reads 0 when never written, so a missing status looks the same as status 0.
         */
        private int status_id;

        public String getLiability_name() {
            return liability_name;
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getName() {
            return name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public int getStatus_id() {
            return status_id;
        }
    }
}
