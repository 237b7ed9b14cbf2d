/*
 * Maps JSON into an envelope whose data is a plain list of Strings, with the same Gson-based
 * single, list and keyed factories as the other book models. The keyed factory returns null when
 * org.json cannot read the text or the key, and lets Gson errors through.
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

public class BookCategoryModel implements Serializable {

    private int ret;
    private Object message;
    /**
     * Gson fills this as a List of Strings; it stays null when the key is absent, so check before
     * iterating.
     */
    private List<String> data;

    public static List<BookCategoryModel> arrayBookCategoryModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<BookCategoryModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static BookCategoryModel objectFromData(String str) {

        return new Gson().fromJson(str, BookCategoryModel.class);
    }

    public List<String> getData() {
        return data;
    }

    public Object getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(List<String> data) {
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
        return "BookCategoryModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static BookCategoryModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Parses the text twice: once with org.json to reach key, then the extracted value
            // with Gson into a fresh BookCategoryModel.
            return new Gson().fromJson(jsonObject.getString(key), BookCategoryModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
