/*
 * Serializable nesting for a homework video's detail that exposes only the comment entry type.
 * DataBean.CommentListBean carries the user id, username, heading, comment_time and content. All
 * of these are plain strings with a getter and setter each.
 */
package com.dorlelor.models;

import java.io.Serializable;

/** A homework video's detail; its comment list entries are what the comment adapters show. */
public class HomeWorkVideoDetailModel implements Serializable {

    /**
     * Declares no fields of its own here and only scopes CommentListBean.
     */
    public static class DataBean implements Serializable {

        /**
         * comment_time is kept as a String, so no date parsing or formatting happens in this
         * class; whoever shows it decides the format.
         */
        public static class CommentListBean implements Serializable {
            private String userid;
            private String username;
            private String heading;
            private String comment_time;
            private String content;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getHeading() {
                return heading;
            }

            public void setHeading(String heading) {
                this.heading = heading;
            }

            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
