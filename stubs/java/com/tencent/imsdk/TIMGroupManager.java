// Part of a small working replacement for the IM SDK (the served one needs native libraries): joining and leaving groups.
package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * A group id not yet seen is created here on first join, unlike the IM SDK, where applying to
     * join a group that does not exist fails.
     */
    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        final TIMManager manager = TIMManager.getInstance();
        final String user = manager.getLoginUser();
        if (user.isEmpty()) {
            manager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            manager.fail(callBack, TIMManager.ERR_INVALID_PARAMS, "group id empty");
            return;
        }
        Set<String> members = manager.groups.get(groupId);
        if (members == null) {
            members = new HashSet<>();
            manager.groups.put(groupId, members);
        }
        members.add(user);
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
                if (manager.userConfig.groupEventListener != null) {
                    manager.userConfig.groupEventListener.onGroupTipsEvent(new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId, user));
                }
            }
        });
    }

    public void quitGroup(String groupId, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        Set<String> members = manager.groups.get(groupId);
        if (members == null || !members.remove(manager.getLoginUser())) {
            manager.fail(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupId);
            return;
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }
}
