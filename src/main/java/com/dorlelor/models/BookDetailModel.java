/*
 * Maps JSON into a ret/message/data envelope whose data is a single DataBean with id, goods_id,
 * title, description, cover, lock and unlock. Parsing goes through a Gson instance created anew in
 * each factory call; the keyed factories first use org.json to fetch one value by key and then
 * hand that value to Gson. Failures from org.json are caught and turned into a null return after
 * printing the stack trace, while Gson exceptions reach the caller. Both classes are Serializable,
 * so a parsed instance can be passed on through Java serialization.
 */
package com.dorlelor.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailModel implements Serializable {

    private int ret;
    private Object message;
    /**
     * Null when the input has no data key, so a caller reading getData().getTitle() must check it
     * first.
     */
    private DataBean data;

    public static List<BookDetailModel> arrayBookDetailModelFromData(String str) {

        // TypeToken captures ArrayList<BookDetailModel>, so Gson builds model objects rather than
        // maps for each element.
        Type listType = new TypeToken<ArrayList<BookDetailModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static BookDetailModel objectFromData(String str) {

        return new Gson().fromJson(str, BookDetailModel.class);
    }

    public DataBean getData() {
        return data;
    }

    public Object getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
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
        return "BookDetailModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static BookDetailModel objectFromData(String str, String key) {

        try {
            // Throws JSONException when str is not valid JSON object text; the catch below turns
            // that into a null return.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BookDetailModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static class DataBean implements Serializable {

        private int id;
        private int goods_id;
        private String title;
        private String description;
        private String cover;
        /**
         * lock and unlock are ints with no range checks; absent values read as 0.
         */
        private int lock;
        private int unlock;

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getId() {
            return id;
        }

        public int getLock() {
            return lock;
        }

        public String getTitle() {
            return title;
        }

        public int getUnlock() {
            return unlock;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnlock(int unlock) {
            this.unlock = unlock;
        }

        @Override
        public String toString() {
            // Strings are quoted and ints left bare, so an unset record prints id=0, goods_id=0,
            // title='null' and so on.
            return "DataBean{" +
                    "id=" + id +
                    ", goods_id=" + goods_id +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", cover='" + cover + '\'' +
                    ", lock=" + lock +
                    ", unlock=" + unlock +
                    '}';
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                // Same two-step parse as the outer keyed factory, applied to DataBean alone.
                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
