/*
 * Holds the reply for a recorded live's comments: BaseNetModel is typed with a List of DataBean,
 * so the data is a plain list with one bean per comment, each carrying sender, text, grade and
 * time.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a recorded live's comments, in the order they were sent.
 */
public class WDMLivePlayBackCmmtModel extends BaseNetModel<List<WDMLivePlayBackCmmtModel.DataBean>> {
    public static class DataBean implements Serializable {
        private String userid;
        private String username;
        private String content;
        private int grade;
        /**
         * grade and time read 0 when left unset.
         */
        private int time;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public int getGrade() {
            return grade;
        }

        public int getTime() {
            return time;
        }
    }
}
