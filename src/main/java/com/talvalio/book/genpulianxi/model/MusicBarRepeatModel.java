/*
 * Serializable holder for a bar range, given as minBar and maxBar, together with a text. Nothing
 * checks that minBar is not greater than maxBar; the ints start at 0 and the text at null until
 * set.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class MusicBarRepeatModel implements Serializable {
    private int minBar;
    private int maxBar;
    private String barQueTxt;

    public String getBarQueTxt() {
        return barQueTxt;
    }

    public int getMaxBar() {
        return maxBar;
    }

    public int getMinBar() {
        return minBar;
    }

    public void setBarQueTxt(String barQueTxt) {
        this.barQueTxt = barQueTxt;
    }

    public void setMaxBar(int maxBar) {
        this.maxBar = maxBar;
    }

    public void setMinBar(int minBar) {
        this.minBar = minBar;
    }

    @Override
    public String toString() {
        return "MusicBarRepeatModel{" +
                "minBar=" + minBar +
                ", maxBar=" + maxBar +
                ", barQueTxt='" + barQueTxt + '\'' +
                '}';
    }
}
