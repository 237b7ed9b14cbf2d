package com.dorlelor.models;

import java.io.Serializable;

/**
 * One download job for the download services: its kind ("localmusic", "nbmusic") and the JSON of
 * what to download. Passed as an Intent extra, so Serializable.
 */
public class LoadDataModel implements Serializable {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
