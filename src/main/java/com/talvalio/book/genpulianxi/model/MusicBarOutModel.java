/*
 * Layout and timing settings for placing bars over a score image. It holds pixel sizes of the
 * source picture, margins, spacing, row and bar counts, and default beat and speed values, plus a
 * list of special-score texts and a list of per-bar rule models. Every numeric field has a
 * built-in default that its setter can overwrite. An object that is never set therefore describes
 * a 1334 by 750 picture with 17 bars on 5 rows, 2 rows per page. Fields have package access, so
 * classes in the same package can read or write them without the accessors.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.List;

public class MusicBarOutModel implements Serializable {


    /**
     * Pixel sizes here are measured on the source picture. With the defaults, one normal bar takes
     * 247 of the 1334 source pixels, about 18.5 percent of the width.
     */
    float nomalBarW = 247;//常规每小节的宽度
    float srcPicW = 1334;//原始图片的宽 像素
    float srcPicH = 750;//原始图片的高 像素
    float pdH = 207;//上下评读的高度 像素

    float nomalStartBarL = 138;//常规开头小节左边间距 像素
    float nomalStartBarLM = 50;//其他行的小节开头的左边间距 像素
    float fstStartBarLM = 90;//第一个小节的左边间距 像素
    float nomalEndBarRM = 128;//常规的结尾小节右边间距 像素

    float nomalBarVSpacing = 69;//常规音符的纵向间距 像素 1.83
    float firstBarT = 123;//第一行的五线谱顶部间距 像素

    /**
     * With the defaults, 5 rows at 2 per page gives 5 / 2 = 2.5, which is three pages if a partial
     * page counts. This class computes no page count itself.
     */
    int pageRowNum = 2;//每页的行数
    int totoalRowNum = 5;//总行数

    int nomalft = 4; //常规的预备拍数
    int nomalbt = 4;//常规的节拍数
    int nomalSpeed = 60;//常规的速度

    /**
     * Nothing here checks the bar count against totoalRowNum or the bar width, so changing one
     * does not adjust the others.
     */
    int totalBarNum = 17;//总小节数
    float lastEndBarRM = 309;//末尾的结束小节的右边间距



    /**
     * Unlike the numeric fields, these two lists have no default and stay null until their setters
     * are called, so readers have to allow for null.
     */
    List<String> spMusicSquTxts;//特殊曲子的谱子
    List<MusicBarSpcicalModel> musicBarSpcicalModels;//曲子的规则


    public float getFirstBarT() {
        return firstBarT;
    }

    public float getFstStartBarLM() {
        return fstStartBarLM;
    }

    public float getLastEndBarRM() {
        return lastEndBarRM;
    }

    public List<MusicBarSpcicalModel> getMusicBarSpcicalModels() {
        return musicBarSpcicalModels;
    }

    public float getNomalBarVSpacing() {
        return nomalBarVSpacing;
    }

    public float getNomalBarW() {
        return nomalBarW;
    }

    public float getNomalEndBarRM() {
        return nomalEndBarRM;
    }

    public int getNomalSpeed() {
        return nomalSpeed;
    }

    public float getNomalStartBarL() {
        return nomalStartBarL;
    }

    public float getNomalStartBarLM() {
        return nomalStartBarLM;
    }

    public int getNomalbt() {
        return nomalbt;
    }

    public int getNomalft() {
        return nomalft;
    }

    public int getPageRowNum() {
        return pageRowNum;
    }

    public float getPdH() {
        return pdH;
    }

    public List<String> getSpMusicSquTxts() {
        return spMusicSquTxts;
    }

    public float getSrcPicH() {
        return srcPicH;
    }

    public float getSrcPicW() {
        return srcPicW;
    }

    public int getTotalBarNum() {
        return totalBarNum;
    }

    public int getTotoalRowNum() {
        return totoalRowNum;
    }

    public void setFirstBarT(float firstBarT) {
        this.firstBarT = firstBarT;
    }

    public void setFstStartBarLM(float fstStartBarLM) {
        this.fstStartBarLM = fstStartBarLM;
    }

    public void setLastEndBarRM(float lastEndBarRM) {
        this.lastEndBarRM = lastEndBarRM;
    }

    public void setMusicBarSpcicalModels(List<MusicBarSpcicalModel> musicBarSpcicalModels) {
        this.musicBarSpcicalModels = musicBarSpcicalModels;
    }

    public void setNomalBarVSpacing(float nomalBarVSpacing) {
        this.nomalBarVSpacing = nomalBarVSpacing;
    }

    public void setNomalBarW(float nomalBarW) {
        this.nomalBarW = nomalBarW;
    }

    public void setNomalEndBarRM(float nomalEndBarRM) {
        this.nomalEndBarRM = nomalEndBarRM;
    }

    public void setNomalSpeed(int nomalSpeed) {
        this.nomalSpeed = nomalSpeed;
    }

    public void setNomalStartBarL(float nomalStartBarL) {
        this.nomalStartBarL = nomalStartBarL;
    }

    public void setNomalStartBarLM(float nomalStartBarLM) {
        this.nomalStartBarLM = nomalStartBarLM;
    }

    public void setNomalbt(int nomalbt) {
        this.nomalbt = nomalbt;
    }

    public void setNomalft(int nomalft) {
        this.nomalft = nomalft;
    }

    public void setPageRowNum(int pageRowNum) {
        this.pageRowNum = pageRowNum;
    }

    public void setPdH(float pdH) {
        this.pdH = pdH;
    }

    public void setSpMusicSquTxts(List<String> spMusicSquTxts) {
        this.spMusicSquTxts = spMusicSquTxts;
    }

    public void setSrcPicH(float srcPicH) {
        this.srcPicH = srcPicH;
    }

    public void setSrcPicW(float srcPicW) {
        this.srcPicW = srcPicW;
    }

    public void setTotalBarNum(int totalBarNum) {
        this.totalBarNum = totalBarNum;
    }

    public void setTotoalRowNum(int totoalRowNum) {
        this.totoalRowNum = totoalRowNum;
    }

    @Override
    public String toString() {
        return "MusicBarOutModel{" +
                "nomalBarW=" + nomalBarW +
                ", srcPicW=" + srcPicW +
                ", srcPicH=" + srcPicH +
                ", pdH=" + pdH +
                ", nomalStartBarL=" + nomalStartBarL +
                ", nomalStartBarLM=" + nomalStartBarLM +
                ", fstStartBarLM=" + fstStartBarLM +
                ", nomalEndBarRM=" + nomalEndBarRM +
                ", nomalBarVSpacing=" + nomalBarVSpacing +
                ", firstBarT=" + firstBarT +
                ", pageRowNum=" + pageRowNum +
                ", totoalRowNum=" + totoalRowNum +
                ", nomalft=" + nomalft +
                ", nomalbt=" + nomalbt +
                ", nomalSpeed=" + nomalSpeed +
                ", totalBarNum=" + totalBarNum +
                ", lastEndBarRM=" + lastEndBarRM +
                ", spMusicSquTxts=" + spMusicSquTxts +
                ", musicBarSpcicalModels=" + musicBarSpcicalModels +
                '}';
    }

}
