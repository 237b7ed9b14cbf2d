package com.dorlelor.events.listener;

/**
 * A screen told of network changes and of messages addressed to it by tag.
 */
public interface NetMessageListener {
    void onNetDisconnected();

    void onNetStateChanged(String tag, boolean hasWiFiNet, int netType);

    void onMessage(String type, String tag);
}
