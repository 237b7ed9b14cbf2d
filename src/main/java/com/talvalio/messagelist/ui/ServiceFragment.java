/*
 * Tab page that previews the latest customer-service chat and drives an unread tag on the host tab
 * layout. onViewCreated creates the ChatDataLoader, wires the listeners and starts a token check
 * whose result is stored through UserPrefs.setUserServer. Each onResume fetches the last chat; its
 * callback fills the preview text and time and sets the tab tag. Tapping the kefuLayout row opens
 * the conversation list or a chat screen, depending on the same stored flag.
 */
package com.talvalio.messagelist.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.TimeFormatter;
import com.dorlelor.views.view_common.tablayout.MTabLayoutWTag;
import com.talvalio.ActivityLauncher;
import com.talvalio.conversation.chat.ChatDataLoader;
import com.melvolor.models.UserServerLastChat;

import org.cocos2dx.lib.R;

public class ServiceFragment extends BaseFragment {
    private LinearLayout kefuLayout;
    private TextView timeView;
    private TextView contentView;
    private Context activity;


    /**
     * Hidden in onViewCreated, so its click handler acts only if the row is made visible again.
     */
    private LinearLayout consultLayout;


    private ChatDataLoader chatManager;

    private MTabLayoutWTag tabLayout;

    private void setupListeners() {
        kefuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while CommonUtils.isThrottledA(500) returns true.
                if (!CommonUtils.isThrottledA(500)) {
                    boolean isUserServer = UserPrefs.getInstance().isUserServer();
                    // Reads the flag written by the token check below; until that check answers,
                    // the flag holds whatever UserPrefs stored earlier.
                    if (isUserServer) {
                        ActivityLauncher.openConversationList(activity, "KeFuFrag", 0);

                    } else {
                        ActivityLauncher.openChat(activity, "KeFuFrag", 0, "", AppContext.getResources().getString(R.string.basetxt_customeservice166));

                    }
                }


            }
        });
        chatManager.setTokenCheckListener(new ChatDataLoader.TokenCheckListener() {
            @Override
            public void onError(String failMsg) {
                Logger.error("tag", "验证客服身份失败 failMsg:" + failMsg);
            }

            @Override
            public void onValid() {
                // The token check's only effect is this stored flag, which the click handler and
                // the last-chat callback read later.
                UserPrefs.getInstance().setUserServer(true);
            }

            @Override
            public void onInvalid() {
                UserPrefs.getInstance().setUserServer(false);
            }
        });

        chatManager.setLastChatListener(new ChatDataLoader.LastChatListener() {
            @Override
            public void onError(String failMag) {
                Logger.error("tag", "failMag:" + failMag);
            }

            @Override
            public void onSuccess(UserServerLastChat.DataBean dataBean) {
                if (dataBean != null) {
                    String type = dataBean.getContent_type();
                    String content = dataBean.getContent();
                    // Content type "1" replaces the message text with a fixed placeholder label.
                    if (CommonUtils.isEqualOrBothEmpty("1", type)) {
                        content = "[图片]";
                    }
                    if (contentView != null) {
                        contentView.setText(content);
                    }

                    // created_at is parsed to a long through parseLongSafe and shown as a short
                    // time text.
                    long time = CommonUtils.parseLongSafe(dataBean.getCreated_at());
                    String timeText = TimeFormatter.formatShort(time);
                    if (timeView != null) {
                        timeView.setText(timeText);
                    }
                    int unreadCount = 0;
                    boolean isUserServer = UserPrefs.getInstance().isUserServer();
                    // For a non-service user, a last chat with answer_id 0 never shows the tag. In
                    // every other case an unread last chat (is_read not 1) gives a count of 1. For
                    // example, answer_id 5 with is_read 0 gives 1, while answer_id 0 with is_read
                    // 0 gives 0 for a non-service user.
                    if (!isUserServer) {
                        if (dataBean.getAnswer_id() == 0) {
                            updateUnreadStatus(0);
                        } else {
                            int lastChatRead = dataBean.getIs_read();
                            if (lastChatRead != 1) {
                                unreadCount = 1;
                            }
                            updateUnreadStatus(unreadCount);
                        }
                    } else {

                        int lastChatRead = dataBean.getIs_read();
                        if (lastChatRead != 1) {
                            unreadCount = 1;
                        }
                        updateUnreadStatus(unreadCount);
                    }

                }
            }
        });


        consultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openSuggestionFeedback(activity, "KeFuFrag", 0);
                }
            }
        });
    }

    /**
     * The tab layout passed here is stored directly; without one, updateUnreadStatus changes
     * nothing.
     */
    public static ServiceFragment newInstance(MTabLayoutWTag tabLayout) {
        ServiceFragment serviceFragment = new ServiceFragment();
        serviceFragment.setTabLayout(tabLayout);
        return serviceFragment;
    }

    /**
     * A count above 0 turns on the tag of tab index 1, and anything else turns it off. Exceptions
     * from the tab layout are caught and printed instead of being rethrown.
     */
    private void updateUnreadStatus(int unreadCount) {
        Logger.error("tag", "fragment 未读客服消息：" + unreadCount);
        try {
            if (tabLayout != null) {
                if (unreadCount > 0) {
                    tabLayout.setTabTagStatus(1, true);
                } else {
                    tabLayout.setTabTagStatus(1, false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabLayout(MTabLayoutWTag tabLayout) {
        this.tabLayout = tabLayout;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.kefu_fragment1, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate.setBackgroundColor(Color.WHITE);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume so the preview and the tag update on return. chatManager is
        // created in onViewCreated, which runs before onResume.
        chatManager.fetchLastChat();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        chatManager = new ChatDataLoader();
        kefuLayout = view.findViewById(R.id.rl_kefu);
        timeView = view.findViewById(R.id.tv_time);
        contentView = view.findViewById(R.id.tv_content);
        consultLayout = view.findViewById(R.id.rl_consult);
        consultLayout.setVisibility(View.GONE);

        setupListeners();
        // The token check starts once per view creation, after the listener that stores its result
        // has been set.
        chatManager.checkToken();
    }


}
