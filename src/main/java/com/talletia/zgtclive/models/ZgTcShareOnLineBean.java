/*
 * Carries the values a live room's share needs; they are set once through the constructor and read
 * through getters, and the class has no setters.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;

/**
 * What a live room shares: title, subtitle, picture, link, and which wording the share uses.
 */
public class ZgTcShareOnLineBean implements Serializable {

    private String share_title;
    private String share_sub_title;
    private String share_pic;
    private String targeUrl;
    private String share_title_other;

    /**
     * The picture comes first in the parameter list, before title and subtitle, unlike the field
     * order; swapping two arguments silently stores a URL as a title.
     */
    public ZgTcShareOnLineBean(String share_pic, String share_title, String share_sub_title, String targeUrl, String share_title_other) {
        this.share_pic = share_pic;
        this.share_title = share_title;
        this.share_sub_title = share_sub_title;
        this.targeUrl = targeUrl;
        this.share_title_other = share_title_other;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getTargeUrl() {
        return targeUrl;
    }

    public String getShare_title_other() {
        return share_title_other;
    }
}
