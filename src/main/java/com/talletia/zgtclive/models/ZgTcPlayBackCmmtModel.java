/*
 * Holds a playback comment response: an int status and a list of comment entries, each with text,
 * a grade, a time value and the posting user's id and name. It only carries values and does no
 * parsing or checking of its own. Missing ints read as 0, and missing strings or a missing list
 * read as null.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;
import java.util.List;

public class ZgTcPlayBackCmmtModel implements Serializable {

    private int ret;
    private List<DataBean> data;



    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String content;
        private int grade;
        /**
         * A plain int with no unit fixed here; 0 also stands for an absent value.
         */
        private int time;
        private String userid;
        private String username;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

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
    }
}
