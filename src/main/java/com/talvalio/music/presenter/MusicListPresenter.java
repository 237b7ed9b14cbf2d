/*
 * Loads a category's album list page by page: refreshMusicList starts again at page 0 and
 * loadMoreMusic asks for the next page. The two flags loading and loadingMore make the operations
 * exclusive. While either flag is set, a new call sends nothing and only stops the indicator on
 * the RefreshRootLayout it was given. Each response or error clears its own flag before the
 * listener is told. A failed load-more steps page back, so the next load-more asks for the same
 * page again. Keyword fields are sent empty, so only the category narrows the list.
 */
package com.talvalio.music.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.models.MusicAlbumListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐列表
 */
public class MusicListPresenter {
    private MusicListListener listener;
    /**
     * True from the moment a refresh is sent until its response or error arrives.
     */
    private boolean loading;
    /**
     * True from the moment a load-more is sent until its response or error arrives.
     */
    private boolean loadingMore;
    /**
     * Zero-based index of the last page requested: a refresh sets it to 0, each load-more adds 1
     * before sending, and a failed load-more subtracts 1.
     */
    private int page;

    public void refreshMusicList(String category_id, RefreshRootLayout refreshNestedScrollView) {
        // If either kind of request is still pending, no request is sent. For example, a refresh
        // made during a load-more only finishes the refresh indicator.
        if (!loading && !loadingMore) {
            loading = true;
            // Reset before sending, so after a refresh the first load-more asks for page 1 even if
            // the refresh itself fails.
            page = 0;

            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("token", UserPrefs.getInstance().getToken());
            stringMap.put("category_id", category_id);
            stringMap.put("keyword_type", "");
            stringMap.put("keyword", "");
            stringMap.put("page", String.valueOf(page));

            ApiRequests.getMusicAlbumList(stringMap, new Response.Listener<MusicAlbumListModel>() {
                @Override
                public void onResponse(MusicAlbumListModel response) {
                    // Cleared before the listener runs, so a refresh or load-more started from
                    // inside the callback is not refused by the guard.
                    loading = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (listener != null) {
                                listener.onMusicListLoaded(response.getData());
                            }
                        } else {
                            if (listener != null) {
                                listener.onMusicListError(response.getMessage());
                            }
                            Logger.error("tag", "获取相应分类的乐曲列表失败:" + response.getMessage());
                        }
                    } else {
                        if (listener != null) {
                            listener.onMusicListError("数据请求失败！无应答~");
                        }
                        Logger.error("tag", "获取相应分类的乐曲列表失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading = false;
                    if (listener != null) {
                        listener.onMusicListError("数据请求错误！服务器通信翻车啦~");
                    }
                    Logger.error("tag", "获取相应分类的乐曲列表失败 volleyError:" + error);
                }
            });
        } else {
            // When a call is skipped, no listener callback fires for it. The layout is used only
            // on this path, never when a request is sent.
            if (refreshNestedScrollView != null) {
                refreshNestedScrollView.finishRefresh();
            }
        }
    }

    public void loadMoreMusic(String category_id, RefreshRootLayout refreshNestedScrollView) {
        if (!loading && !loadingMore) {
            loadingMore = true;
            // Incremented before sending: after a refresh, the first load-more sends page 1 and
            // the second sends page 2.
            page++;

            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("token", UserPrefs.getInstance().getToken());
            stringMap.put("category_id", category_id);
            stringMap.put("keyword_type", "");
            stringMap.put("keyword", "");
            stringMap.put("page", String.valueOf(page));

            ApiRequests.getMusicAlbumList(stringMap, new Response.Listener<MusicAlbumListModel>() {
                @Override
                public void onResponse(MusicAlbumListModel response) {
                    // Cleared first for the same reason as in refresh: the listener may start the
                    // next request from its callback.
                    loadingMore = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (listener != null) {
                                listener.onMoreMusicLoaded(response.getData());
                            }
                        } else {
                            // Rolls back the failed page. If page 2 fails, page returns to 1 and
                            // the next load-more sends 2 again.
                            page--;
                            if (listener != null) {
                                listener.onMoreMusicError(response.getMessage());
                            }
                            Logger.error("tag", "获取更多相应分类的乐曲列表失败:" + response.getMessage());
                        }
                    } else {
                        page--;
                        if (listener != null) {
                            listener.onMoreMusicError("数据请求失败！无应答~");
                        }
                        Logger.error("tag", "获取更多相应分类的乐曲列表失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingMore = false;
                    // A transport error rolls back the page in the same way, so no page is skipped
                    // after a failed request.
                    page--;
                    if (listener != null) {
                        listener.onMoreMusicError("数据请求错误！服务器通信翻车啦~");
                    }
                    Logger.error("tag", "获取更多相应分类的乐曲列表失败 volleyError:" + error);
                }
            });
        } else {
            if (refreshNestedScrollView != null) {
                // The load-more indicator is finished on a skipped call, for example a load-more
                // attempted while a refresh is pending.
                refreshNestedScrollView.finishLoadMore();
            }
        }
    }

    public void setListener(MusicListListener listener) {
        this.listener = listener;
    }

    /**
     * The two list callbacks receive response.getData() directly, and the two error callbacks get
     * either the server's message or a fixed text.
     */
    public interface MusicListListener {
        void onMusicListLoaded(List<MusicAlbumListModel.DataBean> list);
        void onMusicListError(String message);
        void onMoreMusicLoaded(List<MusicAlbumListModel.DataBean> list);
        void onMoreMusicError(String message);
    }
}
