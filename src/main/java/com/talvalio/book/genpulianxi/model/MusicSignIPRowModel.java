/*
 * A serializable holder for one row of the score image. It keeps the row's start and end
 * coordinates, four margin values and a list of Integer bar positions. All values are only stored
 * and returned, with no computation or validation.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSignIPRowModel implements Serializable{
    /**
     * The four row coordinates default to 0 and are set independently; nothing ties the end values
     * to the start values.
     */
    private float startRowX;
    private float startRowY;
    private float endRowX;
    private float endRowY;
    /**
     * These four margins are separate from any page-level margins elsewhere. Each keeps its own
     * value and defaults to 0.
     */
    private float left_margin_page;
    private float right_margin_page;
    private float top_margin_page;
    private float bottom_margin_page;

    /**
     * Holds boxed Integers, so list.remove(3) removes the element at index 3, while
     * list.remove(Integer.valueOf(3)) removes the value 3. The getter returns this live list.
     */
    private List<Integer> musicSignIPRBarPostionList = new ArrayList<>();

    public MusicSignIPRowModel() {
    }

    public float getBottom_margin_page() {
        return bottom_margin_page;
    }

    public float getEndRowX() {
        return endRowX;
    }

    public float getEndRowY() {
        return endRowY;
    }

    public float getLeft_margin_page() {
        return left_margin_page;
    }

    public List<Integer> getMusicSignIPRBarPostionList() {
        return musicSignIPRBarPostionList;
    }

    public float getRight_margin_page() {
        return right_margin_page;
    }

    public float getStartRowX() {
        return startRowX;
    }

    public float getStartRowY() {
        return startRowY;
    }

    public float getTop_margin_page() {
        return top_margin_page;
    }

    public void setBottom_margin_page(float bottom_margin_page) {
        this.bottom_margin_page = bottom_margin_page;
    }

    public void setEndRowX(float endRowX) {
        this.endRowX = endRowX;
    }

    public void setEndRowY(float endRowY) {
        this.endRowY = endRowY;
    }

    public void setLeft_margin_page(float left_margin_page) {
        this.left_margin_page = left_margin_page;
    }

    public void setMusicSignIPRBarPostionList(List<Integer> musicSignIPRBarPostionList) {
        this.musicSignIPRBarPostionList = musicSignIPRBarPostionList;
    }

    public void setRight_margin_page(float right_margin_page) {
        this.right_margin_page = right_margin_page;
    }

    public void setStartRowX(float startRowX) {
        this.startRowX = startRowX;
    }

    public void setStartRowY(float startRowY) {
        this.startRowY = startRowY;
    }

    public void setTop_margin_page(float top_margin_page) {
        this.top_margin_page = top_margin_page;
    }

    @Override
    public String toString() {
        // Reports only the four margins and the position list; the start and end row coordinates
        // do not appear in the output.
        return "MusicSignIPRowModel{" +
                "left_margin_page=" + left_margin_page +
                ", right_margin_page=" + right_margin_page +
                ", top_margin_page=" + top_margin_page +
                ", bottom_margin_page=" + bottom_margin_page +
                ", musicSignIPRBarPostionList=" + musicSignIPRBarPostionList +
                '}';
    }
}
