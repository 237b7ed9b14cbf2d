/*
 * Groups one page's rows as a list of MusicSignIPRowModel, next to a separate list of Integer bar
 * positions. Both lists start empty and are handed out and replaced by reference, with no copying
 * or cross-checking between them.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSignImagePageModel implements Serializable{
    /**
     * Starting both lists empty means a new page never returns null from either getter, unless
     * null is passed to the setter.
     */
    private List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();
    private List<Integer> musicSignIPBarPostionList = new ArrayList<>();

    public MusicSignImagePageModel() {
    }

    public List<Integer> getMusicSignIPBarPostionList() {
        return musicSignIPBarPostionList;
    }

    public List<MusicSignIPRowModel> getMusicSignIPRowModelList() {
        return musicSignIPRowModelList;
    }

    public void setMusicSignIPBarPostionList(List<Integer> musicSignIPBarPostionList) {
        this.musicSignIPBarPostionList = musicSignIPBarPostionList;
    }

    public void setMusicSignIPRowModelList(List<MusicSignIPRowModel> musicSignIPRowModelList) {
        this.musicSignIPRowModelList = musicSignIPRowModelList;
    }

    @Override
    public String toString() {
        return "MusicSignImagePageModel{" +
                "musicSignIPRowModelList=" + musicSignIPRowModelList +
                ", musicSignIPBarPostionList=" + musicSignIPBarPostionList +
                '}';
    }
}
