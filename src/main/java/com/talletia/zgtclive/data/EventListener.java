/*
 * Receiver for events relayed by EventDispatcher: an id, a name and a Bundle.
 */
package com.talletia.zgtclive.data;

import android.os.Bundle;

public interface EventListener {
    void onEvent(int eventId, String eventName, Bundle bundle);
}
