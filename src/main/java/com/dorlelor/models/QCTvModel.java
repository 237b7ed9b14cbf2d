package com.dorlelor.models;

import java.io.Serializable;

/**
 * A TV login QR code's content: {"type":"tv",...}; the whole text is sent as the login code.
 */
public class QCTvModel implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
