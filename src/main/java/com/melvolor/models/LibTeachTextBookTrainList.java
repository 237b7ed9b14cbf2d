/*
 * Holds a list of titled groups. Each DataBean has a title, a List of ListBean items, and two
 * booleans, isCheck and isExpand, which change only through their setters. Both booleans start
 * false and are left out of toString, so printing a group shows only its title and items. ListBean
 * is a mutable item bean with pass-through accessors.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookTrainList extends BaseNetModel<List<LibTeachTextBookTrainList.DataBean>> implements Serializable {


    public static class DataBean implements Serializable {

        private String title;
        /**
         * The explicit false matches the boolean default, so the field starts false with or
         * without it.
         */
        private boolean isCheck = false;
        /**
         * Starts false like isCheck; the two flags are independent, so a group can be expanded
         * without being checked.
         */
        private boolean isExpand;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public boolean isExpand() {
            return isExpand;
        }

        /**
         * The parameter is named check and the field isCheck, so the plain assignment below
         * reaches the field without this.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // isCheck and isExpand are omitted, so two groups that differ only in those flags
            // print the same.
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * Static nested inside DataBean; its getters return stored values directly.
         */
        public static class ListBean implements Serializable {

            private int id;
            private String no;
            private String title;
            /**
             * Held as an int, not a String, so an unset value reads 0.
             */
            private int musicXML;

            public int getId() {
                return id;
            }

            public int getMusicXML() {
                return musicXML;
            }

            public String getNo() {
                return no;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMusicXML(int musicXML) {
                this.musicXML = musicXML;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "id=" + id +
                        ", no='" + no + '\'' +
                        ", title='" + title + '\'' +
                        ", musicXML=" + musicXML +
                        '}';
            }
        }
    }

}
