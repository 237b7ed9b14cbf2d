/*
 * Declares a timestamp-and-timeout readiness check and command-keyed event and result callbacks.
 */
package com.dorlelor.callback;

import android.os.Bundle;

public interface EventCallback {
    boolean isReady(long curTs, long timeout);

    void onEvent(String cmd, int event, Bundle params);

    void onResult(String cmd, Bundle result);
}
