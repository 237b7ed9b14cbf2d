/*
 * Models a list of comments as BaseNetModel typed with a List of DataBean, where each DataBean is
 * one comment with counts and an optional list of CommentOtherBean entries. The two levels are
 * read by iterating the outer list and then calling getComment_other() on each entry. No code here
 * keeps good_count in step with is_good or with the nested list, so these hold whatever was set.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 栏目评论
 */
public class LibColumnCommentList extends BaseNetModel<List<LibColumnCommentList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{
        private int id;
        private int user_id;
        private String user_name;
        private String head_image;
        private String comment;
        /**
         * created_at is a long, so values above 2,147,483,647 fit, unlike the int timestamps in
         * the other models; this code does not fix its unit.
         */
        private long created_at;
        private int good_count;
        /**
         * is_good is an int flag and good_count a separate int; changing one through its setter
         * does not adjust the other.
         */
        private int is_good;
        /**
         * comment_other is null until setComment_other is called, so check for null before
         * iterating.
         */
        private List<CommentOtherBean> comment_other;

        public String getComment() {
            return comment;
        }

        public List<CommentOtherBean> getComment_other() {
            return comment_other;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getGood_count() {
            return good_count;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_good() {
            return is_good;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_other(List<CommentOtherBean> comment_other) {
            this.comment_other = comment_other;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setGood_count(int good_count) {
            this.good_count = good_count;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * CommentOtherBean holds only a user id, a user name and a comment text, with no counts or
         * time fields of its own.
         */
        public static class CommentOtherBean implements Serializable{
            private int user_id;
            private String user_name;
            private String comment;

            public String getComment() {
                return comment;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
