/*
 * Holds the fields of a class-join record in a standalone Serializable bean. Unlike its sibling
 * models it does not extend BaseNetModel, so it carries no BaseNetModel state of its own. Fields
 * are stored and returned unchanged, and toString lists all seven.
 */
package com.melvolor.models;

import java.io.Serializable;

public class LibJoinClassQRCode implements Serializable {

    /**
     * time is a long while mechanism is an int. class_id and school_id are Strings here, but
     * LibLoginModel keeps school_id as an int, so comparing the two needs a conversion.
     */
    private long time;
    private String guid;
    private int mechanism;
    private String type;
    private String class_id;
    private String school_id;
    private String class_name;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getGuid() {
        return guid;
    }

    public int getMechanism() {
        return mechanism;
    }

    public String getSchool_id() {
        return school_id;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMechanism(int mechanism) {
        this.mechanism = mechanism;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LibJoinClassQRCode{" +
                "time=" + time +
                ", guid='" + guid + '\'' +
                ", mechanism=" + mechanism +
                ", type='" + type + '\'' +
                ", class_id='" + class_id + '\'' +
                ", school_id='" + school_id + '\'' +
                ", class_name='" + class_name + '\'' +
                '}';
    }
}
