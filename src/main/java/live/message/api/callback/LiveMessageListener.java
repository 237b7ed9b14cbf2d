package live.message.api.callback;

import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**
 * Receives the live room messages that are meant for a chat screen (type 20), set through
 * LiveRoomManager.setMessageListener.
 */
public interface LiveMessageListener {
    void onMessage(ZgTcLiveMessage message);
}
