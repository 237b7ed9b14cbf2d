/*
 * Wraps the chat-related server calls made through ApiRequests: token validation, two kinds of
 * message sending, online status, chat history, the paged conversation list, user tags and the
 * last chat. Each public request method builds a parameter map that always carries the stored
 * token, fires the request and routes the outcome to the one listener registered for that kind of
 * call. The handlers share one mapping: a null body gives ERROR_EMPTY_DATA and code 0 gives
 * success with the body's data. Any other code gives the server message, except in checkToken,
 * which reports onInvalid. A NoConnectionError gives ERROR_NO_CONNECTION and any other Volley
 * error gives ERROR_REQUEST_FAILED. Only the conversation list keeps state between calls: a page
 * counter and two in-flight flags shared by refresh and load-more.
 */
package com.talvalio.conversation.chat;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.CustomerConversationList;
import com.melvolor.models.SendChatMsg;
import com.melvolor.models.ServerOnlineStatus;
import com.melvolor.models.UserFindTagInfo;
import com.melvolor.models.UserServerLastChat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDataLoader {

    /**
     * One listener slot per kind of request. The handlers read the slot when the response arrives,
     * not when the request is sent, so a listener set or cleared while a request is in flight
     * decides who hears the result. A null slot simply drops the result.
     */
    private ConversationListener conversationListener;
    private ChatDetailListener chatDetailListener;
    private SendMessageListener sendMessageListener;
    private OnlineStatusListener onlineStatusListener;
    private ChatMsgListener chatMsgListener;
    private UserTagListener userTagListener;
    private LastChatListener lastChatListener;
    private TokenCheckListener tokenCheckListener;

    /**
     * Zero-based page of the conversation list last requested; refresh resets it to 0 and each
     * load-more advances it by one.
     */
    private int currentPage;
    /**
     * Page to restore when a load-more fails, captured just before currentPage is advanced.
     */
    private int lastPage;
    /**
     * isLoading marks a refresh in flight and isLoadingMore a load-more in flight. Either one
     * blocks both refreshConversations and loadMoreConversations, so the two never run together
     * against currentPage.
     */
    private boolean isLoading;
    private boolean isLoadingMore;

    /**
     * Result of sendChatMessage. Both callbacks echo the caller's localId so a pending message can
     * be matched to its outcome, but onSuccess takes it as the first argument and onError as the
     * second.
     */
    public interface ChatMsgListener {
        void onSuccess(String localId, SendChatMsg.DataBean dataBean);

        void onError(String error, String localId);
    }

    public void setChatMsgListener(ChatMsgListener listener) {
        chatMsgListener = listener;
    }

    /**
     * Three outcomes of checkToken: the server accepted the token, the server answered with a
     * non-zero code, or no usable answer came back.
     */
    public interface TokenCheckListener {
        void onValid();

        void onInvalid();

        void onError(String error);
    }

    public void setTokenCheckListener(TokenCheckListener tokenCheckListener) {
        this.tokenCheckListener = tokenCheckListener;
    }

    /**
     * Posts only the stored token. Unlike the other calls, a non-zero code is reported as
     * onInvalid without the server's message, while empty bodies and transport errors go to
     * onError.
     */
    public void checkToken() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.validateServer(
            params,
            new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel baseNetModel) {
                    if (baseNetModel != null) {
                        // Code 0 is the only value taken as a valid token.
                        if (baseNetModel.getCode() == 0) {
                            if (tokenCheckListener != null) {
                                tokenCheckListener.onValid();
                            }
                        } else {
                            if (tokenCheckListener != null) {
                                tokenCheckListener.onInvalid();
                            }
                        }
                    } else {
                        if (tokenCheckListener != null) {
                            tokenCheckListener.onError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    // NoConnectionError is split out so callers can tell a missing network from
                    // other failures; every other VolleyError, timeouts included, collapses into
                    // ERROR_REQUEST_FAILED.
                    if (volleyError instanceof NoConnectionError) {
                        if (tokenCheckListener != null) {
                            tokenCheckListener.onError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (tokenCheckListener != null) {
                            tokenCheckListener.onError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }


    /**
     * Outcome of sendMessage; success carries no data from the response.
     */
    public interface SendMessageListener {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Sends free text tied to the stored user id, not to a target user, through
     * addServerBackMessage; a non-zero code reports the server's message via onError.
     */
    public void sendMessage(String message) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());
        params.put("content", message);
        ApiRequests.addServerBackMessage(
            params,
            new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel baseNetModel) {
                    if (baseNetModel != null) {
                        if (baseNetModel.getCode() == 0) {
                            if (sendMessageListener != null) {
                                sendMessageListener.onSuccess();
                            }
                        } else {
                            if (sendMessageListener != null) {
                                sendMessageListener.onError(baseNetModel.getMessage());
                            }
                        }
                    } else {
                        if (sendMessageListener != null) {
                            sendMessageListener.onError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (sendMessageListener != null) {
                            sendMessageListener.onError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (sendMessageListener != null) {
                            sendMessageListener.onError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }

    public interface OnlineStatusListener {
        void onSuccess(ServerOnlineStatus.DataBean status);

        void onError(String error);
    }

    /**
     * Asks for the online status using only the token; on code 0 the body's data object is passed
     * straight to onSuccess without a null check.
     */
    public void fetchOnlineStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getServerOnlineStatus(
            params,
            new Response.Listener<ServerOnlineStatus>() {
                @Override
                public void onResponse(ServerOnlineStatus baseNetModel) {
                    if (baseNetModel != null) {
                        if (baseNetModel.getCode() == 0) {
                            if (onlineStatusListener != null) {
                                onlineStatusListener.onSuccess(baseNetModel.getData());
                            }
                        } else {
                            if (onlineStatusListener != null) {
                                onlineStatusListener.onError(baseNetModel.getMessage());
                            }
                        }
                    } else {
                        if (onlineStatusListener != null) {
                            onlineStatusListener.onError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (onlineStatusListener != null) {
                            onlineStatusListener.onError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (onlineStatusListener != null) {
                            onlineStatusListener.onError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }


    /**
     * Receives one batch of chat history requested by loadChatDetails.
     */
    public interface ChatDetailListener {
        void onSuccess(List<ChatDetailList.DataBean> list);

        void onError(String error);
    }

    /**
     * Requests messages with userId, sending lastMessageTime as the date parameter. Both strings
     * go into the map unchanged, and this class keeps no cursor of its own, so the caller supplies
     * the value for each following batch.
     */
    public void loadChatDetails(String userId, String lastMessageTime) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("target_user_id", userId);
        params.put("date", lastMessageTime);
        ApiRequests.getServerChatDetail(
            params,
            new Response.Listener<ChatDetailList>() {
                @Override
                public void onResponse(ChatDetailList chatDetailList) {
                    if (chatDetailList != null) {
                        if (chatDetailList.getCode() == 0) {
                            if (chatDetailListener != null) {
                                chatDetailListener.onSuccess(chatDetailList.getData());
                            }
                        } else {
                            if (chatDetailListener != null) {
                                chatDetailListener.onError(chatDetailList.getMessage());
                            }
                        }
                    } else {
                        if (chatDetailListener != null) {
                            chatDetailListener.onError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (chatDetailListener != null) {
                            chatDetailListener.onError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (chatDetailListener != null) {
                            chatDetailListener.onError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }

    /**
     * Refresh and load-more report through separate callbacks, so the listener knows whether a
     * list came from page 0 or from a later page.
     */
    public interface ConversationListener {
        void onRefreshSuccess(List<CustomerConversationList.DataBean> list);

        void onRefreshError(String error);

        void onLoadMoreSuccess(List<CustomerConversationList.DataBean> list);

        void onLoadMoreError(String error);
    }

    /**
     * Starts over at page 0. If a refresh or load-more is already running, it only ends the
     * layout's refresh indicator and returns, reporting nothing to the listener. refreshRootLayout
     * is not touched on the normal path, so ending the indicator after a real request is up to the
     * listener.
     */
    public void refreshConversations(final RefreshRootLayout refreshRootLayout) {
        if (isLoading || isLoadingMore) {
            if (refreshRootLayout != null) {
                refreshRootLayout.finishRefresh();
            }
            return;
        }
        isLoading = true;
        // Reset before the request rather than on success, so even a failed refresh leaves the
        // next load-more asking for page 1.
        currentPage = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(currentPage));
        ApiRequests.getServerList(
            params,
            new Response.Listener<CustomerConversationList>() {
                @Override
                public void onResponse(CustomerConversationList consultListModel) {
                    // Cleared before any callback runs, so a listener may start another list
                    // request from inside the callback without being stopped by the guard.
                    isLoading = false;
                    if (consultListModel != null) {
                        if (consultListModel.getCode() == 0) {
                            if (conversationListener != null) {
                                conversationListener.onRefreshSuccess(consultListModel.getData());
                            }
                        } else {
                            if (conversationListener != null) {
                                conversationListener.onRefreshError(consultListModel.getMessage());
                            }
                        }
                    } else {
                        if (conversationListener != null) {
                            conversationListener.onRefreshError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Cleared on the error path too; otherwise both list requests would stay
                    // blocked from then on.
                    isLoading = false;
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (conversationListener != null) {
                            conversationListener.onRefreshError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (conversationListener != null) {
                            conversationListener.onRefreshError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }

    /**
     * Fetches the next page, and returns without any callback while a list request is running.
     * Example: after a refresh currentPage is 0, so this saves lastPage = 0 and asks for page 1.
     * On success the counter stays at 1 and the next call asks for 2; on any failure it goes back
     * to 0 and a retry asks for page 1 again.
     */
    public void loadMoreConversations() {
        if (isLoading || isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // Saved before advancing so each failure path can roll back to it.
        lastPage = currentPage;
        currentPage++;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(currentPage));
        ApiRequests.getServerList(
            params,
            new Response.Listener<CustomerConversationList>() {
                @Override
                public void onResponse(CustomerConversationList consultListModel) {
                    isLoadingMore = false;
                    if (consultListModel != null) {
                        // Success keeps the advanced page even when the returned list is empty, so
                        // the next call asks for the page after it.
                        if (consultListModel.getCode() == 0) {
                            if (conversationListener != null) {
                                conversationListener.onLoadMoreSuccess(consultListModel.getData());
                            }
                        } else {
                            // Non-zero code: undo the advance so the same page is requested next
                            // time.
                            currentPage = lastPage;
                            if (conversationListener != null) {
                                conversationListener.onLoadMoreError(consultListModel.getMessage());
                            }
                        }
                    } else {
                        currentPage = lastPage;
                        if (conversationListener != null) {
                            conversationListener.onLoadMoreError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    isLoadingMore = false;
                    // A transport failure rolls back the same way before the listener is told, so
                    // a retry started from onLoadMoreError asks for the same page.
                    currentPage = lastPage;
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (conversationListener != null) {
                            conversationListener.onLoadMoreError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (conversationListener != null) {
                            conversationListener.onLoadMoreError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }

    public void setUserTagListener(UserTagListener userTagListener) {
        this.userTagListener = userTagListener;
    }

    public interface UserTagListener {
        void onSuccess(UserFindTagInfo.DataBean dataBean);

        void onError(String message);
    }

    /**
     * Looks up tags for the given userId, sent as user_id. In sendMessage, by contrast, user_id is
     * the stored id of the current user.
     */
    public void findUserTags(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("user_id", userId);
        ApiRequests.getUserFindServer(
            params,
            new Response.Listener<UserFindTagInfo>() {
                @Override
                public void onResponse(UserFindTagInfo userFindTagInfo) {
                    if (userFindTagInfo != null) {
                        if (userFindTagInfo.getCode() == 0) {
                            if (userTagListener != null) {
                                userTagListener.onSuccess(userFindTagInfo.getData());
                            }
                        } else {
                            if (userTagListener != null) {
                                userTagListener.onError(userFindTagInfo.getMessage());
                            }
                        }
                    } else {
                        if (userTagListener != null) {
                            userTagListener.onError(AppContext.ERROR_EMPTY_DATA);
                        }

                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (userTagListener != null) {
                            userTagListener.onError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (userTagListener != null) {
                            userTagListener.onError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }

    public interface LastChatListener {
        void onSuccess(UserServerLastChat.DataBean dataBean);
        
        void onError(String error);
    }

    public void setLastChatListener(LastChatListener lastChatListener) {
        this.lastChatListener = lastChatListener;
    }

    /**
     * Requests the last chat with only the token and hands the body's data to the listener on code
     * 0.
     */
    public void fetchLastChat() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getUserLastChat(
            params,
            new Response.Listener<UserServerLastChat>() {
                @Override
                public void onResponse(UserServerLastChat userFindTagInfo) {
                    if (userFindTagInfo != null) {
                        if (userFindTagInfo.getCode() == 0) {
                            if (lastChatListener != null) {
                                lastChatListener.onSuccess(userFindTagInfo.getData());
                            }
                        } else {
                            if (lastChatListener != null) {
                                lastChatListener.onError(userFindTagInfo.getMessage());
                            }
                        }
                    } else {
                        if (lastChatListener != null) {
                            lastChatListener.onError(AppContext.ERROR_EMPTY_DATA);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (lastChatListener != null) {
                            lastChatListener.onError(AppContext.ERROR_NO_CONNECTION);
                        }
                    } else {
                        if (lastChatListener != null) {
                            lastChatListener.onError(AppContext.ERROR_REQUEST_FAILED);
                        }
                    }
                }
            }
        );
    }


    /**
     * Sends one chat message of the given contentType to targetUserId. localId is never sent to
     * the server; the handlers capture it and return it on every outcome so the caller can update
     * the matching local message.
     */
    public void sendChatMessage(String targetUserId, String content, String contentType, final String localId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("target_user_id", targetUserId);
        params.put("content", content);
        params.put("content_type", contentType);
        ApiRequests.sendServerMessage(
            params,
            new Response.Listener<SendChatMsg>() {
                @Override
                public void onResponse(SendChatMsg sendChatMsg) {
                    if (sendChatMsg != null) {
                        if (sendChatMsg.getCode() == 0) {
                            if (chatMsgListener != null) {
                                chatMsgListener.onSuccess(localId, sendChatMsg.getData());
                            }
                        } else {
                            if (chatMsgListener != null) {
                                chatMsgListener.onError(sendChatMsg.getMessage(), localId);
                            }
                        }
                    } else {
                        if (chatMsgListener != null) {
                            chatMsgListener.onError(AppContext.ERROR_EMPTY_DATA, localId);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "volleyError:" + volleyError);
                    if (volleyError instanceof NoConnectionError) {
                        if (chatMsgListener != null) {
                            chatMsgListener.onError(AppContext.ERROR_NO_CONNECTION, localId);
                        }
                    } else {
                        if (chatMsgListener != null) {
                            chatMsgListener.onError(AppContext.ERROR_REQUEST_FAILED, localId);
                        }
                    }
                }
            }
        );
    }


    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    public void setChatDetailListener(ChatDetailListener chatDetailListener) {
        this.chatDetailListener = chatDetailListener;
    }

    public void setOnlineStatusListener(OnlineStatusListener onlineStatusListener) {
        this.onlineStatusListener = onlineStatusListener;
    }

    public void setConversationListener(ConversationListener conversationListener) {
        this.conversationListener = conversationListener;
    }
}
