/*
 * Handles a tap in the message popup by reading the tapped label back from chatActivity.menuItems
 * at index tag. A save label hands the write-storage permission and a MenuPermissionCallback to
 * SoulPermission. A copy label puts the message content on the clipboard under the label "chat".
 */
package com.talvalio.conversation;

import android.Manifest;
import android.view.View;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.PopupMenuManager;
import com.melvolor.models.ChatDetailList;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.b;

import org.cocos2dx.lib.R;

class MessageMenuListener implements PopupMenuManager.OnItemClickListener {
    final ChatActivity chatActivity;
    /**
     * The long-pressed message, fixed when showMessageMenu builds the menu; both actions use its
     * content.
     */
    final ChatDetailList.DataBean bean;

    MessageMenuListener(ChatActivity activity, ChatDetailList.DataBean bean) {
        this.chatActivity = activity;
        this.bean = bean;
    }

    @Override
    public void onItemClick(View view, int index, int tag, String sureText) {
        if (chatActivity.menuItems != null && chatActivity.menuItems.length >= tag) {
            String panelTag = chatActivity.menuItems[tag];
            // Labels are compared as strings, so they must come from the same resources
            // showMessageMenu used to build the menu.
            if (CommonUtils.isEqualOrBothEmpty(panelTag, chatActivity.getString(R.string.basetxt_preservation126))) {

                SoulPermission.l().f(b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE), new MenuPermissionCallback(this));

            } else if (CommonUtils.isEqualOrBothEmpty(panelTag, chatActivity.getString(R.string.basetxt_copy46))) {
                CommonUtils.copyToClipboard(chatActivity.activity, "chat", bean.getContent());
            }
        }
    }
}
