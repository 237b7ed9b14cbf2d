/*
 * Models the teacher list of a campus as BaseNetModel typed with a List of DataBean, each a
 * serializable holder of an image string, a name and an int user id.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 当前校区的老师列表
 */
public class LibCampusTeacherList extends BaseNetModel<List<LibCampusTeacherList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{
        private String head_image;
        private String name;
        /**
         * user_id is a primitive int, so an entry that was never set reads 0 rather than null.
         */
        private int user_id;

        public String getHead_image() {
            return head_image;
        }

        public String getName() {
            return name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
