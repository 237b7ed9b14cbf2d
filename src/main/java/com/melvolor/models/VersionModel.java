/*
 * Carries one DataBean of version details: a download address, a version string, a message and an
 * int flag named imposed_upddate.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class VersionModel extends BaseNetModel<VersionModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String down_url;
        /**
         * version is text, so comparing two values as strings would put "10" before "9"; ordering
         * versions needs parsing.
         */
        private String version;
        private String message;
        private int imposed_upddate;

        public String getDown_url() {
            return down_url;
        }

        public String getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }

        public int getImposed_upddate() {
            return imposed_upddate;
        }
    }
}
