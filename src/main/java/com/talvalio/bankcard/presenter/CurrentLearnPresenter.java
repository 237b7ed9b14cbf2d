/*
 * Loads three paged lists of recently studied items (music, textbooks, video courses) from the
 * network and passes each result to a callback that the caller registers for that list. Each list
 * keeps its own page counter, a saved previous page and two in-flight flags. A refresh restarts at
 * page 0, and a load-more asks for the next page. While either flag of a list is set, both refresh
 * and load-more for that list are dropped after closing the caller's indicator, so each list has
 * at most one request in flight. A response with code 0 counts as success, and a failed load-more
 * rolls its counter back.
 */
package com.talvalio.bankcard.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util2.Logger;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.models.CurrentLearnMusic;
import com.melvolor.models.CurrentLearnTextBook;
import com.melvolor.models.CurrentLearnVideoCourse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no reference to the views it serves. Results leave only through the three callback fields,
 * and the RefreshRootLayout argument is used only to close an indicator when a call is dropped.
 */
public class CurrentLearnPresenter {

    /**
     * Callback fields are read when a response arrives, not when the request is sent. A callback
     * set or cleared while a request is in flight therefore decides whether that result is
     * delivered, and a null callback means the result is discarded once the flags are reset.
     */
    private MusicCallback musicCallback;
    private TextBookCallback textBookCallback;
    private VideoCourseCallback videoCourseCallback;
    /**
     * Holds the current page and the page to fall back to, per list. Example: at page 2 a
     * load-more saves 2 and asks for 3. On failure it restores 2, so the next load-more asks for 3
     * again instead of 4.
     */
    private int musicPage, musicPrevPage, textBookPage, textBookPrevPage, videoCoursePage, videoCoursePrevPage;
    /**
     * Per list, Loading marks a refresh in flight and LoadingMore marks a load-more. Each is set
     * before the request and cleared first in both the success and error listeners, so later calls
     * are not blocked after any outcome.
     */
    private boolean musicLoading, musicLoadingMore, textBookLoading, textBookLoadingMore, videoCourseLoading, videoCourseLoadingMore;

    // 获取最近学习的音乐
    public void refreshMusic(RefreshRootLayout page) {

        // A busy list drops the refresh without calling back. The refresh indicator is closed here
        // so the view does not wait for an answer that never comes. A null page is accepted.
        if (musicLoading || musicLoadingMore) {
            if (page != null) {
                page.finishRefresh();
            }
            return;
        }

        // A refresh always restarts from page 0, whatever page load-more had reached. The previous
        // page is left untouched because refresh failures never roll back.
        musicPage = 0;
        musicLoading = true;

        Map<String, String> params = new HashMap<>();
        // The session token is read fresh on every request, so a change of login takes effect on
        // the next call.
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(musicPage));

        ApiRequests.getBestNewAlbum(params, new Response.Listener<CurrentLearnMusic>() {
            @Override
            public void onResponse(CurrentLearnMusic response) {

                // Cleared before any callback runs, so a callback may start another refresh or
                // load-more from inside itself.
                musicLoading = false;

                // There are three outcomes. Code 0 passes the data list on, another code passes
                // the server's message, and a null body reports an empty message.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (musicCallback != null) {
                            musicCallback.onRefreshSuccess(response.getData());
                        }
                    } else {
                        if (musicCallback != null) {
                            musicCallback.onRefreshFailed(response.getMessage());
                        }
                    }
                } else {
                    if (musicCallback != null) {
                        musicCallback.onRefreshFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse failures reach the callback only as an empty message. The
                // error itself goes only to the log.
                musicLoading = false;
                if (musicCallback != null) {
                    musicCallback.onRefreshFailed("");
                }
                Logger.error("tag", "volleyError:" + error);
            }
        });

    }

    public void loadMoreMusic(RefreshRootLayout page) {

        // Uses the same busy check as refresh, but page is dereferenced without a null test, so
        // callers must pass a real layout here.
        if (musicLoading || musicLoadingMore) {
            page.finishLoadMore();
            return;
        }

        // The old page is saved before incrementing so every failure path below can undo the step.
        musicPrevPage = musicPage;
        musicPage++;
        musicLoadingMore = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(musicPage));

        ApiRequests.getBestNewAlbum(params, new Response.Listener<CurrentLearnMusic>() {
            @Override
            public void onResponse(CurrentLearnMusic response) {

                musicLoadingMore = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (musicCallback != null) {
                            musicCallback.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        // A non-zero code undoes the increment, so a retry asks for the same page
                        // rather than skipping one.
                        musicPage = musicPrevPage;
                        if (musicCallback != null) {
                            musicCallback.onLoadMoreFailed(response.getMessage());
                        }
                    }
                } else {
                    musicPage = musicPrevPage;
                    if (musicCallback != null) {
                        musicCallback.onLoadMoreFailed("");
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                musicLoadingMore = false;
                // Transport errors roll the page back the same way as failures reported by the
                // server.
                musicPage = musicPrevPage;
                if (musicCallback != null) {
                    musicCallback.onLoadMoreFailed("");
                }
                Logger.error("tag", "volleyError:" + error);
            }
        });

    }

    // 获取教材
    public void refreshTextBooks(RefreshRootLayout page) {

        // Applies the same guard and page handling as the music list to the textbook counters and
        // flags. A null page is accepted here.
        if (textBookLoading || textBookLoadingMore) {
            if (page != null) {
                page.finishRefresh();
            }
            return;
        }

        textBookPage = 0;
        textBookLoading = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(textBookPage));

        // Textbook results follow the same outcome rules as music: code 0 gives data, another code
        // gives the server message, and a null body gives an empty message.
        ApiRequests.getTextbookLog(params, new Response.Listener<CurrentLearnTextBook>() {
            @Override
            public void onResponse(CurrentLearnTextBook response) {
                textBookLoading = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookCallback != null) {
                            textBookCallback.onRefreshSuccess(response.getData());
                        }
                    } else {
                        if (textBookCallback != null) {
                            textBookCallback.onRefreshFailed(response.getMessage());
                        }
                    }
                } else {
                    if (textBookCallback != null) {
                        textBookCallback.onRefreshFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                textBookLoading = false;
                if (textBookCallback != null) {
                    textBookCallback.onRefreshFailed("");
                }
                Logger.error("tag", "volleyError:" + error);
            }
        });

    }

    public void loadMoreTextBooks(RefreshRootLayout page) {

        if (textBookLoading || textBookLoadingMore) {
            // As with music, page must be non-null when a textbook request is already running.
            page.finishLoadMore();
            return;
        }

        // Saved before the increment so each failure path at the end can restore it.
        textBookPrevPage = textBookPage;
        textBookPage++;
        textBookLoadingMore = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(textBookPage));

        ApiRequests.getTextbookLog(params, new Response.Listener<CurrentLearnTextBook>() {
            @Override
            public void onResponse(CurrentLearnTextBook response) {

                textBookLoadingMore = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookCallback != null) {
                            textBookCallback.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        textBookPage = textBookPrevPage;
                        if (textBookCallback != null) {
                            textBookCallback.onLoadMoreFailed(response.getMessage());
                        }
                    }
                } else {
                    textBookPage = textBookPrevPage;
                    if (textBookCallback != null) {
                        textBookCallback.onLoadMoreFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                textBookLoadingMore = false;
                // Restores the page after a transport error so the next load-more requests the
                // same page again.
                textBookPage = textBookPrevPage;
                if (textBookCallback != null) {
                    textBookCallback.onLoadMoreFailed("");
                }
                Logger.error("tag", "volleyError:" + error);
            }
        });

    }

    // 获取课程
    public void refreshVideoCourses(RefreshRootLayout page) {

        // Applies the same guard as the other two lists to the video course flags. A refresh is
        // ignored while a load-more of courses is still pending.
        if (videoCourseLoading || videoCourseLoadingMore) {
            if (page != null) {
                page.finishRefresh();
            }
            return;
        }

        videoCoursePage = 0;
        videoCourseLoading = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(videoCoursePage));

        // Course results follow the same outcome rules, and only the course callback is notified.
        ApiRequests.getVideoCourseLog(params, new Response.Listener<CurrentLearnVideoCourse>() {
            @Override
            public void onResponse(CurrentLearnVideoCourse response) {

                videoCourseLoading = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (videoCourseCallback != null) {
                            videoCourseCallback.onRefreshSuccess(response.getData());
                        }
                    } else {
                        if (videoCourseCallback != null) {
                            videoCourseCallback.onRefreshFailed(response.getMessage());
                        }
                    }
                } else {
                    if (videoCourseCallback != null) {
                        videoCourseCallback.onRefreshFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                videoCourseLoading = false;
                if (videoCourseCallback != null) {
                    videoCourseCallback.onRefreshFailed("");
                }
                Logger.error("tag", "volleyError:" + error);
            }
        });

    }

    public void loadMoreVideoCourses(RefreshRootLayout page) {

        if (videoCourseLoading || videoCourseLoadingMore) {
            // As with the other lists, page must be non-null when a course request is already
            // running.
            page.finishLoadMore();
            return;
        }

        // Example: with videoCoursePage at 0 after a refresh, this requests page 1 and keeps 0 as
        // the fallback.
        videoCoursePrevPage = videoCoursePage;
        videoCoursePage++;
        videoCourseLoadingMore = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("page", String.valueOf(videoCoursePage));

        ApiRequests.getVideoCourseLog(params, new Response.Listener<CurrentLearnVideoCourse>() {
            @Override
            public void onResponse(CurrentLearnVideoCourse response) {

                videoCourseLoadingMore = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (videoCourseCallback != null) {
                            videoCourseCallback.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        videoCoursePage = videoCoursePrevPage;
                        if (videoCourseCallback != null) {
                            videoCourseCallback.onLoadMoreFailed(response.getMessage());
                        }
                    }
                } else {
                    videoCoursePage = videoCoursePrevPage;
                    if (videoCourseCallback != null) {
                        videoCourseCallback.onLoadMoreFailed("");
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                videoCourseLoadingMore = false;
                // Rolls back after a transport error so a failed page is fetched again on the next
                // attempt.
                videoCoursePage = videoCoursePrevPage;
                if (videoCourseCallback != null) {
                    videoCourseCallback.onLoadMoreFailed("");
                }
                Logger.error("tag", "volleyError:" + error);
            }
        });
    }

    /**
     * Refresh and load-more results arrive through separate methods, so the caller can tell a
     * first page from a later one. The presenter keeps no copy of the lists.
     */
    public interface MusicCallback {
        void onRefreshSuccess(List<CurrentLearnMusic.DataBean> dataBeanList);

        void onRefreshFailed(String msg);

        void onLoadMoreSuccess(List<CurrentLearnMusic.DataBean> dataBeanList);

        void onLoadMoreFailed(String msg);
    }

    public void setMusicCallback(MusicCallback musicCallback) {
        this.musicCallback = musicCallback;
    }

    public interface TextBookCallback {
        void onRefreshSuccess(List<CurrentLearnTextBook.DataBean> dataBeanList);

        void onRefreshFailed(String msg);

        void onLoadMoreSuccess(List<CurrentLearnTextBook.DataBean> dataBeanList);

        void onLoadMoreFailed(String msg);
    }

    public void setTextBookCallback(TextBookCallback callback) {
        this.textBookCallback = callback;
    }

    public interface VideoCourseCallback {
        void onRefreshSuccess(List<CurrentLearnVideoCourse.DataBean> dataBeanList);

        void onRefreshFailed(String msg);

        void onLoadMoreSuccess(List<CurrentLearnVideoCourse.DataBean> dataBeanList);

        void onLoadMoreFailed(String msg);
    }

    public void setVideoCourseCallback(VideoCourseCallback callback) {
        this.videoCourseCallback = callback;
    }

}
