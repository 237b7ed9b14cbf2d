package com.talvalio.match.model;

import java.util.Map;

/** A call the match web page posts to the app: the method's name and its parameters. */
public class JSPostModel {
    private String method;
    private Map<String, Object> params;

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "JSPostModel{method=" + method + ", params=" + params + "}";
    }
}
