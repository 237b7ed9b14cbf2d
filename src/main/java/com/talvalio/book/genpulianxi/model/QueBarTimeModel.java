/*
 * A serializable record pairing an int position with long start and end times. Values are stored
 * as given, with no check that endTime is at least startTime.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class QueBarTimeModel implements Serializable{
    private int postion;
    /**
     * Both times default to 0, so an unset record spans 0 to 0.
     */
    private long startTime;
    private long endTime;

    public QueBarTimeModel() {
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPostion() {
        return postion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "QueBarTimeModel{" +
                "postion=" + postion +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
