// Part of a small working replacement for the IM SDK (the served one needs native libraries): a group or one-to-one conversation that sends messages.
package com.tencent.imsdk;

import java.util.Set;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user.isEmpty()) {
            failValue(manager, callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Set<String> members = manager.groups.get(peer);
        if (type == TIMConversationType.Group && (members == null || !members.contains(user))) {
            failValue(manager, callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + peer);
            return;
        }
        message.setSender(user);
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(message);
            }
        });
        manager.deliver(type, peer, message);
    }

    private static void failValue(TIMManager manager, final TIMValueCallBack<TIMMessage> callBack, final int code, final String desc) {
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }
}
