/*
 * Sends requests about one piece of homework: a teacher's correction, comments, likes on the work
 * and on single comments, and two ways of loading its details. Each result goes to a listener the
 * caller has registered. Every request method builds a parameter map that starts with the stored
 * user token. It passes the map to ApiRequests with an anonymous success listener and error
 * listener, and returns at once without a result. Replies are always sorted the same way: a null
 * model gives the empty-response message, code 0 gives onSuccess with the model's data, and any
 * other code gives onError with the server's message. Each operation has its own listener field,
 * filled through its own setter.
 */
package com.talvalio.homework.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHWPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;
import com.melvolor.models.TeachCorrectsHWModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one listener per operation, so a screen registers only the results it handles. The fields
 * start null, and every delivery checks for null, so a reply for an unset listener is dropped
 * without notice.
 */
public class HomeworkPresenter {
    private CompleteCallback completeCallback;
    private DetailCallback detailCallback;
    private CommentsCallback commentsCallback;
    private CommentPraiseCallback commentPraiseCallback;
    private PraiseCallback praiseCallback;
    private CorrectCallback correctCallback;
    private CommentSubmitCallback submitCallback;

    /**
     * Receives the outcome of submitCorrection. onSuccess gets the data of a code-0 reply exactly
     * as the model returns it; it is not checked for null here.
     */
    public interface CorrectCallback {
        void onSuccess(TeachCorrectsHWModel.DataBean dataBean);
        void onError(String message);
    }
    /**
     * Replaces any earlier listener. Passing null stops correction results from being delivered.
     */
    public void setCorrectCallback(CorrectCallback correctCallback) {
        this.correctCallback = correctCallback;
    }
    /**
     * Sends a correction for work_id. The favour argument goes to the server under the key
     * "score". voice_time is passed as given, so callers must format both values the way the
     * server expects.
     */
    public void submitCorrection(String work_id,String content,String favour,String voice_time) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("work_id", work_id);
        map.put("content", content);
        map.put("score", favour);
        map.put("voice_time", voice_time);
        // The listener field is read when the reply arrives, not when the request is sent.
        // Replacing or clearing correctCallback in between therefore changes who, if anyone, is
        // told.
        ApiRequests.commentHomework(map, new Response.Listener<TeachCorrectsHWModel>() {
            @Override
            public void onResponse(TeachCorrectsHWModel teachCorrectsHWModel) {
                // A null parsed model is reported as an error with the shared empty-response text,
                // never as success.
                if (teachCorrectsHWModel != null) {
                    // Only code 0 counts as success. Every other code, positive or negative, goes
                    // to onError with the server's own message.
                    if (teachCorrectsHWModel.getCode() == 0) {
                        if (correctCallback != null) {
                            correctCallback.onSuccess(teachCorrectsHWModel.getData());
                        }
                    } else {
                        if (correctCallback != null) {
                            correctCallback.onError(teachCorrectsHWModel.getMessage());
                        }
                    }
                } else {
                    if (correctCallback != null) {
                        correctCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logs before notifying, using the error's string form rather than getMessage.
                Logger.error("tag", "volleyError:" + volleyError);
                if (correctCallback != null) {
                    // The failure text is derived from the VolleyError by ApiRequests, not taken
                    // from the fixed network-error message that the comment and like requests use.
                    correctCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * onSuccess carries no data, because a comment reply is read only for its code and message.
     */
    public interface CommentSubmitCallback {
        void onSuccess();
        void onError(String message);
    }
    public void setSubmitCallback(CommentSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }
    /**
     * Posts a new comment on work_id. comments_id and p_id are always sent as empty strings, so
     * callers cannot set them through this method.
     */
    public void submitComment(String work_id,String content) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("work_id", work_id);
        map.put("content", content);
        map.put("comments_id", "");
        map.put("p_id", "");
        // The reply is parsed only as a BaseNetModel. The parameter name refers to a comment
        // model, but only getCode and getMessage are used.
        ApiRequests.setHomeworkComment(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel libHomeWorkComment) {
                if (libHomeWorkComment != null) {
                    if (libHomeWorkComment.getCode() == 0) {
                        if (submitCallback != null) {
                            submitCallback.onSuccess();
                        }
                    } else {
                        if (submitCallback != null) {
                            submitCallback.onError(libHomeWorkComment.getMessage());
                        }
                    }
                } else {
                    if (submitCallback != null) {
                        submitCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any transport failure is reported with the fixed network-error text. The
                // VolleyError detail reaches only the log, which is written after the listener
                // returns.
                if (submitCallback != null) {
                    submitCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
    /**
     * Receives the result of praiseHomework, with the data of a code-0 reply.
     */
    public interface PraiseCallback {
        void onSuccess(LibHWPraiseOrNo.DataBean dataBean);

        void onError(String message);
    }
    public void setPraiseCallback(PraiseCallback praiseCallback) {
        this.praiseCallback = praiseCallback;
    }
    /**
     * The flag is inverted into the request type: true sends "del" and false sends "add". The
     * caller therefore passes the state before the toggle, not the state it wants.
     */
    public void praiseHomework(String work_id,boolean isPraise) {
        String type;
        if (isPraise){
            type = "del";
        }else {
            type = "add";
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("work_id", work_id);
        map.put("type", type);
        // The reply goes to praiseCallback, which is read at delivery time like every other
        // listener here.
        ApiRequests.setWorkSupport(map, new Response.Listener<LibHWPraiseOrNo>() {
            @Override
            public void onResponse(LibHWPraiseOrNo libHWPraiseOrNo) {
                if (libHWPraiseOrNo != null) {
                    if (libHWPraiseOrNo.getCode() == 0) {
                        if (praiseCallback != null) {
                            praiseCallback.onSuccess(libHWPraiseOrNo.getData());
                        }
                    } else {
                        if (praiseCallback != null) {
                            praiseCallback.onError(libHWPraiseOrNo.getMessage());
                        }
                    }
                } else {
                    if (praiseCallback != null) {
                        praiseCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures yield only the fixed network-error text; the error detail is
                // logged afterwards.
                if (praiseCallback != null) {
                    praiseCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
    /**
     * Receives the result of praiseComment, kept apart from PraiseCallback so that likes on the
     * work and on its comments can be handled separately.
     */
    public interface CommentPraiseCallback {
        void onSuccess(LibHWCommentPraiseOrNo.DataBean dataBean);

        void onError(String message);
    }
    public void setCommentPraiseCallback(CommentPraiseCallback commentPraiseCallback) {
        this.commentPraiseCallback = commentPraiseCallback;
    }
    /**
     * Toggles like praiseHomework, but with an int flag. Only exactly 1 sends "del"; 0, 2, -1 or
     * any other value sends "add".
     */
    public void praiseComment(String comments_id, int isPraise) {
        String type;
        if (isPraise == 1){
            type = "del";
        }else {
            type = "add";
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        // Keyed by comments_id instead of work_id, so the request targets one comment rather than
        // the whole work.
        map.put("comments_id", comments_id);
        map.put("type", type);
        ApiRequests.setCommentSupport(map, new Response.Listener<LibHWCommentPraiseOrNo>() {
            @Override
            public void onResponse(LibHWCommentPraiseOrNo libHWPraiseOrNo) {
                if (libHWPraiseOrNo != null) {
                    if (libHWPraiseOrNo.getCode() == 0) {
                        if (commentPraiseCallback != null) {
                            commentPraiseCallback.onSuccess(libHWPraiseOrNo.getData());
                        }
                    } else {
                        if (commentPraiseCallback != null) {
                            commentPraiseCallback.onError(libHWPraiseOrNo.getMessage());
                        }
                    }
                } else {
                    if (commentPraiseCallback != null) {
                        commentPraiseCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (commentPraiseCallback != null) {
                    commentPraiseCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
    /**
     * Receives the comment list of loadComments as a List of DataBean items rather than a single
     * bean.
     */
    public interface CommentsCallback {
        void onSuccess(List<LibHomeWorkComment.DataBean> lst);
        void onError(String message);
    }
    public void setCommentsCallback(CommentsCallback commentsCallback) {
        this.commentsCallback = commentsCallback;
    }
    /**
     * Fetches the comments for work_id. The list from a code-0 reply is handed to onSuccess
     * without any filtering or sorting here.
     */
    public void loadComments(String work_id){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("work_id", work_id);
        ApiRequests.getHomeworkComments(map, new Response.Listener<LibHomeWorkComment>() {
            @Override
            public void onResponse(LibHomeWorkComment libHomeWorkComment) {
                if (libHomeWorkComment != null) {
                    if (libHomeWorkComment.getCode() == 0) {
                        if (commentsCallback != null) {
                            commentsCallback.onSuccess(libHomeWorkComment.getData());
                        }
                    } else {
                        if (commentsCallback != null) {
                            commentsCallback.onError(libHomeWorkComment.getMessage());
                        }
                    }
                } else {
                    if (commentsCallback != null) {
                        commentsCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures give the fixed network-error text before the error is logged.
                if (commentsCallback != null) {
                    commentsCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError："+volleyError.getMessage()
                );
            }
        });
    }
    /**
     * Receives the single detail bean from loadHomeworkDetail.
     */
    public interface DetailCallback {
        void onSuccess(LibCompleteHWDetail.DataBean dataBean);
        void onError(String message);
    }
    public void setDetailCallback(DetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }
    /**
     * Loads the details for work_id through getHomeworkVideo. Its listener is detailCallback,
     * separate from completeCallback, although both loads send the same token and work_id.
     */
    public void loadHomeworkDetail(String work_id){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("work_id", work_id);
        ApiRequests.getHomeworkVideo(map, new Response.Listener<LibCompleteHWDetail>() {
            @Override
            public void onResponse(LibCompleteHWDetail lessonPoemModel) {
                if (lessonPoemModel != null) {
                    if (lessonPoemModel.getCode() == 0) {
                        if (detailCallback != null) {
                            detailCallback.onSuccess(lessonPoemModel.getData());
                        }
                    } else {
                        if (detailCallback != null) {
                            detailCallback.onError(lessonPoemModel.getMessage());
                        }
                    }
                } else {
                        if (detailCallback != null) {
                            detailCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                        }
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (detailCallback != null) {
                    detailCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }
    /**
     * Receives the single bean from loadCompleteHomework, typed as CompleteHWModel data rather
     * than LibCompleteHWDetail data.
     */
    public interface CompleteCallback {
        void onSuccess(CompleteHWModel.DataBean dataBean);
        void onError(String message);
    }
    public void setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }
    /**
     * Loads the same work_id through getHomeworkVideoNew instead of getHomeworkVideo. Failures use
     * the error-derived text, as in submitCorrection, rather than the fixed network message.
     */
    public void loadCompleteHomework(String work_id){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("work_id", work_id);
        ApiRequests.getHomeworkVideoNew(map, new Response.Listener<CompleteHWModel>() {
            @Override
            public void onResponse(CompleteHWModel completeModel) {
                if (completeModel != null) {
                    if (completeModel.getCode() == 0) {
                        if (completeCallback != null) {
                            completeCallback.onSuccess(completeModel.getData());
                        }
                    } else {
                        if (completeCallback != null) {
                            completeCallback.onError(completeModel.getMessage());
                        }
                    }
                } else {
                    if (completeCallback != null) {
                        completeCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logging comes before notifying here, the reverse of the order in
                // loadHomeworkDetail and loadComments.
                Logger.error("tag", "volleyError:" + volleyError
                );
                if (completeCallback != null) {
                    completeCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }

        });
    }
}
