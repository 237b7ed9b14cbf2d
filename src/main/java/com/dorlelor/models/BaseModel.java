/*
 * Carries only an int ret and a String message, with getters, setters and toString, and is
 * Serializable; unlike the other envelopes, message here is a String rather than Object.
 */
package com.dorlelor.models;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private int ret;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "ret=" + ret +
                ", message='" + message + '\'' +
                '}';
    }
}
