/*
 * Response type whose payload is declared as a List of DataBean entries rather than one object,
 * each entry holding a name, description, cover_url and int id.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibMasterChannelList extends BaseNetModel<List<LibMasterChannelList.DataBean>> implements Serializable {

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String description;
        private String cover_url;
        private int id;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }
    }
}
