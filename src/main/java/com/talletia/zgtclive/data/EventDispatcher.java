/*
 * Process-wide relay that hands an event id, name and optional Bundle to at most one
 * EventListener; events sent while no listener is set are dropped, and setListener replaces any
 * earlier one.
 */
package com.talletia.zgtclive.data;

import android.os.Bundle;

public class EventDispatcher {
    private static EventDispatcher instance = new EventDispatcher();

    private EventDispatcher() {

    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    private EventListener listener;

    public void dispatch(int eventId, String eventName, Bundle bundle) {
        if (listener != null)
            listener.onEvent(eventId, eventName, bundle);
    }


    public void setListener(EventListener listener) {
        this.listener = listener;
    }
}
