/*
 * Describes a list of course entries, each with ids, a type id, a name, a subtitle, a period and a
 * creation time, readable only through getters.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MineStuLearnModel extends BaseNetModel<List<MineStuLearnModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int status_id;
        /**
         * id and type_id are strings while course_id and status_id are ints, so code comparing ids
         * must match the right type. A missing string reads null and a missing int reads 0.
         */
        private String id;
        private String type_id;
        private int course_id;
        private String created_time;
        private String name;
        private String sub_title;
        private String period;

        public int getStatus_id() {
            return status_id;
        }

        public String getId() {
            return id;
        }

        public String getType_id() {
            return type_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getName() {
            return name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getPeriod() {
            return period;
        }
    }
}
