/*
 * Pairs a tab name with its content text; unlike the BaseNetModel subclasses, it stands alone as a
 * small serializable value holder.
 */
package com.melvolor.models;

import java.io.Serializable;

/**
 * 校区详情 tablayout实体
 */
public class LibCampusVerityInfo implements Serializable {

    private String tabName;
    private String tabContent;

    /**
     * The constructor takes both values at once and stores them unchecked, so either may be null;
     * the setters can replace them later.
     */
    public LibCampusVerityInfo(String tabName, String tabContent) {
        this.tabName = tabName;
        this.tabContent = tabContent;
    }

    public String getTabContent() {
        return tabContent;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabContent(String tabContent) {
        this.tabContent = tabContent;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
