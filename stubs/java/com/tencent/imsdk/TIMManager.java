// Part of a small working replacement for the IM SDK (the served one needs native libraries): login, listeners and the in-process delivery of messages to the members of a group.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager instance = new TIMManager();

    final Handler handler = new Handler(Looper.getMainLooper());
    /** Group id to the users in it. */
    final Map<String, Set<String>> groups = new HashMap<>();
    /** User to the message listeners added while that user was logged in. */
    private final Map<String, List<TIMMessageListener>> listeners = new HashMap<>();
    private String loginUser = "";
    TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return instance;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * Any non-empty signature is accepted and no server is contacted, unlike the IM SDK, whose
     * login has its service check the signature.
     */
    public void login(final String user, String userSig, final TIMCallBack callBack) {
        if (user == null || user.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(callBack, ERR_INVALID_PARAMS, "user or sig empty");
            return;
        }
        loginUser = user;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
                if (userConfig.connectionListener != null) {
                    userConfig.connectionListener.onConnected();
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        if (loginUser.isEmpty()) {
            fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (Set<String> members : groups.values()) {
            members.remove(loginUser);
        }
        loginUser = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public void addMessageListener(TIMMessageListener listener) {
        List<TIMMessageListener> list = listeners.get(loginUser);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(loginUser, list);
        }
        list.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        for (List<TIMMessageListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Hands the message to every other user of the conversation, on the main thread. */
    void deliver(TIMConversationType type, String peer, final TIMMessage message) {
        Set<String> receivers = new HashSet<>();
        if (type == TIMConversationType.Group) {
            Set<String> members = groups.get(peer);
            if (members != null) {
                receivers.addAll(members);
            }
        } else {
            receivers.add(peer);
        }
        receivers.remove(message.getSender());
        for (String receiver : receivers) {
            List<TIMMessageListener> list = listeners.get(receiver);
            if (list == null) {
                continue;
            }
            for (final TIMMessageListener listener : new ArrayList<>(list)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNewMessages(Collections.singletonList(message));
                    }
                });
            }
        }
    }

    void fail(final TIMCallBack callBack, final int code, final String desc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }
}
