/*
 * Wraps the server calls behind a column content page: paged comment lists, content detail, column
 * id lookup, comment submission, subscribe, and a comment request keyed by comment id. Each public
 * method builds a parameter map from the stored user token plus the given ids, hands it to an
 * ApiRequests call with Volley listeners, and forwards the outcome to whichever callback was
 * registered through the matching setter. A response counts as success only when it is non-null
 * and its code is 0; anything else becomes an error string, taken from the response message or
 * from shared AppContext messages for empty responses and network failures. The two comment-list
 * methods share the busy flags and page counter, so only one list request runs at a time.
 * Callbacks must be set before a response arrives, since results for an unset callback are
 * dropped.
 */
package com.talvalio.column.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibColumnCommentList;
import com.melvolor.models.LibColumnDetail;
import com.melvolor.models.LibGetColumnId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：专栏专辑详情数据
 */

public class ColumnRequester {
    /**
     * True while a first-page comment request is in flight; checked together with loadingMore so
     * refresh and load-more never overlap.
     */
    private boolean loading;
    /**
     * True while a next-page comment request is in flight.
     */
    private boolean loadingMore;
    /**
     * Zero-based index of the comment page most recently requested; reset to 0 by loadComments and
     * advanced by loadMoreComments.
     */
    private int page;
    /**
     * Page value from before the last load-more, restored when that request fails so the same page
     * is asked for again next time.
     */
    private int previousPage;

    private CommentListCallback commentListener; // 评论列表数据回调
    private ColumnDetailCallback detailListener; // 详情数据回调
    private CommentSubmitCallback submitListener; // 评论发表回调
    private ColumnIdCallback idListener;
    private SubscribeCallback subscribeListener; // 订阅回调
    private CommentDeleteCallback deleteListener; // 删除评论

    /**
     * 请求评论列表
     */
    public void loadComments(String contentId, final RefreshRootLayout layout) {
        // When any list request is pending, the call only ends the layout's refresh animation and
        // returns; the layout is not used on the normal path.
        if (loading || loadingMore) {
            if (layout != null) {
                layout.finishRefresh();
            }
            return;
        }
        loading = true;
        // A refresh always restarts paging from page 0, discarding how far load-more had got.
        page = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("page", String.valueOf(page));

        ApiRequests.getColumnCommentList(params, new Response.Listener<LibColumnCommentList>() {
            @Override
            public void onResponse(LibColumnCommentList response) {
                // The flag is cleared before dispatching, so a callback may start another load
                // straight away.
                loading = false;
                if (response != null) {
                    // Code 0 means the page loaded; any other code passes the server's own message
                    // to onLoadError.
                    if (response.getCode() == 0) {
                        if (commentListener != null) {
                            commentListener.onLoaded(response.getData());
                        }
                    } else {
                        if (commentListener != null) {
                            commentListener.onLoadError(response.getMessage());
                        }
                    }
                } else {
                    if (commentListener != null) {
                        // A null response body is reported with the shared empty-response message
                        // rather than the network-error one.
                        commentListener.onLoadError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                if (commentListener != null) {
                    commentListener.onLoadError(AppContext.netErrorMsg);
                }
                // String concatenation turns a null error message into the text "null" here rather
                // than throwing.
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }

    /**
     * 请求更多评论
     */
    public void loadMoreComments(String contentId, final RefreshRootLayout layout) {
        // Same busy guard as loadComments, but it finishes the layout's load-more state instead of
        // its refresh state.
        if (loading || loadingMore) {
            if (layout != null) {
                layout.finishLoadMore();
            }
            return;
        }
        loadingMore = true;
        // Example: with page at 2, previousPage becomes 2 and page 3 is requested; if it fails,
        // page goes back to 2 so the next attempt asks for page 3 again.
        previousPage = page;
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("page", String.valueOf(page));

        ApiRequests.getColumnCommentList(params, new Response.Listener<LibColumnCommentList>() {
            @Override
            public void onResponse(LibColumnCommentList response) {
                // Cleared before the branches so every outcome, success or failure, frees the list
                // for the next request.
                loadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (commentListener != null) {
                            commentListener.onLoadedMore(response.getData());
                        }
                    } else {
                        // A non-zero code rolls the page back, so the failed page is not skipped.
                        page = previousPage;
                        if (commentListener != null) {
                            commentListener.onLoadMoreError(response.getMessage());
                        }
                    }
                } else {
                    // An empty response is treated like a failed page and rolled back too.
                    page = previousPage;
                    if (commentListener != null) {
                        commentListener.onLoadMoreError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingMore = false;
                // Network failure also rolls back before notifying the callback.
                page = previousPage;
                if (commentListener != null) {
                    commentListener.onLoadMoreError(AppContext.netErrorMsg);
                }
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }

    /**
     * 请求专辑详情
     */
    public void loadColumnDetail(String contentId, String columnId) {
        // No busy flag guards this request, so each call sends a new request and each response
        // reaches detailListener.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("column_id", columnId);

        ApiRequests.getColumnContentDetail(params, new Response.Listener<LibColumnDetail>() {
            @Override
            public void onResponse(LibColumnDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (detailListener != null) {
                            detailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (detailListener != null) {
                            detailListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (detailListener != null) {
                        detailListener.onError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailListener != null) {
                    detailListener.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }

    /**
     * 请求专栏ID
     */
    public void loadColumnId(String contentId) {
        // Looks up the column id for a piece of content; the result arrives as an int through
        // idListener.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("content_id", contentId);

        ApiRequests.getColumnId(params, new Response.Listener<LibGetColumnId>() {
            @Override
            public void onResponse(LibGetColumnId response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        LibGetColumnId.DataBean bean = response.getData();
                        // Code 0 with no data object is still reported as an error, using the
                        // shared no-data message.
                        if (bean != null) {
                            if (idListener != null) {
                                idListener.onSuccess(bean.getId());
                            }
                        } else {
                            if (idListener != null) {
                                idListener.onError(AppContext.noDataMsg);
                            }
                        }
                    } else {
                        if (idListener != null) {
                            idListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (idListener != null) {
                        idListener.onError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (idListener != null) {
                    idListener.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }

    /**
     * Each setter replaces any earlier callback; passing null makes the matching responses be
     * silently ignored.
     */
    public void setCommentListener(CommentListCallback callback) {
        this.commentListener = callback;
    }

    public void setDetailListener(ColumnDetailCallback callback) {
        this.detailListener = callback;
    }

    public void setSubmitListener(CommentSubmitCallback listener) {
        this.submitListener = listener;
    }

    public void setIdListener(ColumnIdCallback listener) {
        this.idListener = listener;
    }

    public void setSubscribeListener(SubscribeCallback listener) {
        this.subscribeListener = listener;
    }

    public void setDeleteListener(CommentDeleteCallback listener) {
        this.deleteListener = listener;
    }

    /**
     * 专辑评论列表回调
     */
    public interface CommentListCallback {
        /**
         * Called with the page-0 list from loadComments; the caller replaces its list.
         */
        void onLoaded(List<LibColumnCommentList.DataBean> commentList);
        /**
         * Called with a later page from loadMoreComments; the caller appends it.
         */
        void onLoadedMore(List<LibColumnCommentList.DataBean> commentList);
        /**
         * Errors are split by request kind so the caller knows whether a refresh or a load-more
         * failed.
         */
        void onLoadError(String errorMsg);
        void onLoadMoreError(String errorMsg);
    }

    /**
     * 专辑详情数据回调
     */
    public interface ColumnDetailCallback {
        void onSuccess(LibColumnDetail.DataBean bean);
        void onError(String errorMsg);
    }

    /**
     * 评论发表回调
     */
    public interface CommentSubmitCallback {
        void onSuccess();
        void onError(String errorMsg);
    }

    public interface ColumnIdCallback {
        /**
         * Receives the id read from the data object returned by loadColumnId.
         */
        void onSuccess(int columnId);
        void onError(String errorMsg);
    }

    public interface SubscribeCallback {
        /**
         * Receives the result of subscribe; success carries no data.
         */
        void onSuccess();
        void onError(String errorMsg);
    }

    /**
     * 评论删除回调
     */
    public interface CommentDeleteCallback {
        /**
         * Receives the same commentId that was passed to deleteComment, so the caller can find the
         * matching entry.
         */
        void onSuccess(String commentId);
        void onError(String errorMsg);
    }

    /**
     * Sends the comment text along with both ids; nothing prevents repeated submits, and success
     * carries no data back.
     */
    public void submitComment(String contentId, String columnId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("column_id", columnId);
        params.put("content", content);

        ApiRequests.commentColumn(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // Same null, code and network-error handling as the other requests, routed to
                // submitListener.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (submitListener != null) {
                            submitListener.onSuccess();
                        }
                    } else {
                        if (submitListener != null) {
                            submitListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (submitListener != null) {
                        submitListener.onError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (submitListener != null) {
                    submitListener.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }

    /**
     * Sends the token with both ids through ApiRequests.likeColumn and reports the outcome to
     * subscribeListener.
     */
    public void subscribe(String contentId, String columnId) {
        final Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("column_id", columnId);

        ApiRequests.likeColumn(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (subscribeListener != null) {
                            subscribeListener.onSuccess();
                        }
                    } else {
                        if (subscribeListener != null) {
                            subscribeListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (subscribeListener != null) {
                        subscribeListener.onError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (subscribeListener != null) {
                    subscribeListener.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }

    /**
     * commentId is final so the anonymous listener can capture it and echo it back on success.
     */
    public void deleteComment(final String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("comment_id", commentId);

        // Only the token and comment id are sent; the request goes through
        // ApiRequests.likeComment.
        ApiRequests.likeComment(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (deleteListener != null) {
                            deleteListener.onSuccess(commentId);
                        }
                    } else {
                        if (deleteListener != null) {
                            deleteListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (deleteListener != null) {
                        deleteListener.onError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure only the shared message is passed on; the id of the comment
                // is not included.
                if (deleteListener != null) {
                    deleteListener.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag","volleyError:"+error.getMessage());
            }
        });
    }
}
