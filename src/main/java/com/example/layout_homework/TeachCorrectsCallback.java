/*
 * Receives the input bar's voice press, cancel-pending, return and reset events, and the text to
 * send.
 */
package com.example.layout_homework;

public interface TeachCorrectsCallback {
    void onVoiceCancelPending(String text);
    void onVoiceReturn(String text);
    void onVoicePress(String text);
    void sendText(String text);
    void onVoiceReset();
}
