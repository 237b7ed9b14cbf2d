/*
 * Callback that receives score counts and a right-answer percentage.
 */
package com.talvalio.book.genpulianxi;

public interface ScoreListener {
    void onScoreUpdated(int totalNumber, int totalRight, int totalWrong, int percentRight);
}
