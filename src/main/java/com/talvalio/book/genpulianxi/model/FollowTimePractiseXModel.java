/*
 * Holds the data for one follow-along session: a score image model, a list of paged image models,
 * a list of bar models, and a map from a string key to an integer division. Callers fill the map
 * with addChildToDivisionsMap before reading it with getChildFromDivisionsMap. The lists start
 * empty and can be replaced whole by their setters. Getters return the live lists, so changes made
 * through them land in this object.
 */
package com.talvalio.book.genpulianxi.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowTimePractiseXModel implements Serializable {
    private MusicSignImageModel musicSignImageModel;//乐谱的图片模型
    private List<MusicSignImagePageModel> musicSignImagePageModels = new ArrayList<>();//乐谱图片分页模型
    private List<String> musicSignIPBarRepeats = new ArrayList<>();//跟练签的复调列表
    /**
     * Keys are unique, so adding the same key twice keeps only the last division given.
     */
    private HashMap<String, Integer> divisionsMap = new HashMap<>();//音轨的DIV 用于区分音轨
    private List<MusicSignIPBarModel> musicSignIPBarModelList = new ArrayList<>();

    public void addChildToDivisionsMap(String key, int division) {
        divisionsMap.put(key, division);
    }

    /**
     * A key that was never added yields 1 and an error log line instead of a failure. The
     * containsKey check comes first so that a missing key never unboxes a null Integer.
     */
    public int getChildFromDivisionsMap(String key) {
        if (divisionsMap.containsKey(key)) {
            return divisionsMap.get(key);
        }
        Log.e("TAG","获取音轨的DIV失败 注意"+key);
        return 1;
    }

    public List<MusicSignIPBarModel> getMusicSignIPBarModelList() {
        return musicSignIPBarModelList;
    }

    public MusicSignImageModel getMusicSignImageModel() {
        return musicSignImageModel;
    }

    public List<MusicSignImagePageModel> getMusicSignImagePageModels() {
        return musicSignImagePageModels;
    }

    public void setMusicSignIPBarModelList(List<MusicSignIPBarModel> musicSignIPBarModelList) {
        this.musicSignIPBarModelList = musicSignIPBarModelList;
    }

    public void setMusicSignImageModel(MusicSignImageModel musicSignImageModel) {
        this.musicSignImageModel = musicSignImageModel;
    }

    public void setMusicSignImagePageModels(List<MusicSignImagePageModel> musicSignImagePageModels) {
        this.musicSignImagePageModels = musicSignImagePageModels;
    }

    @Override
    public String toString() {
        return "FollowTimePractiseXModel{" +
                "musicSignImageModel=" + musicSignImageModel +

                '}';
    }

}
