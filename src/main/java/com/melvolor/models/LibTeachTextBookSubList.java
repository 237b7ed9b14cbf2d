/*
 * Models a two-level tree: the BaseNetModel holds a List of DataBean units, and each DataBean
 * holds its own List of SubBean children in sub. SubBean has a pid next to its id. Nothing here
 * sets pid from the parent's id or checks that they match, so the nesting alone defines which
 * children belong to a unit. DataBean.toString prints its children through List.toString, which
 * calls SubBean.toString for each.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 单元课程树对象
 */
public class LibTeachTextBookSubList extends BaseNetModel<List<LibTeachTextBookSubList.DataBean>> {

    /**
     * DataBean declares Serializable although the outer class does not; its sub list is serialized
     * with it only when the List implementation is serializable, as SubBean is.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String cover_url;
        /**
         * Null until setSub is called; getSub then returns this same list object, so changes made
         * through it change this bean.
         */
        private List<SubBean> sub;

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        @Override
        public String toString() {
            // sub prints through List.toString, giving [] for an empty list and null when it was
            // never set.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", sub=" + sub +
                    '}';
        }

        /**
         * Nested inside DataBean, so from outside it is named
         * LibTeachTextBookSubList.DataBean.SubBean.
         */
        public static class SubBean implements Serializable {
            /**
             * 子课对象
             */

            private int id;
            /**
             * Stored as given, like every other field; no code here compares it with any DataBean
             * id.
             */
            private int pid;
            private String name;
            private int content_type_id;
            private int category_id;
            private String cover_url;

            public int getCategory_id() {
                return category_id;
            }

            public int getContent_type_id() {
                return content_type_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPid() {
                return pid;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public void setContent_type_id(int content_type_id) {
                this.content_type_id = content_type_id;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            @Override
            public String toString() {
                return "SubBean{" +
                        "id=" + id +
                        ", pid=" + pid +
                        ", name='" + name + '\'' +
                        ", content_type_id=" + content_type_id +
                        ", category_id=" + category_id +
                        ", cover_url='" + cover_url + '\'' +
                        '}';
            }
        }
    }
}
