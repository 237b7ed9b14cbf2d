package com.melvolor.models;

import java.io.Serializable;

/**
 * A teacher's comment made on this device before it is sent: type 0 text, 1 voice (content is
 * then the recording's path), with the recording's length in seconds.
 */
public class LocalSoundCmtModel implements Serializable {
    private int type;
    private String content;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
