/*
 * Response model whose data is one submitted work record: a score and ids, class and user details,
 * teacher details, the user's time and content, a cover and video link, support state and count, a
 * teacher time and a list of TContentBean entries. Each TContentBean holds content, ids, int times
 * and a voice time string. The two levels use different types for fields with matching names, so
 * values compared across them need conversion first.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is a single DataBean rather than a list; getData() returns null until data is set.
 */
public class CompleteHWModel extends BaseNetModel<CompleteHWModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Defaults to 0 when never set, which reads the same as a real score of 0.
         */
        private int score;
        /**
         * An int here but a String in TContentBean.work_id, so matching a record to its entries
         * needs a conversion such as String.valueOf(work_id).
         */
        private int work_id;
        private String category;
        private String class_name;
        private String nick_name;
        private int user_id;
        private String head_image;
        /**
         * semester_number and lesson_number are strings despite their names, so numeric ordering
         * needs parsing; for example "10" sorts before "9" as text.
         */
        private String semester_number;
        private String lesson_number;
        private String teacher_name;
        private int teacher_id;
        private String teacher_headimg;
        /**
         * u_time and t_time are strings at this level, while TContentBean.t_time is an int.
         */
        private String u_time;
        private String u_content;
        private String cover;
        private String video_url;
        /**
         * is_support and support_number are stored separately, so setting one never updates the
         * other.
         */
        private int is_support;
        private int support_number;
        private String t_time;

        /**
         * Null until set; iterating it without a null check would throw NullPointerException.
         */
        private List<TContentBean> t_content;

        public String getCategory() {
            return category;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCover() {
            return cover;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getIs_support() {
            return is_support;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getScore() {
            return score;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public int getSupport_number() {
            return support_number;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<TContentBean> getT_content() {
            return t_content;
        }

        public String getT_time() {
            return t_time;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getU_content() {
            return u_content;
        }

        public String getU_time() {
            return u_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getWork_id() {
            return work_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setIs_support(int is_support) {
            this.is_support = is_support;
        }

        public void setLesson_number(String lesson_number) {
            this.lesson_number = lesson_number;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSemester_number(String semester_number) {
            this.semester_number = semester_number;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }

        /**
         * Stores the reference passed in without copying, so later changes to that list also
         * change this object.
         */
        public void setT_content(List<TContentBean> t_content) {
            this.t_content = t_content;
        }

        public void setT_time(String t_time) {
            this.t_time = t_time;
        }

        public void setTeacher_headimg(String teacher_headimg) {
            this.teacher_headimg = teacher_headimg;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setU_content(String u_content) {
            this.u_content = u_content;
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }

        /**
         * Must be Serializable, or serializing a DataBean whose t_content holds any entries would
         * fail.
         */
        public static class TContentBean implements Serializable{

            private String content;
            /**
             * Times here are ints, unlike the string times in DataBean; note the field is
             * update_at here, not updated_at.
             */
            private int created_at;
            /**
             * Reads 0 when never set.
             */
            private int id;
            private int t_time;
            private int teacher_id;
            private int update_at;
            private int user_id;
            /**
             * Held as text, so any arithmetic on it needs parsing.
             */
            private String voice_time;
            /**
             * A String here while DataBean.work_id is an int.
             */
            private String work_id;

            public String getContent() {
                return content;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getId() {
                return id;
            }

            public int getT_time() {
                return t_time;
            }

            public int getTeacher_id() {
                return teacher_id;
            }

            public int getUpdate_at() {
                return update_at;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getVoice_time() {
                return voice_time;
            }

            public String getWork_id() {
                return work_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setT_time(int t_time) {
                this.t_time = t_time;
            }

            public void setTeacher_id(int teacher_id) {
                this.teacher_id = teacher_id;
            }

            public void setUpdate_at(int update_at) {
                this.update_at = update_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setVoice_time(String voice_time) {
                this.voice_time = voice_time;
            }

            public void setWork_id(String work_id) {
                this.work_id = work_id;
            }
        }
    }
}
