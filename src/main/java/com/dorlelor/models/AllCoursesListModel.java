/*
 * Holds one response made of an int ret, an untyped message and a list of DataBean records, with
 * plain getters and setters and no logic beyond toString. Both the outer type and DataBean
 * implement Serializable, so an instance can be written out whole as long as the values held in
 * message and the list are serializable too. Nothing is validated: unset ints stay 0 and unset
 * references stay null, so callers must check data for null before iterating.
 */
package com.dorlelor.models;

import java.io.Serializable;
import java.util.List;

public class AllCoursesListModel implements Serializable {

    private int ret;
    /**
     * Typed Object, so it can hold text, a number or a nested structure; callers have to check its
     * runtime type before casting.
     */
    private Object message;
    /**
     * May be null when no list was set; a null list and an empty list are different states that
     * callers must tell apart.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public Object getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // Uses string concatenation, so a null message or data prints as "null" rather than
        // throwing; each list element prints through DataBean.toString.
        return "AllCoursesListModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without an enclosing AllCoursesListModel; it implements
     * Serializable because it is serialized along with the outer list.
     */
    public static class DataBean implements Serializable {

        /**
         * Every int field defaults to 0 when never set, so a stored 0 cannot be told apart from an
         * absent value.
         */
        private int id;
        private String title;
        private String category;
        private String cover;
        private String list_cover;
        private int lesson_period;
        private int level;
        private int lock;
        private int unlock_price;
        private int master;
        private int unlock;

        public String getCategory() {
            return category;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public int getLesson_period() {
            return lesson_period;
        }

        public int getLevel() {
            return level;
        }

        public String getList_cover() {
            return list_cover;
        }

        public int getLock() {
            return lock;
        }

        public int getMaster() {
            return master;
        }

        public String getTitle() {
            return title;
        }

        public int getUnlock() {
            return unlock;
        }

        public int getUnlock_price() {
            return unlock_price;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLesson_period(int lesson_period) {
            this.lesson_period = lesson_period;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setList_cover(String list_cover) {
            this.list_cover = list_cover;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnlock(int unlock) {
            this.unlock = unlock;
        }

        public void setUnlock_price(int unlock_price) {
            this.unlock_price = unlock_price;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and ints are left bare, so a record with
            // id 3 and a null title prints id=3, title='null'.
            return "DataBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", category='" + category + '\'' +
                    ", cover='" + cover + '\'' +
                    ", list_cover='" + list_cover + '\'' +
                    ", lesson_period=" + lesson_period +
                    ", level=" + level +
                    ", lock=" + lock +
                    ", unlock_price=" + unlock_price +
                    ", master=" + master +
                    ", unlock=" + unlock +
                    '}';
        }
    }


}
