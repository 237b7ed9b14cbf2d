/*
 * Serializable record for one follow-along sign. It holds the sign's index in the whole note
 * sequence, its bar, page, row and sign positions, start and end flags, view and canvas
 * coordinates, distances to neighbouring signs, times, page and row edge flags, a beat count and
 * two scroll values. Fields are filled through setters. getClone builds a separate object field by
 * field, and since every field is a primitive, the copy shares no state with its source. A caller
 * can therefore change the copy's coordinates or times without touching the original.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class MusicSignIPBSignModel implements Serializable { //数据模型
    private int totalQuePosition;//乐符的总个数位置  0开始
    private int barPosition;//乐符小节数位置  0开始
    private int pagePosition;//乐符页号

    private int rowPosition;//行号
    private int signPostion;//序号
    private int signIndexSrc;//跟练的总标志号位置 原始值。
    private boolean isStart;//是否为跟练开始
    private boolean isEnd;//是否为跟练结束
    private float startX;//跟练开始X 控件坐标
    private float startY;//跟练开始Y 下横线上沿 控件坐标
    private float startCanvasX;//跟练开始的X 画布坐标=跟练的签index一样
    private float barY;//小节线上沿 控件坐标
    /**
     * preDistance and backDistance are stored per sign, and nothing here ties one sign's
     * backDistance to the next sign's preDistance.
     */
    private float preDistance;//上一签的Y差  控件坐标

    private float backDistance;//下一签的Y差 控件坐标
    private float doubleSignDistance;//=复调切换时候 和 动型排切换  移动的X差 控件坐标
    /**
     * endX is stored as given; the sum in the comment is not computed here, so anyone who changes
     * startX, the step or doubleSignDistance must also set endX again. For example, startX 100, a
     * step of 80 and an extra 20 give endX 200.
     */
    private float endX;//跟练器跟练结束的X位置 控件坐标跟练器 endX=startX+迈一步的X(不一定是两拍)+额外的X差(不一定有 有复调和动型排的跳转)
    /**
     * startTime, runTime and endTime are separate floats. With startTime 1000 and runTime 2000,
     * endTime does not become 3000 on its own; it keeps whatever value was last set.
     */
    private float startTime;//开始的时间 毫秒
    private float runTime;//跑的时间 毫秒
    private boolean isEndPageSign;//是否页尾签
    private boolean isStartPageSign;//是否是页首签
    private boolean isStartRowSign;//是否新行的签，如果是新行的签左边界不用补偿
    private boolean isEndRowSign;//是否是行尾签,如果是行尾，判断不是本行的下一签就说吗过渡了行，有一个对齐行首左边边界的过程
    /**
     * Starts at 0 until setDuration is called; both getDuration and isDuration read this one
     * field.
     */
    private int duration;//对应的分拍 正常情况下应该是4拍 之前的补拍之后的变成 分拍
    /**
     * startDs and endDs are independent values, and nothing checks their order against each other.
     */
    private float startDs;//用于滚动的有效结束区间
    private float endDs;//用于滚动的无效开始区间

    private float endTime;//跟练结束的时间 毫秒

    public float getBackDistance() {
        return backDistance;
    }

    public int getBarPosition() {
        return barPosition;
    }

    public float getBarY() {
        return barY;
    }

    /**
     * Copies all 26 fields one by one through the setters. A field added to the class must also be
     * copied here, or the clone keeps its Java default for that field.
     */
    public MusicSignIPBSignModel getClone() { //产生新的签对象
        MusicSignIPBSignModel musicSignIPBSignModel = new MusicSignIPBSignModel();
        musicSignIPBSignModel.setTotalQuePosition(this.totalQuePosition);
        musicSignIPBSignModel.setBarPosition(this.barPosition);
        musicSignIPBSignModel.setPagePosition(this.pagePosition);
        musicSignIPBSignModel.setRowPosition(this.rowPosition);
        musicSignIPBSignModel.setSignPostion(this.signPostion);
        musicSignIPBSignModel.setSignIndexSrc(this.signIndexSrc);
        musicSignIPBSignModel.setStart(this.isStart);
        musicSignIPBSignModel.setEnd(this.isEnd);
        musicSignIPBSignModel.setStartX(this.startX);
        musicSignIPBSignModel.setStartY(this.startY);
        musicSignIPBSignModel.setStartCanvasX(this.startCanvasX);
        musicSignIPBSignModel.setBarY(this.barY);
        musicSignIPBSignModel.setPreDistance(this.preDistance);
        musicSignIPBSignModel.setBackDistance(this.backDistance);
        musicSignIPBSignModel.setDoubleSignDistance(this.doubleSignDistance);
        musicSignIPBSignModel.setEndX(this.endX);
        musicSignIPBSignModel.setStartTime(this.startTime);
        musicSignIPBSignModel.setRunTime(this.runTime);
        musicSignIPBSignModel.setEndPageSign(this.isEndPageSign);
        musicSignIPBSignModel.setStartPageSign(this.isStartPageSign);
        musicSignIPBSignModel.setStartRowSign(this.isStartRowSign);
        musicSignIPBSignModel.setEndRowSign(this.isEndRowSign);
        musicSignIPBSignModel.setDuration(this.duration);
        musicSignIPBSignModel.setStartDs(this.startDs);
        musicSignIPBSignModel.setEndDs(this.endDs);
        musicSignIPBSignModel.setEndTime(this.endTime);
        return musicSignIPBSignModel;
    }

    public float getDoubleSignDistance() {
        return doubleSignDistance;
    }

    public int getDuration() {
        return duration;
    }

    public float getEndDs() {
        return endDs;
    }

    public float getEndTime() {
        return endTime;
    }

    public float getEndX() {
        return endX;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public float getPreDistance() {
        return preDistance;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public float getRunTime() {
        return runTime;
    }

    public int getSignIndexSrc() {
        return signIndexSrc;
    }

    public int getSignPostion() {
        return signPostion;
    }

    public float getStartCanvasX() {
        return startCanvasX;
    }

    public float getStartDs() {
        return startDs;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public int getTotalQuePosition() {
        return totalQuePosition;
    }

    /**
     * Returns the same int as getDuration.
     */
    public int isDuration() {
        return duration;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isEndPageSign() {
        return isEndPageSign;
    }

    public boolean isEndRowSign() {
        return isEndRowSign;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isStartPageSign() {
        return isStartPageSign;
    }

    public boolean isStartRowSign() {
        return isStartRowSign;
    }

    public void setBackDistance(float backDistance) {
        this.backDistance = backDistance;
    }

    public void setBarPosition(int barPosition) {
        this.barPosition = barPosition;
    }

    public void setBarY(float barY) {
        this.barY = barY;
    }

    public void setDoubleSignDistance(float doubleSignDistance) {
        this.doubleSignDistance = doubleSignDistance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setEndDs(float endDs) {
        this.endDs = endDs;
    }

    public void setEndPageSign(boolean endPageSign) {
        isEndPageSign = endPageSign;
    }

    public void setEndRowSign(boolean endRowSign) {
        isEndRowSign = endRowSign;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPreDistance(float preDistance) {
        this.preDistance = preDistance;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public void setRunTime(float runTime) {
        this.runTime = runTime;
    }

    public void setSignIndexSrc(int signIndexSrc) {
        this.signIndexSrc = signIndexSrc;
    }

    public void setSignPostion(int signPostion) {
        this.signPostion = signPostion;
    }

    /**
     * As with JavaBean boolean fields named isX, the setters for isStart, isEnd and the page and
     * row flags drop the is prefix.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    public void setStartCanvasX(float startCanvasX) {
        this.startCanvasX = startCanvasX;
    }

    public void setStartDs(float startDs) {
        this.startDs = startDs;
    }

    public void setStartPageSign(boolean startPageSign) {
        isStartPageSign = startPageSign;
    }

    public void setStartRowSign(boolean startRowSign) {
        isStartRowSign = startRowSign;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    @Override
    public String toString() {
        return "MusicSignIPBSignModel{" +
                "totalQuePosition=" + totalQuePosition +
                ", barPosition=" + barPosition +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", signPostion=" + signPostion +
                ", signIndexSrc=" + signIndexSrc +
                ", isStart=" + isStart +
                ", isEnd=" + isEnd +
                ", startX=" + startX +
                ", startY=" + startY +
                ", startCanvasX=" + startCanvasX +
                ", barY=" + barY +
                ", preDistance=" + preDistance +
                ", backDistance=" + backDistance +
                ", doubleSignDistance=" + doubleSignDistance +
                ", endX=" + endX +
                ", startTime=" + startTime +
                ", runTime=" + runTime +
                ", isEndPageSign=" + isEndPageSign +
                ", isStartPageSign=" + isStartPageSign +
                ", isStartRowSign=" + isStartRowSign +
                ", isEndRowSign=" + isEndRowSign +
                ", duration=" + duration +
                ", startDs=" + startDs +
                ", endDs=" + endDs +

                '}';
    }
}
