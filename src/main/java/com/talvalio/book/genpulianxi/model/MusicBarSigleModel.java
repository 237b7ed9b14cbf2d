/*
 * Serializable record for one laid-out bar. It holds start and end coordinates, a numeric and a
 * string id, page and row numbers, a note value, two counts, several times, a special-module type
 * with its speed and jump type, row and page jump flags, an extra width, and a map from integer
 * keys to QueBarTimeModel. There is no logic: callers fill it through setters and read it back.
 * The map starts empty and getQueBarTimes returns the live map, so entries put through it belong
 * to this bar, while setQueBarTimes replaces the map outright.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.HashMap;

public class MusicBarSigleModel implements Serializable {
    private float sX;
    private float sY;
    private float eX;
    private float eY;


    /**
     * barId and barStrId are stored separately, and nothing keeps them in step.
     */
    private int barId;//小节的ID
    private String barStrId;
    private int fstQuePosition;//首个乐符位置 位置等于小节号  上边用36分法表示位置  这里只有：1、5、9、打谱的小节都不会有其他位置
//开始的小节位置要记过计算吉它6、7、8或者复调8、9、10这些改变节拍行的位置
    private int pageId;//页码
    private int rowId;//行号

    private float dsDst;//修正音符时值 类型=1  代表是全音符
    private int ft;
    private int bt;
    private float pauseDs;
    private long tTime;
    private long sTime;
    /**
     * The setter stores any int, so codes outside the listed 1 to 6 are not rejected here.
     */
    private int spcType;//特殊模块的类型 1---连线 2---挪音标 3---慢速 4--升  5---降  6---吉它
    /**
     * Held as a plain int with no conversion; the meaning of a value depends on spcType, as the
     * comment's three cases show.
     */
    private int speed;//慢速=6 4----7字 吉它=80
    private int jipType;//跳转特殊类型  1---小节之间跳  2---=小节内部跳
    /**
     * startTime and endTime are set independently, and nothing ensures that endTime is not before
     * startTime.
     */
    private long startTime;//跟练的开始时间
    private long endTime;
    /**
     * The row-jump and page-jump flags are independent, so both can be true for the same bar. As
     * with JavaBean boolean fields, their setters drop the is prefix.
     */
    private boolean isJumpeRow;//是否是行跳转的开始
    private boolean isJumpePage;//是否是页跳转的开始
    private float extraEx;//多余的宽度
    /**
     * Starts as an empty map, so it is not null unless setQueBarTimes is given null. Keys are
     * unique, so a second put with the same key replaces the earlier time model.
     */
    private HashMap<Integer, QueBarTimeModel> queBarTimes = new HashMap<>();

    public int getBarId() {
        return barId;
    }

    public String getBarStrId() {
        return barStrId;
    }

    public int getBt() {
        return bt;
    }

    public float getDsDst() {
        return dsDst;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getExtraEx() {
        return extraEx;
    }

    public int getFstQuePosition() {
        return fstQuePosition;
    }

    public int getFt() {
        return ft;
    }

    public int getJipType() {
        return jipType;
    }

    public int getPageId() {
        return pageId;
    }

    public float getPauseDs() {
        return pauseDs;
    }

    public HashMap<Integer, QueBarTimeModel> getQueBarTimes() {
        return queBarTimes;
    }

    public int getRowId() {
        return rowId;
    }

    public int getSpcType() {
        return spcType;
    }

    public int getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public float geteX() {
        return eX;
    }

    public float geteY() {
        return eY;
    }

    public long getsTime() {
        return sTime;
    }

    public float getsX() {
        return sX;
    }

    public float getsY() {
        return sY;
    }

    public long gettTime() {
        return tTime;
    }

    public boolean isJumpePage() {
        return isJumpePage;
    }

    public boolean isJumpeRow() {
        return isJumpeRow;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    public void setBarStrId(String barStrId) {
        this.barStrId = barStrId;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setDsDst(float dsDst) {
        this.dsDst = dsDst;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraEx(float extraEx) {
        this.extraEx = extraEx;
    }

    public void setFstQuePosition(int fstQuePosition) {
        this.fstQuePosition = fstQuePosition;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setJipType(int jipType) {
        this.jipType = jipType;
    }

    public void setJumpePage(boolean jumpePage) {
        isJumpePage = jumpePage;
    }

    public void setJumpeRow(boolean jumpeRow) {
        isJumpeRow = jumpeRow;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPauseDs(float pauseDs) {
        this.pauseDs = pauseDs;
    }

    public void setQueBarTimes(HashMap<Integer, QueBarTimeModel> queBarTimes) {
        this.queBarTimes = queBarTimes;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setSpcType(int spcType) {
        this.spcType = spcType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void seteX(float eX) {
        this.eX = eX;
    }

    public void seteY(float eY) {
        this.eY = eY;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public void setsX(float sX) {
        this.sX = sX;
    }

    public void setsY(float sY) {
        this.sY = sY;
    }

    public void settTime(long tTime) {
        this.tTime = tTime;
    }

    @Override
    public String toString() {
        return "MusicBarSigleModel{" +
                "sX=" + sX +
                ", sY=" + sY +
                ", eX=" + eX +
                ", eY=" + eY +
                ", barId=" + barId +
                ", barStrId='" + barStrId + '\'' +
                ", fstQuePosition=" + fstQuePosition +
                ", pageId=" + pageId +
                ", rowId=" + rowId +
                ", dsDst=" + dsDst +
                ", ft=" + ft +
                ", bt=" + bt +
                ", pauseDs=" + pauseDs +
                ", tTime=" + tTime +
                ", sTime=" + sTime +
                ", spcType=" + spcType +
                ", speed=" + speed +
                ", jipType=" + jipType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isJumpeRow=" + isJumpeRow +
                ", isJumpePage=" + isJumpePage +
                ", extraEx=" + extraEx +
                ", queBarTimes=" + queBarTimes +
                '}';
    }
}
