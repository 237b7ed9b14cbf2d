/*
 * A mutable, serializable record for one bar of a score image. It holds the bar's drawing
 * coordinates, its timing and meter values, its repeat flags, where it sits in page and row terms,
 * and the list of MusicSignIPBSignModel entries that belong to it. Values only pass through
 * getters and setters; nothing is computed or checked, so callers must fill each field themselves.
 * getClone builds an independent copy of every scalar field and a new list. That new list holds
 * the same element objects as the original.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSignIPBarModel implements Serializable{
    /**
     * position, indexSrc and totalBarQuePosition are three separate ints that are set and copied
     * independently; no method here keeps them in step with each other.
     */
    private int position;
    private int indexSrc;
    private float width;
    /**
     * startX, startSignX, startY, endX, endY and width are stored independently, and no method
     * derives width from the start and end coordinates, so updating one leaves the others
     * unchanged.
     */
    private float startX; //生成图片的开始X坐标
    private float startSignX; //实际谱子的StartX
    /**
     * This is a long while startTime, totalTime and pauseTime are floats; arithmetic that mixes
     * them widens the long to float.
     */
    private long statSignTime; //小节线谱子偏移时间
    private float startY;
    private float endX;
    private float endY;
    private float startTime;
    private float totalTime;
    /**
     * beats, beatsType, speed and divisions stay 0 until set, so any caller that divides by them
     * must handle a bar whose meter was never filled in.
     */
    private int beats;
    private int beatsType;
    private int speed;
    private float pauseTime;

    /**
     * repeateType and beat_unit default to null, and toString prints that in quotes, for example
     * repeateType='null'.
     */
    private String repeateType;
    /**
     * Boolean getters and setters drop the "is" prefix on the setter side: isStartReapte() pairs
     * with setStartReapte(boolean), and likewise for the other five flags.
     */
    private boolean isStartReapte;
    private boolean isEndReapte;
    private int pagePosition;
    private int rowPosition;
    private boolean isNewPage;
    private boolean isNewRow;
    private boolean isEndRow;
    private boolean isEndPage;
    private int divisions;
    private String beat_unit;
    private int totalBarQuePosition;

    /**
     * Starts as an empty list, so a new bar never returns null from the getter unless null is
     * passed to the setter. The getter hands out this live list, so adding through it changes this
     * bar.
     */
    private List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();

    public MusicSignIPBarModel() {
    }

    public String getBeat_unit() {
        return beat_unit;
    }

    public int getBeats() {
        return beats;
    }

    public int getBeatsType() {
        return beatsType;
    }

    /**
     * Copies each scalar field through its setter, then wraps the current elements in a new
     * ArrayList. For example, if the original list is [a, b], adding c to the clone's list leaves
     * the original at [a, b], but changing a's fields shows through both bars.
     */
    public MusicSignIPBarModel getClone() {
        MusicSignIPBarModel musicSignIPBarModel = new MusicSignIPBarModel();
        musicSignIPBarModel.setPosition(position);
        musicSignIPBarModel.setIndexSrc(indexSrc);
        musicSignIPBarModel.setWidth(width);
        musicSignIPBarModel.setStartX(startX);
        musicSignIPBarModel.setStartSignX(startSignX);
        musicSignIPBarModel.setStatSignTime(statSignTime);
        musicSignIPBarModel.setStartY(startY);
        musicSignIPBarModel.setEndX(endX);
        musicSignIPBarModel.setEndY(endY);
        musicSignIPBarModel.setStartTime(startTime);
        musicSignIPBarModel.setTotalTime(totalTime);
        musicSignIPBarModel.setBeats(beats);
        musicSignIPBarModel.setBeatsType(beatsType);
        musicSignIPBarModel.setSpeed(speed);
        musicSignIPBarModel.setPauseTime(pauseTime);
        musicSignIPBarModel.setRepeateType(repeateType);
        musicSignIPBarModel.setStartReapte(isStartReapte);
        musicSignIPBarModel.setEndReapte(isEndReapte);
        musicSignIPBarModel.setPagePosition(pagePosition);
        musicSignIPBarModel.setRowPosition(rowPosition);
        musicSignIPBarModel.setNewPage(isNewPage);
        musicSignIPBarModel.setNewRow(isNewRow);
        musicSignIPBarModel.setEndRow(isEndRow);
        musicSignIPBarModel.setEndPage(isEndPage);
        musicSignIPBarModel.setDivisions(divisions);
        musicSignIPBarModel.setBeat_unit(beat_unit);
        musicSignIPBarModel.setTotalBarQuePosition(totalBarQuePosition);
        // addAll throws NullPointerException if the list was set to null, so cloning requires a
        // non-null list.
        List<MusicSignIPBSignModel> musicSignIPBSignModelList1 = new ArrayList<>();
        musicSignIPBSignModelList1.addAll(musicSignIPBSignModelList);
        musicSignIPBarModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList1);
        return musicSignIPBarModel;
    }

    public int getDivisions() {
        return divisions;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getIndexSrc() {
        return indexSrc;
    }

    public List<MusicSignIPBSignModel> getMusicSignIPBSignModelList() {
        return musicSignIPBSignModelList;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public float getPauseTime() {
        return pauseTime;
    }

    public int getPosition() {
        return position;
    }

    public String getRepeateType() {
        return repeateType;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public int getSpeed() {
        return speed;
    }

    public float getStartSignX() {
        return startSignX;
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

    public long getStatSignTime() {
        return statSignTime;
    }

    public int getTotalBarQuePosition() {
        return totalBarQuePosition;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public float getWidth() {
        return width;
    }

    public boolean isEndPage() {
        return isEndPage;
    }

    public boolean isEndReapte() {
        return isEndReapte;
    }

    public boolean isEndRow() {
        return isEndRow;
    }

    public boolean isNewPage() {
        return isNewPage;
    }

    public boolean isNewRow() {
        return isNewRow;
    }

    public boolean isStartReapte() {
        return isStartReapte;
    }

    public void setBeat_unit(String beat_unit) {
        this.beat_unit = beat_unit;
    }

    public void setBeats(int beats) {
        this.beats = beats;
    }

    public void setBeatsType(int beatsType) {
        this.beatsType = beatsType;
    }

    public void setDivisions(int divisions) {
        this.divisions = divisions;
    }

    public void setEndPage(boolean endPage) {
        isEndPage = endPage;
    }

    public void setEndReapte(boolean endReapte) {
        isEndReapte = endReapte;
    }

    public void setEndRow(boolean endRow) {
        isEndRow = endRow;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setIndexSrc(int indexSrc) {
        this.indexSrc = indexSrc;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list appear in
     * this bar and in its toString.
     */
    public void setMusicSignIPBSignModelList(List<MusicSignIPBSignModel> musicSignIPBSignModelList) {
        this.musicSignIPBSignModelList = musicSignIPBSignModelList;
    }

    public void setNewPage(boolean newPage) {
        isNewPage = newPage;
    }

    public void setNewRow(boolean newRow) {
        isNewRow = newRow;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPauseTime(float pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepeateType(String repeateType) {
        this.repeateType = repeateType;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartReapte(boolean startReapte) {
        isStartReapte = startReapte;
    }

    public void setStartSignX(float startSignX) {
        this.startSignX = startSignX;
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

    public void setStatSignTime(long statSignTime) {
        this.statSignTime = statSignTime;
    }

    public void setTotalBarQuePosition(int totalBarQuePosition) {
        this.totalBarQuePosition = totalBarQuePosition;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order and ends with the list's own toString, so a bar
        // with no entries ends with "musicSignIPBSignModelList=[]}".
        return "MusicSignIPBarModel{" +
                "position=" + position +
                ", indexSrc=" + indexSrc +
                ", width=" + width +
                ", startX=" + startX +
                ", startSignX=" + startSignX +
                ", statSignTime=" + statSignTime +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                ", beats=" + beats +
                ", beatsType=" + beatsType +
                ", speed=" + speed +
                ", pauseTime=" + pauseTime +
                ", repeateType='" + repeateType + '\'' +
                ", isStartReapte=" + isStartReapte +
                ", isEndReapte=" + isEndReapte +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", isNewPage=" + isNewPage +
                ", isNewRow=" + isNewRow +
                ", isEndRow=" + isEndRow +
                ", isEndPage=" + isEndPage +
                ", divisions=" + divisions +
                ", beat_unit='" + beat_unit + '\'' +
                ", totalBarQuePosition=" + totalBarQuePosition +
                ", musicSignIPBSignModelList=" + musicSignIPBSignModelList +
                '}';
    }
}
