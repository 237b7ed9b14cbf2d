/*
 * Holds a gift-list response whose status may arrive under either of two keys, plus a message of
 * any JSON shape and a list of gift entries. The two status fields are tied together. Each setter
 * writes both of them, and each getter falls back to the other field when its own is zero. So if
 * only one of them is non-zero, both getters return that value. Each setter also logs the value it
 * stored.
 */
package com.talletia.zgtclive.models;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

public class ZgTcNewGiftListBean implements Serializable {

    /**
     * Zero doubles as "not set" for both status fields, so the getters cannot tell a real status
     * of 0 from a missing one.
     */
    private int ret;
    private int code;
    /**
     * Declared Object so the member may be a string, an object or null; a field-based parser such
     * as Gson then stores a generic value such as a String, a map, a list or a number.
     */
    private Object message;
    private List<DataBean> data;


    /** Falls back to {@code code} when {@code ret} is unset. */
    public int getRet() {
        // Example: ret 0 and code 200 returns 200; ret 1 and code 200 returns 1; both 0 returns 0.
        if (ret == 0) {
            return code;
        }
        return ret;
    }

    public void setRet(int ret) {
        // Writing both fields keeps the pair in step for objects built through setters; values
        // written straight into the fields, as reflection does, skip this step and rely on the
        // getters' fallback instead.
        this.ret = ret;
        this.code = ret;
        // Logs each call at info level under the tag "tag".
        Log.i("tag", "ret 被设置了一次" + ret);
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }


    public List<DataBean> getData() {

        return data;

    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** Falls back to {@code ret} when {@code code} is unset. */
    public int getCode() {
        // Mirror of getRet: code 0 with ret 5 returns 5, and code 3 with ret 5 returns 3.
        if (code == 0) {
            return ret;
        }
        return code;
    }

    public void setCode(int code) {
        // Same pairing as setRet, so whichever setter ran last decides both fields.
        this.ret = code;
        this.code = code;
        Log.i("tag", "code 被设置了一次"+code);
    }

    @Override
    public String toString() {
        return "ZgTcNewGiftListBean{" +
                "ret=" + ret +
                ", code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * One gift entry; int fields read 0 and String fields read null when their key is missing.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String description;
        private String thumb_image;
        private String h_zip;
        private String v_zip;
        private int price;
        private int experience;
        private String h_android_config;
        private String v_android_config;
        private String h_ios_config;
        private String v_ios_config;
        private int sort_no;
        private int stop_tag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * The accessor says thumbimg while the field is thumb_image; a field-based parser reads
         * the key thumb_image, and toString labels the value thumbimg.
         */
        public String getThumbimg() {
            return thumb_image;
        }

        public void setThumbimg(String thumb_image) {
            this.thumb_image = thumb_image;
        }

        public String getH_zip() {
            return h_zip;
        }

        public void setH_zip(String h_zip) {
            this.h_zip = h_zip;
        }

        public String getV_zip() {
            return v_zip;
        }

        public void setV_zip(String v_zip) {
            this.v_zip = v_zip;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public String getH_android_config() {
            return h_android_config;
        }

        public void setH_android_config(String h_android_config) {
            this.h_android_config = h_android_config;
        }

        public String getV_android_config() {
            return v_android_config;
        }

        public void setV_android_config(String v_android_config) {
            this.v_android_config = v_android_config;
        }

        public String getH_ios_config() {
            return h_ios_config;
        }

        public void setH_ios_config(String h_ios_config) {
            this.h_ios_config = h_ios_config;
        }

        public String getV_ios_config() {
            return v_ios_config;
        }

        public void setV_ios_config(String v_ios_config) {
            this.v_ios_config = v_ios_config;
        }

        public int getSort_no() {
            return sort_no;
        }

        public void setSort_no(int sort_no) {
            this.sort_no = sort_no;
        }

        public int getStop_tag() {
            return stop_tag;
        }

        public void setStop_tag(int stop_tag) {
            this.stop_tag = stop_tag;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", thumbimg='" + thumb_image + '\'' +
                    ", h_zip='" + h_zip + '\'' +
                    ", v_zip='" + v_zip + '\'' +
                    ", price=" + price +
                    ", experience=" + experience +
                    ", h_android_config='" + h_android_config + '\'' +
                    ", v_android_config='" + v_android_config + '\'' +
                    ", h_ios_config='" + h_ios_config + '\'' +
                    ", v_ios_config='" + v_ios_config + '\'' +
                    ", sort_no=" + sort_no +
                    ", stop_tag=" + stop_tag +
                    '}';
        }
    }
}
