/*
 * A serializable record of whole-image settings. It holds page size, two sets of margins, a source
 * string, a scale, bar, page and row totals, row height and time totals. Every field is only
 * stored and returned. Counts and sizes are not checked against each other or against any page or
 * row lists, so callers keep them consistent. Unset numeric fields stay 0 and the string stays
 * null.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class MusicSignImageModel implements Serializable{
    /**
     * Page width and height are floats that default to 0; nothing here rejects negative or zero
     * sizes.
     */
    private float page_height;
    private float page_width;
    /**
     * These four plain margins are independent of the three *_finale_magain fields below, so
     * setting one set leaves the other unchanged.
     */
    private float left_margin;
    private float right_margin;
    private float top_margin;
    private float bottom_margin;
    /**
     * Defaults to null. toString embeds the whole string in quotes, so a large value makes the log
     * output just as large.
     */
    private String sourseData;
    /**
     * Defaults to 0, so any caller multiplying coordinates by an unset scale gets 0.
     */
    private float src_scale;
    /**
     * totalBarNum, totalPageNum and totalRawNum are plain counts as supplied by the caller;
     * nothing here derives them from lists or keeps them in sync.
     */
    private int totalBarNum;
    private int totalPageNum;
    private int totalRawNum;
    private float rowHight;
    /**
     * Stored as a float here, while QueBarTimeModel keeps its times as long values.
     */
    private float totalTime;
    private float totalDs;
    /**
     * There are only three of these: top, left and right. Each defaults to 0.
     */
    private float top_finale_magain;
    private float left_finale_magain;
    private float right_finale_magain;

    public MusicSignImageModel() {
    }

    public float getBottom_margin() {
        return bottom_margin;
    }

    public float getLeft_finale_magain() {
        return left_finale_magain;
    }

    public float getLeft_margin() {
        return left_margin;
    }

    public float getPage_height() {
        return page_height;
    }

    public float getPage_width() {
        return page_width;
    }

    public float getRight_finale_magain() {
        return right_finale_magain;
    }

    public float getRight_margin() {
        return right_margin;
    }

    public float getRowHight() {
        return rowHight;
    }

    public String getSourseData() {
        return sourseData;
    }

    public float getSrc_scale() {
        return src_scale;
    }

    public float getTop_finale_magain() {
        return top_finale_magain;
    }

    public float getTop_margin() {
        return top_margin;
    }

    public int getTotalBarNum() {
        return totalBarNum;
    }

    public float getTotalDs() {
        return totalDs;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalRawNum() {
        return totalRawNum;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setBottom_margin(float bottom_margin) {
        this.bottom_margin = bottom_margin;
    }

    public void setLeft_finale_magain(float left_finale_magain) {
        this.left_finale_magain = left_finale_magain;
    }

    public void setLeft_margin(float left_margin) {
        this.left_margin = left_margin;
    }

    public void setPage_height(float page_height) {
        this.page_height = page_height;
    }

    public void setPage_width(float page_width) {
        this.page_width = page_width;
    }

    public void setRight_finale_magain(float right_finale_magain) {
        this.right_finale_magain = right_finale_magain;
    }

    public void setRight_margin(float right_margin) {
        this.right_margin = right_margin;
    }

    public void setRowHight(float rowHight) {
        this.rowHight = rowHight;
    }

    public void setSourseData(String sourseData) {
        this.sourseData = sourseData;
    }

    public void setSrc_scale(float src_scale) {
        this.src_scale = src_scale;
    }

    public void setTop_finale_magain(float top_finale_magain) {
        this.top_finale_magain = top_finale_magain;
    }

    public void setTop_margin(float top_margin) {
        this.top_margin = top_margin;
    }

    public void setTotalBarNum(int totalBarNum) {
        this.totalBarNum = totalBarNum;
    }

    public void setTotalDs(float totalDs) {
        this.totalDs = totalDs;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRawNum(int totalRawNum) {
        this.totalRawNum = totalRawNum;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null sourseData prints as sourseData='null'.
        return "MusicSignImageModel{" +
                "page_height=" + page_height +
                ", page_width=" + page_width +
                ", left_margin=" + left_margin +
                ", right_margin=" + right_margin +
                ", top_margin=" + top_margin +
                ", bottom_margin=" + bottom_margin +
                ", sourseData='" + sourseData + '\'' +
                ", src_scale=" + src_scale +
                ", totalBarNum=" + totalBarNum +
                ", totalPageNum=" + totalPageNum +
                ", totalRawNum=" + totalRawNum +
                ", rowHight=" + rowHight +
                ", totalTime=" + totalTime +
                ", totalDs=" + totalDs +
                ", top_finale_magain=" + top_finale_magain +
                ", left_finale_magain=" + left_finale_magain +
                ", right_finale_magain=" + right_finale_magain +
                '}';
    }
}
