/*
 * Holds a flat list of entries as DataBean records in a BaseNetModel typed to List<DataBean>. Each
 * DataBean is a mutable bean whose accessors pass values through unchanged. It carries both
 * is_unlock and is_lock as independent ints, and nothing here relates them.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookThirdList extends BaseNetModel<List<LibTeachTextBookThirdList.DataBean>> {

    /**
     * Serializable on its own while the outer list class does not declare it.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String cover_url;
        private String description;
        /**
         * Both flags default to 0; setting is_unlock leaves is_lock untouched, and the reverse
         * holds too.
         */
        private int is_unlock;
        private int is_lock;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public int getIs_unlock() {
            return is_unlock;
        }

        public String getName() {
            return name;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public void setIs_unlock(int is_unlock) {
            this.is_unlock = is_unlock;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Prints every field, quoting strings, so an unset description appears as
            // description='null'.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", description='" + description + '\'' +
                    ", is_unlock=" + is_unlock +
                    ", is_lock=" + is_lock +
                    '}';
        }
    }
}
