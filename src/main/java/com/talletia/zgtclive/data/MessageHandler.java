/*
 * Main-thread Handler singleton that forwards every non-null message to
 * LiveRoomManager.handleMessage, so messages posted from any thread are processed on the main
 * looper.
 */
package com.talletia.zgtclive.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlelor.util2.Logger;

public class MessageHandler extends Handler {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile MessageHandler instance;

    private MessageHandler() {
        super(Looper.getMainLooper());
    }

    public static MessageHandler getInstance() {
        if (instance == null) {
            synchronized (MessageHandler.class) {
                if (instance == null) {
                    instance = new MessageHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Exceptions from LiveRoomManager are caught and ignored, so one failing message does not
        // stop later ones.
        if (message != null)
            try {
                Logger.error("MHandlerManager", "msg" + message.what + "arg1" + message.arg1);
                LiveRoomManager.getInstance().handleMessage(message);
            } catch (Exception e) {
            }
    }
}
