/*
 * Models a list of comments nested up to three levels deep. The payload is a List of DataBean,
 * each DataBean can hold a List of ChildBeanX in _child, and each ChildBeanX can hold a List of
 * ChildBean, which has no _child of its own. All three levels repeat the same ten fields instead
 * of sharing a common type, so a field added to one level has to be added to each to keep them
 * aligned. Every accessor stores or returns its value as is, with no copying or checks.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The List<DataBean> type argument makes the top-level payload a flat list of first-level entries;
 * deeper replies are reached only through each entry's _child.
 */
public class LibHomeWorkComment extends BaseNetModel<List<LibHomeWorkComment.DataBean>> implements Serializable {

    /**
     * Top level of the tree; its _child list holds the second level.
     */
    public static class DataBean implements Serializable {

        /**
         * id and p_id are plain ints, and nothing here links them; the nesting comes only from the
         * _child lists, not from matching these values.
         */
        private int id;
        private int p_id;
        private int user_id;
        private String user_name;
        private String head_image;
        private String content;
        /**
         * work_id is repeated on every level and is never compared with the value on the level
         * above.
         */
        private int work_id;
        /**
         * support_number and is_support are independent ints; changing one through its setter
         * leaves the other as it was.
         */
        private int support_number;
        private int is_support;
        /**
         * time is a String, unlike the numeric timestamps in the other models, so it keeps
         * whatever text it was set with and is never parsed here.
         */
        private String time;
        /**
         * Null until set, so a walk down the tree needs a null check here as well as an empty
         * check.
         */
        private List<ChildBeanX> _child;

        public String getContent() {
            return content;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_support() {
            return is_support;
        }

        public int getP_id() {
            return p_id;
        }

        public int getSupport_number() {
            return support_number;
        }

        public String getTime() {
            return time;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getWork_id() {
            return work_id;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the returned
         * reference changes this bean's children.
         */
        public List<ChildBeanX> get_child() {
            return _child;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_support(int is_support) {
            this.is_support = is_support;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list show through get_child.
         */
        public void set_child(List<ChildBeanX> _child) {
            this._child = _child;
        }

        /**
         * Second level: the same fields as DataBean, but its _child holds ChildBean, the last
         * level.
         */
        public static class ChildBeanX implements Serializable {

            private int id;
            private int p_id;
            private int user_id;
            private String user_name;
            private String head_image;
            private String content;
            private int work_id;
            private int support_number;
            private int is_support;
            private String time;
            /**
             * The only link to the third level; like the outer _child it stays null until set.
             */
            private List<ChildBean> _child;

            public String getContent() {
                return content;
            }

            public String getHead_image() {
                return head_image;
            }

            public int getId() {
                return id;
            }

            public int getIs_support() {
                return is_support;
            }

            public int getP_id() {
                return p_id;
            }

            public int getSupport_number() {
                return support_number;
            }

            public String getTime() {
                return time;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public int getWork_id() {
                return work_id;
            }

            public List<ChildBean> get_child() {
                return _child;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_support(int is_support) {
                this.is_support = is_support;
            }

            public void setP_id(int p_id) {
                this.p_id = p_id;
            }

            public void setSupport_number(int support_number) {
                this.support_number = support_number;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setWork_id(int work_id) {
                this.work_id = work_id;
            }

            public void set_child(List<ChildBean> _child) {
                this._child = _child;
            }

            /**
             * Third and deepest level: it has no _child field, so nothing can be attached below
             * it.
             */
            public static class ChildBean implements Serializable {

                private int id;
                private int p_id;
                private int user_id;
                private String user_name;
                private String head_image;
                private String content;
                private int work_id;
                private int support_number;
                private int is_support;
                private String time;

                public String getContent() {
                    return content;
                }

                public String getHead_image() {
                    return head_image;
                }

                public int getId() {
                    return id;
                }

                public int getIs_support() {
                    return is_support;
                }

                public int getP_id() {
                    return p_id;
                }

                public int getSupport_number() {
                    return support_number;
                }

                public String getTime() {
                    return time;
                }

                public int getUser_id() {
                    return user_id;
                }

                public String getUser_name() {
                    return user_name;
                }

                public int getWork_id() {
                    return work_id;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setHead_image(String head_image) {
                    this.head_image = head_image;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_support(int is_support) {
                    this.is_support = is_support;
                }

                public void setP_id(int p_id) {
                    this.p_id = p_id;
                }

                public void setSupport_number(int support_number) {
                    this.support_number = support_number;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public void setWork_id(int work_id) {
                    this.work_id = work_id;
                }
            }
        }
    }
}
