/*
 * Serializable row model for a downloaded track, with one String field per column of the local
 * music table. Every field has a setter, but only json_data, origin_path, ap_path,
 * json_load_status, json_category and json_author have getters. Code that builds a row can set
 * every column, while readers are limited to those six.
 */
package com.dorlelor.models;

import java.io.Serializable;

/**
 * One downloaded track of the local music table (com.talvalio.localdb.LocalNBMusicDao): its row's
 * columns, under their column names.
 */
public class LocalNBMusicModel implements Serializable {

    /**
     * All twelve columns are Strings, including the status columns, so comparisons against them
     * must be string comparisons.
     */
    private String json_name;
    private String json_albumId;
    private String json_mid;
    private String json_user;
    private String json_load_status;
    /**
     * Held as raw text; this class never parses it.
     */
    private String json_data;
    private String origin_path;
    private String ap_path;
    private String json_category;
    private String json_author;
    private String json_update_status;
    private String json_tag;

    public void setJson_name(String json_name) {
        this.json_name = json_name;
    }

    public void setJson_albumId(String json_albumId) {
        this.json_albumId = json_albumId;
    }

    public void setJson_mid(String json_mid) {
        this.json_mid = json_mid;
    }

    public void setJson_user(String json_user) {
        this.json_user = json_user;
    }

    public void setJson_load_status(String json_load_status) {
        this.json_load_status = json_load_status;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

    public String getAp_path() {
        return ap_path;
    }

    public void setAp_path(String ap_path) {
        this.ap_path = ap_path;
    }

    public void setJson_category(String json_category) {
        this.json_category = json_category;
    }

    public void setJson_author(String json_author) {
        this.json_author = json_author;
    }

    public void setJson_update_status(String json_update_status) {
        this.json_update_status = json_update_status;
    }

    public void setJson_tag(String json_tag) {
        this.json_tag = json_tag;
    }

    /**
     * Returns whatever string the matching setter stored, or null if it was never set.
     */
    public String getJson_load_status() {
        return json_load_status;
    }

    public String getJson_category() {
        return json_category;
    }

    public String getJson_author() {
        return json_author;
    }
}
