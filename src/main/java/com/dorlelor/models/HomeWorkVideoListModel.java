/*
 * Response model for a page of homework videos: a code and message, with a list of DataBean
 * entries. Most DataBean fields are read-only. love_num, is_love and is_follow have setters, so a
 * screen can update like and follow state on an item it already holds, without reloading the page.
 */
package com.dorlelor.models;

import java.io.Serializable;
import java.util.List;

/**
 * A page of homework videos: who posted each, its cover and text, and the viewer's like and
 * follow state with the counts.
 */
public class HomeWorkVideoListModel implements Serializable {

    /**
     * code, message and data have no setters, so this class never changes them after they are
     * filled.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String userid;
        private String user_name;
        private String user_headimg;
        private String title;
        private String description;
        private String cover;
        private String create_time;
        private int love_num;
        private int comment_num;
        /**
         * is_love and is_follow are ints, not booleans; the code that reads them decides which
         * values mean on.
         */
        private int is_love;
        private int is_follow;

        public int getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_headimg() {
            return user_headimg;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getLove_num() {
            return love_num;
        }

        /**
         * Setting is_love does not touch love_num, so a caller recording a like updates both, for
         * example love_num from 10 to 11.
         */
        public void setLove_num(int love_num) {
            this.love_num = love_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getIs_love() {
            return is_love;
        }

        public void setIs_love(int is_love) {
            this.is_love = is_love;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
