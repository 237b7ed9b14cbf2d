/*
 * Holds nine string values, including audio_path, each set on its own through a setter; unlike the
 * other models it does not extend BaseNetModel. Getters exist only for audio_path,
 * json_load_status and json_data, so the other six values are only written within this class.
 */
package com.melvolor.models;

import java.io.Serializable;

public class LocalMusicModel implements Serializable {
    private String audio_path;
    /**
     * Status is kept as a String, so comparisons must use equals rather than ==.
     */
    private String json_load_status;
    private String json_data;
    private String json_booId;
    private String json_name;
    private String json_mid;
    private String json_user;
    private String json_update_status;
    private String json_tag;

    public String getAudio_path() {
        return audio_path;
    }

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public String getJson_load_status() {
        return json_load_status;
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

    public void setJson_booId(String json_booId) {
        this.json_booId = json_booId;
    }

    public void setJson_name(String json_name) {
        this.json_name = json_name;
    }

    public void setJson_mid(String json_mid) {
        this.json_mid = json_mid;
    }

    public void setJson_user(String json_user) {
        this.json_user = json_user;
    }

    public void setJson_update_status(String json_update_status) {
        this.json_update_status = json_update_status;
    }

    public void setJson_tag(String json_tag) {
        this.json_tag = json_tag;
    }
}
