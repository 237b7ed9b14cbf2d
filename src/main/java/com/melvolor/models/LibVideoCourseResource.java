/*
 * Response type whose DataBean payload links a video_course_id to share text, a description and a
 * list of ResUrlBean entries, each a video_url and name with a changeable select flag.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoCourseResource extends BaseNetModel<LibVideoCourseResource.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int video_course_id;
        private String shared_url;
        private String shared_title;
        private String shared_notice;
        /**
         * Null rather than empty when never written.
         */
        private List<DataBean.ResUrlBean> res_url;
        private String description;

        public int getVideo_course_id() {
            return video_course_id;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public List<DataBean.ResUrlBean> getRes_url() {
            return res_url;
        }

        public String getDescription() {
            return description;
        }

        public static class ResUrlBean implements Serializable {
            private String video_url;
            private boolean select;
            private String name;

            public String getVideo_url() {
                return video_url;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The only setter in this file; it sets this entry's flag alone, so clearing other
             * entries' flags, when only one should be selected at a time, is left to the caller.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getName() {
                return name;
            }
        }
    }
}
