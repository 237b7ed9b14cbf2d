/*
 * Plain serializable holder for one bar's values: start and end coordinates, a position, an
 * original and a corrected note value, two integer counts, a pause value and a time. It has no
 * logic, and every field is read and written only through its getter and setter pair. Setters
 * store whatever they are given without range checks, so callers must keep the values consistent
 * themselves.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class MusicBarModel implements Serializable {
    private float sX;
    private float sY;
    /**
     * Starts at 0 until setPosition is called; the other numeric fields also start at 0 under
     * Java's defaults.
     */
    private int position = 0;
    private float dsSrc;//原始的音符时值 类型=1  代表是全音符
    /**
     * Kept beside dsSrc so the corrected value can change without losing the original; both use
     * the same scale, with 1 meaning a whole note.
     */
    private float dsDst;//修正音符时值 类型=1  代表是全音符
    private int ft;
    private int bt;
    private float pauseDs;
    private long tTime;
    private float eX;
    private float eY;

    public int getBt() {
        return bt;
    }

    public float getDsDst() {
        return dsDst;
    }

    public float getDsSrc() {
        return dsSrc;
    }

    public int getFt() {
        return ft;
    }

    public float getPauseDs() {
        return pauseDs;
    }

    public int getPosition() {
        return position;
    }

    public float geteX() {
        return eX;
    }

    public float geteY() {
        return eY;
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

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setDsDst(float dsDst) {
        this.dsDst = dsDst;
    }

    public void setDsSrc(float dsSrc) {
        this.dsSrc = dsSrc;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setPauseDs(float pauseDs) {
        this.pauseDs = pauseDs;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void seteX(float eX) {
        this.eX = eX;
    }

    public void seteY(float eY) {
        this.eY = eY;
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
        return "MusicBarModel{" +
                "sX=" + sX +
                ", eX=" + eX +
                ", position=" + position +
                ", dsSrc=" + dsSrc +
                ", dsDst=" + dsDst +
                ", ft=" + ft +
                ", bt=" + bt +
                ", pauseDs=" + pauseDs +
                ", tTime=" + tTime +
                '}';
    }
}
