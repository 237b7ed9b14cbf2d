/*
 * Plain data holder: a BaseNetModel typed with a List of DataBean. Each DataBean groups a list of
 * ListBean entries under a title and adds two booleans, isExpand and isCheck, that start false.
 * ListBean carries id, title and no, the same three names that
 * LibTeachTextBookAudioDetail.DataBean also holds.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookAudioList extends BaseNetModel<List<LibTeachTextBookAudioList.DataBean>> implements Serializable {



    public static class DataBean implements Serializable{

        private String title;
        /**
         * The getter returns and the setter stores this exact list, so edits through either
         * reference change the group.
         */
        private List<ListBean> list;
        /**
         * isExpand and isCheck change only through setExpand and setCheck, so their bean
         * properties are expand and check. Both are left out of toString.
         */
        private boolean isExpand;
        private boolean isCheck;


        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public String toString() {
            // Appends the list's own toString, which for the standard JDK lists prints each
            // ListBean.toString in brackets. It prints null if the list was never set.
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", list=" + list +
                    '}';
        }

        public static class ListBean implements Serializable{

            private int id;
            private String title;
            private String no;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getNo() {
                return no;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setNo(String no) {
                this.no = no;
            }

            @Override
            public String toString() {
                // Prints no before title, the reverse of declaration order. A null title or no
                // prints as 'null'.
                return "ListBean{" +
                        "id=" + id +
                        ", no='" + no + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }
        }
    }
}
