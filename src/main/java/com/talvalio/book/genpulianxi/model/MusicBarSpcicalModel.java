/*
 * Serializable holder for one special rule inside a piece: a position, an original note value, two
 * counts, two times, a special type with its speed, and a jump type. MusicBarOutModel keeps a list
 * of these objects. Setters store values unchecked, and position starts at 0.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class MusicBarSpcicalModel implements Serializable {

    private int position = 0;
    private float dsSrc;//原始的音符时值 类型=1  代表是全音符
    private int ft;
    private int bt;
    /**
     * tTime has a setter but no getter, so after it is set it shows up only in toString.
     */
    private long tTime;
    private long sTime;
    private int spcType;//特殊模块的类型 1---连线 2---挪音标 3---慢速 4--升  5---降  6---吉它
    private int speed;//慢速=6 4----7字 吉它=80
    /**
     * Like spcType and speed, this is a bare int; no code here limits it to the two listed jump
     * kinds.
     */
    private int jipType;//跳转特殊类型  1---小节之间跳  2---=小节内部跳

    public int getBt() {
        return bt;
    }

    public float getDsSrc() {
        return dsSrc;
    }

    public int getFt() {
        return ft;
    }

    public int getJipType() {
        return jipType;
    }

    public int getPosition() {
        return position;
    }


    public int getSpcType() {
        return spcType;
    }


    public int getSpeed() {
        return speed;
    }

    public long getsTime() {
        return sTime;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setDsSrc(float dsSrc) {
        this.dsSrc = dsSrc;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setJipType(int jipType) {
        this.jipType = jipType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpcType(int spcType) {
        this.spcType = spcType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public void settTime(long tTime) {
        this.tTime = tTime;
    }

    @Override
    public String toString() {
        return "MusicBarSpcicalModel{" +
                "position=" + position +
                ", dsSrc=" + dsSrc +
                ", ft=" + ft +
                ", bt=" + bt +
                ", tTime=" + tTime +
                ", sTime=" + sTime +
                ", spcType=" + spcType +
                ", speed=" + speed +
                ", jipType=" + jipType +
                '}';
    }
}
