/*
 * Holds a response with a status number, a message and a DataBean payload, where the status may
 * arrive as either code or ret. Both setters write the same value into both fields, and each
 * getter falls back to the other field when its own is zero, so callers can read either name and
 * get the status.
 */
package com.talletia.zgtclive.models;

import android.util.Log;

import java.io.Serializable;

public class ZgTcAuthorLiveModel implements Serializable {

    private int code;
    private DataBean data;
    private String message;
    private int ret;

    /**
     * Returns code unless it is 0, then ret; for example, with code 0 and ret 5 written straight
     * into the fields, getCode gives 5, while after either setter both fields already match.
     */
    public int getCode() {
        return code==0?ret:code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret == 0 ? code : ret;
    }

    /**
     * Mirrors the value into ret before code and logs it at info level on every call; setRet does
     * the same in reverse, so whichever setter runs last decides what both getters return.
     */
    public void setCode(int code) {
        this.ret = code;
        this.code = code;
        Log.i("tag", "code 被设置了一次" + code);
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
        this.code = ret;
        Log.i("tag", "ret 被设置了一次" + ret);
    }

    public static class DataBean implements Serializable {

        private int status;
        private int type;
        private String publish_url;
        private String cover;
        private String groupid;
        private String title;
        private int id;

        public String getCover() {
            return cover;
        }

        public String getGroupid() {
            return groupid;
        }

        public int getId() {
            return id;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPublish_url(String publish_url) {
            this.publish_url = publish_url;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
