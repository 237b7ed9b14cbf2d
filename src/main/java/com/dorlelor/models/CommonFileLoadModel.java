/*
 * Mutable record of one download, filled through setters. Only status has a getter, so status is
 * the one value callers read back, while url, path, time and sizes are only written.
 */
package com.dorlelor.models;

/** A download's record, saved as JSON beside the file: source, target, start time, sizes, status. */
public class CommonFileLoadModel {
    private String loadUrl;
    private String loadLocalPath;
    private long loadStartTime;
    private int status;
    private long totalSize;
    /**
     * curSize and totalSize are long, so sizes beyond Integer.MAX_VALUE fit.
     */
    private long curSize;

    public void setLoadUrl(String loadUrl) { this.loadUrl = loadUrl; }
    public void setLoadLocalPath(String loadLocalPath) { this.loadLocalPath = loadLocalPath; }
    public void setLoadStartTime(long loadStartTime) { this.loadStartTime = loadStartTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public void setCurSize(long curSize) { this.curSize = curSize; }
}
