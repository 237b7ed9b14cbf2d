/*
 * Drives doing and handing in homework, together with an anonymous evaluation. It loads a class's
 * teaching categories, the questions for a category and the homework behind a message, and it
 * submits the answers and the finished homework. Each request method sends a parameter map through
 * ApiRequests and forwards the reply to its own registered listener: a null reply gives the
 * empty-response message, code 0 gives onSuccess with the data, and other codes give onError with
 * the server message. All request methods except submitHomework build their map themselves,
 * starting with the stored token. trackSubmitVideo sends nothing; it cancels requests by tag.
 */
package com.talvalio.homework.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.network.RequestManager;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.ClassTeachCategoryModel;
import com.melvolor.models.LibDoingHomeWork;
import com.melvolor.models.SubmitHWModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each of the five listener fields stays null until its setter is called, and a reply for an unset
 * listener is dropped. Because a field is read when the reply arrives, a listener set after the
 * request but before the reply still receives it.
 */
public class HomeworkSubmitPresenter {
    private DoingCallback doingCallback;
    private SubmitCallback submitCallback;
    private EvaluationCallback evaluationCallback;
    private AnswerCallback answerCallback;
    private CategoryCallback categoryCallback;

    public interface CategoryCallback {
        void onSuccess(ClassTeachCategoryModel.DataBean dataBean);
        void onError(String message);
    }
    public void setCategoryCallback(CategoryCallback categoryCallback) {
        this.categoryCallback = categoryCallback;
    }
    /**
     * Loads the teaching categories for class_id. onSuccess gets one DataBean, not a list.
     */
    public void loadTeachCategories(String class_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("class_id", class_id);
        ApiRequests.getClassEducation(map, new Response.Listener<ClassTeachCategoryModel>() {
            @Override
            public void onResponse(ClassTeachCategoryModel classTeachCategoryModel) {
                if (classTeachCategoryModel != null) {
                    if (classTeachCategoryModel.getCode() == 0) {
                        if (categoryCallback != null) {
                            categoryCallback.onSuccess(classTeachCategoryModel.getData());
                        }
                    } else {
                        if (categoryCallback != null) {
                            categoryCallback.onError(classTeachCategoryModel.getMessage());
                        }
                    }
                } else {
                    if (categoryCallback != null) {
                        categoryCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logs first, then turns the VolleyError into text through ApiRequests instead of
                // using a fixed message.
                Logger.error("tag", "volleyError:" + volleyError);
                if (categoryCallback != null) {
                    categoryCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }
    /**
     * Sends no request despite its name. It asks RequestManager to cancel every request tagged
     * "app_sub_homework_video", which stops any request carrying that tag.
     */
    public void trackSubmitVideo(){
        RequestManager.getInstance().cancelAll("app_sub_homework_video");
    }
    public interface AnswerCallback {
        void onSuccess();
        void onError(String e);
    }
    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }
    /**
     * Submits anonymous evaluation answers for class_id. json is sent unchanged as answer_json, so
     * the caller must build and encode it; nothing here checks it.
     */
    public void submitAnswers(String class_id,String json) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("class_id", class_id);
        map.put("answer_json", json);
        // Success carries no data, because the reply is read only as a BaseNetModel for its code
        // and message.
        ApiRequests.submitAnonymousAnswer(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        if (answerCallback != null) {
                            answerCallback.onSuccess();
                        }
                    } else {
                        if (answerCallback != null) {
                            answerCallback.onError(baseNetModel.getMessage());
                        }
                    }
                } else {
                    if (answerCallback != null) {
                        answerCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if (answerCallback != null) {
                    answerCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }
    public interface EvaluationCallback {
        void onSuccess(List<AnonymousEvaluationQuestionModel.DataBean> lst);
        void onError(String e);
    }
    public void setEvaluationCallback(EvaluationCallback evaluationCallback) {
        this.evaluationCallback = evaluationCallback;
    }
    /**
     * Loads the evaluation questions for education_category_id. A code-0 reply's list goes to
     * onSuccess as the model returns it.
     */
    public void loadEvaluationQuestions(String education_category_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("education_category_id", education_category_id);
        ApiRequests.getAnonymousQuestion(map, new Response.Listener<AnonymousEvaluationQuestionModel>() {
            @Override
            public void onResponse(AnonymousEvaluationQuestionModel anonymousEvaluationQuestionModel) {
                if (anonymousEvaluationQuestionModel != null) {
                    if (anonymousEvaluationQuestionModel.getCode() == 0) {
                        if (evaluationCallback != null) {
                            evaluationCallback.onSuccess(anonymousEvaluationQuestionModel.getData());
                        }
                    } else {
                        if (evaluationCallback != null) {
                            evaluationCallback.onError(anonymousEvaluationQuestionModel.getMessage());
                        }
                    }
                } else {
                    if (evaluationCallback != null) {
                        evaluationCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logs before notifying. The message comes from the error through ApiRequests, as
                // in the category and answer requests.
                Logger.error("tag", "volleyError:" + volleyError);
                if (evaluationCallback != null) {
                    evaluationCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * Receives the homework to be done, as one DataBean.
     */
    public interface DoingCallback {
        void onSuccess(LibDoingHomeWork.DataBean dataBean);
        void onError(String e);
    }

    public void setDoingCallback(DoingCallback doingCallback) {
        this.doingCallback = doingCallback;
    }

    /**
     * Receives the data of a code-0 submission reply.
     */
    public interface SubmitCallback {
        void onSuccess(SubmitHWModel.DataBean dataBean);
        void onError(String e);
    }

    public void setSubmitCallback(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    /**
     * Loads the homework to be done, keyed by msg_id rather than by a work or class id.
     */
    public void loadDoingHomework(String msg_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("msg_id", msg_id);
        ApiRequests.getHomeworkInfo(map, new Response.Listener<LibDoingHomeWork>() {
            @Override
            public void onResponse(LibDoingHomeWork doingHomeWork) {
                if (doingHomeWork != null) {
                    if (doingHomeWork.getCode() == 0) {
                        if (doingCallback != null) {
                            doingCallback.onSuccess(doingHomeWork.getData());
                        }
                    } else {
                        if (doingCallback != null) {
                            doingCallback.onError(doingHomeWork.getMessage());
                        }
                    }
                } else {
                    if (doingCallback != null) {
                        doingCallback.onError(AppContext.EMPTY_RESPONSE_MESSAGE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Here transport failures give only the fixed network-error text. The error detail
                // is logged after the listener returns.
                if (doingCallback != null) {
                    doingCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
    /**
     * Sends the map exactly as given. Unlike the other methods it adds no token or other key, so
     * the caller must put in every parameter the server needs, including the token.
     */
    public void submitHomework(Map<String, String> map) {
        ApiRequests.submitHomeworkVideo(map, new Response.Listener<SubmitHWModel>() {
            @Override
            public void onResponse(SubmitHWModel submitHWModel) {
                if (submitHWModel != null) {
                    if (submitHWModel.getCode() == 0) {
                        if (submitCallback != null) {
                            submitCallback.onSuccess(submitHWModel.getData());
                        }
                    } else {
                        if (submitCallback != null) {
                            submitCallback.onError(submitHWModel.getMessage());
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
                // Transport failures report the fixed network-error text, not text derived from
                // the error as in the evaluation requests.
                if (submitCallback != null) {
                    submitCallback.onError(AppContext.NETWORK_ERROR_MESSAGE);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

}
