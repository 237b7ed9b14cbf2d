/*
 * Turns JSON text into a ret/message/data envelope whose data is one DataBean record, using Gson
 * for mapping and org.json only to reach a nested key first. Each factory builds a new Gson per
 * call, and Gson fills fields by name through reflection, so JSON keys must match field names such
 * as audio_url exactly. The two-argument factories parse the outer text, take the value at key and
 * map that value, returning null when org.json rejects the text or the key.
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

public class BookAudioModel implements Serializable {

    private int ret;
    private Object message;
    private DataBean data;

    public static List<BookAudioModel> arrayBookAudioModelFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<BookAudioModel> element type at
        // runtime; passing ArrayList.class alone would give maps instead of models.
        Type listType = new TypeToken<ArrayList<BookAudioModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static BookAudioModel objectFromData(String str) {

        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return new Gson().fromJson(str, BookAudioModel.class);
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

    public static BookAudioModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Only JSONException is caught; a JsonSyntaxException raised by Gson on the extracted
            // value propagates to the caller.
            return new Gson().fromJson(jsonObject.getString(key), BookAudioModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so null here means the outer text or the key could
        // not be read.
        return null;
    }

    /**
     * Nested record with its own single, list and keyed factories, so its JSON can be parsed
     * without the envelope.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int textbook_id;
        private String textbook_title;
        private String textbook_cover;
        private String title;
        private String lesson;
        private String audio_url;

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getAudio_url() {
            return audio_url;
        }

        public int getId() {
            return id;
        }

        public String getLesson() {
            return lesson;
        }

        public String getTextbook_cover() {
            return textbook_cover;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getTextbook_title() {
            return textbook_title;
        }

        public String getTitle() {
            return title;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLesson(String lesson) {
            this.lesson = lesson;
        }

        public void setTextbook_cover(String textbook_cover) {
            this.textbook_cover = textbook_cover;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public void setTextbook_title(String textbook_title) {
            this.textbook_title = textbook_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                // Same two-step flow as the outer keyed factory; a null result covers both
                // unreadable text and a missing key.
                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
