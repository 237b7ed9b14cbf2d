/*
 * A BaseNetModel typed with a list of entries, each with a name, a period kept as text, an id and
 * a video_course_id.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CurrentLearnVideoCourse extends BaseNetModel<List<CurrentLearnVideoCourse.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String name;
        private String period;
        private int id;
        private int video_course_id;

        public String getName() {
            return name;
        }

        /**
         * Returned as stored text; no parsing happens here.
         */
        public String getPeriod() {
            return period;
        }

        public int getId() {
            return id;
        }

        public int getVideo_course_id() {
            return video_course_id;
        }
    }
}
