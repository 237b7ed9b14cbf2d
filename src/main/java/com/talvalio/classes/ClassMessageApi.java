package com.talvalio.classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibClassNoticeNoRead;
import com.melvolor.models.LibMessageList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class message requests. The work and notice lists page independently, each with its own page
 * number and busy flags. Both report to the single MessageListListener, so the callback alone does
 * not say which type it belongs to.
 */
public class ClassMessageApi {

    public interface PlaceholderListener {
    }

    public interface MessageListListener {
        void onError(String message);

        void onSuccess(List<LibMessageList.DataBean> dataList);

        void onLoadMoreError(String message);

        void onLoadMoreSuccess(List<LibMessageList.DataBean> dataList);
    }

    private MessageListListener messageListListener;
    // work 类型分页
    private int workPage;
    /**
     * Holds the page from before a load-more so a failed load-more can roll back. Example: at page
     * 3 a load-more asks for 4; if it fails, workPage returns to 3 and the next load-more asks for
     * 4 again.
     */
    private int previousWorkPage;
    /**
     * At most one work request runs at a time, because refresh and load-more each refuse to start
     * while either flag is set. The flags are plain fields, so calls are expected on the main
     * thread, where Volley delivers its callbacks.
     */
    private boolean workRefreshing;
    private boolean workLoadingMore;


    // 公告页
    private int noticePage;
    /**
     * Same roll-back rule as previousWorkPage, applied to the notice list.
     */
    private int previousNoticePage;
    private boolean noticeRefreshing;
    private boolean noticeLoadingMore;

    public void trackMessageRead() {
        RequestManager.getInstance().cancelAll("app_class_message_read");
    }


    public interface NoticeReadListener {
        void onError(String message);

        void onSuccess(List<LibClassNoticeNoRead.DataBean> dataList);
    }

    /**
     * 标记已读
     */
    public void markNoticeRead(String msgId, String isShowComment) {
        // Sends is_read "1". markNoticeUnread posts to the same endpoint with is_read "0", and
        // each method reports to its own listener, so read and unread results never cross.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("msg_id", msgId);
        params.put("is_read", "1");
        params.put("is_show_comment", isShowComment);
        ApiRequests.getClassMessageRead(params, new Response.Listener<LibClassNoticeNoRead>() {
            @Override
            public void onResponse(LibClassNoticeNoRead response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (readListener != null) {
                            readListener.onSuccess(response.getData());
                        }
                    } else {
                        if (readListener != null) {
                            readListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (readListener != null) {
                        readListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (readListener != null) {
                    readListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }


    public interface NoticeUnreadListener {
        void onError(String message);

        void onSuccess(List<LibClassNoticeNoRead.DataBean> dataList);
    }

    /**
     * 标记未读
     */
    public void markNoticeUnread(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("msg_id", msgId);
        params.put("is_read", "0");
        params.put("is_show_comment", "");
        ApiRequests.getClassMessageRead(params, new Response.Listener<LibClassNoticeNoRead>() {
            @Override
            public void onResponse(LibClassNoticeNoRead response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (unreadListener != null) {
                            unreadListener.onSuccess(response.getData());
                        }
                    } else {
                        if (unreadListener != null) {
                            unreadListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (unreadListener != null) {
                        unreadListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (unreadListener != null) {
                    unreadListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }


    public interface CommentListener {
        void onError(String message);

        void onSuccess();
    }

    private CommentListener commentListener;
    private NoticeReadListener readListener;
    private NoticeUnreadListener unreadListener;

    /**
     * Success carries no data, so nothing of the new comment comes back to the caller.
     */
    public void sendComment(String classId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);
        params.put("content", content);

        ApiRequests.sendClassNotice(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (commentListener != null) {
                            commentListener.onSuccess();
                        }
                    } else {
                        if (commentListener != null) {
                            commentListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (commentListener != null) {
                        commentListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (commentListener != null) {
                    commentListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    public void setReadListener(NoticeReadListener readListener) {
        this.readListener = readListener;
    }

    public void setUnreadListener(NoticeUnreadListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setPlaceholderListener(PlaceholderListener placeholderListener) {
        // 传入的监听不会被保存
    }

    public void setMessageListListener(MessageListListener messageListListener) {
        this.messageListListener = messageListListener;
    }

    public void refreshWorkMessages(String classId, final RefreshRootLayout refreshLayout) {
        // A refresh asked for while a work refresh or load-more is pending is dropped, not queued.
        // Its indicator is stopped here so it does not spin for a request that never starts. When
        // the request does go out, refreshLayout is not touched, and the caller has to stop the
        // indicator from its listener.
        if (workRefreshing || workLoadingMore) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            return;
        }
        workRefreshing = true;
        // Refresh always restarts at page 1. The page stays 1 whether or not the refresh succeeds,
        // so the next load-more asks for page 2.
        workPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "work");
        params.put("page", String.valueOf(workPage));
        ApiRequests.getClassMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                // The flag is cleared before the listener runs. A listener that starts another
                // request from this callback is then not turned away by the busy check.
                workRefreshing = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListListener != null) {
                            // Refresh results go to onSuccess/onError and load-more results to the
                            // onLoadMore pair, so the caller can tell a fresh first page from an
                            // extra one.
                            messageListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (messageListListener != null) {
                            messageListListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (messageListListener != null) {
                        messageListListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                workRefreshing = false;
                if (messageListListener != null) {
                    messageListListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    public void loadMoreWorkMessages(String classId, final RefreshRootLayout refreshLayout) {
        // Same guard as refresh, but it stops the load-more indicator instead.
        if (workRefreshing || workLoadingMore) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        workLoadingMore = true;
        // Saves the current page before advancing, so every failure path below can restore it.
        previousWorkPage = workPage;
        workPage = previousWorkPage + 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "work");
        params.put("page", String.valueOf(workPage));
        ApiRequests.getClassMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                workLoadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListListener != null) {
                            // On success the advanced page is kept, with no check on what came
                            // back, so the next load-more asks for the page after it.
                            messageListListener.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        workPage = previousWorkPage;
                        if (messageListListener != null) {
                            messageListListener.onLoadMoreError(response.getMessage());
                        }
                    }
                } else {
                    workPage = previousWorkPage;
                    if (messageListListener != null) {
                        messageListListener.onLoadMoreError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                workLoadingMore = false;
                // A transport failure rolls the page back the same way as a bad code or a null
                // body.
                workPage = previousWorkPage;
                if (messageListListener != null) {
                    messageListListener.onLoadMoreError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });

    }

    public void refreshNoticeMessages(String classId, final RefreshRootLayout refreshLayout) {
        // Follows the work refresh rules but uses the notice flags, so a work request in flight
        // does not block it.
        if (noticeRefreshing || noticeLoadingMore) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            return;
        }

        noticeRefreshing = true;
        noticePage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "notice");
        params.put("page", String.valueOf(noticePage));
        ApiRequests.getClassMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                noticeRefreshing = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListListener != null) {
                            messageListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (messageListListener != null) {
                            messageListListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (messageListListener != null) {
                        messageListListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                noticeRefreshing = false;
                if (messageListListener != null) {
                    messageListListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });

    }

    public void loadMoreNoticeMessages(String classId, final RefreshRootLayout refreshLayout) {
        // Same guard as loadMoreWorkMessages, using the notice flags.
        if (noticeRefreshing || noticeLoadingMore) {
            refreshLayout.finishLoadMore();
            return;
        }

        noticeLoadingMore = true;
        // Same save-and-advance as the work list; the three failure paths below restore
        // previousNoticePage.
        previousNoticePage = noticePage;
        noticePage = previousNoticePage + 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "notice");
        params.put("page", String.valueOf(noticePage));
        ApiRequests.getClassMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                // Cleared first, for the same reason as in the refresh callbacks.
                noticeLoadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListListener != null) {
                            messageListListener.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        noticePage = previousNoticePage;
                        if (messageListListener != null) {
                            messageListListener.onLoadMoreError(response.getMessage());
                        }
                    }
                } else {
                    noticePage = previousNoticePage;
                    if (messageListListener != null) {
                        messageListListener.onLoadMoreError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                noticeLoadingMore = false;
                noticePage = previousNoticePage;
                if (messageListListener != null) {
                    messageListListener.onLoadMoreError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

}
