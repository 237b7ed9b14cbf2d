/*
 * Carries a campus QR code's four text fields. Nothing here assigns them, so they get values only
 * through reflection or deserialization, and callers read them through the getters.
 */
package com.dorlelor.models;

import java.io.Serializable;

/**
 * A campus QR code's content: {"type":"school","school_id":..,"school_name":..,"time":..}.
 */
public class QCSchoolModel implements Serializable {

    private String type;
    private String time;
    private String school_id;
    private String school_name;

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
