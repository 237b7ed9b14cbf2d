/*
 * Generic response wrapper holding a status number, a message, a token and a typed data payload.
 * The status may arrive as either code or ret; both setters write the value into both fields, and
 * both getters fall back to the other field when their own is zero, so callers can read either
 * name.
 */
package com.melvolor.base;

import android.util.Log;

import java.io.Serializable;

public class BaseNetModel<T> implements Serializable {
    private int code;
    private int ret;
    private String message;
    private String token;
    private T data;

    /**
     * Example: code 0 and ret 200 returns 200; if both are 0 the result is 0.
     */
    public int getCode() {
        if (code == 0) {
            return ret;
        }
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRet() {
        if (ret == 0) {
            return code;
        }
        return ret;
    }

    public String getToken() {
        return token;
    }

    /**
     * The second assignment reads the field ret just set, so both fields end up equal to the
     * argument; each call logs the value at info level under the tag "tag".
     */
    public void setCode(int code) {
        this.ret = code;
        this.code = ret;
        Log.i("tag","code 被设置了一次" + code);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
        this.code = ret;
        Log.i("tag","ret 被设置了一次" + ret);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints the raw fields next to the fallback-resolved values, so a mismatch between them is
     * visible in one line.
     */
    @Override
    public String toString() {
        return "BaseNetModel{" +
                "ret=" + ret +
                ",code=" + code +
                "新ret=" + getRet() + ",新code=" + getCode() +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

}
