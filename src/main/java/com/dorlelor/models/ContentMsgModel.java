package com.dorlelor.models;

/** A read or write result: the content, or an error message when it failed. */
public class ContentMsgModel<T> {
    private T contentMsg;
    private String errorMsg;

    public T getContentMsg() {
        return contentMsg;
    }

    public void setContentMsg(T contentMsg) {
        this.contentMsg = contentMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ContentMsgModel{contentMsg=" + contentMsg + ", errorMsg=" + errorMsg + "}";
    }
}
