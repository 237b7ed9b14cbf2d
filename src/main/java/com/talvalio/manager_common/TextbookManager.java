/*
 * Wraps eight library-teaching endpoints behind fetch methods that return nothing and report
 * through one listener field per endpoint. The endpoints cover categories, sub and third-level
 * categories, textbook lists, detail, audio, training lists and a base data call. Each fetch
 * builds a parameter map holding the token read from UserPrefs at call time, plus its own key, and
 * hands it to ApiRequests. The Volley callbacks then turn the outcome into onSuccess or onFailure
 * on whichever listener is stored when the response arrives. Callers set the listener first, may
 * cancel some requests by tag through RequestManager, and call release to stop delivery.
 */
package com.talvalio.manager_common;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibTeachCategoryList;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LibTeachTextBookDetail;
import com.melvolor.models.LibTeachTextBookList;
import com.melvolor.models.LibTeachTextBookSubList;
import com.melvolor.models.LibTeachTextBookThirdList;
import com.melvolor.models.LibTeachTextBookTrainList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextbookManager {

    /**
     * One field per endpoint, each read only inside that endpoint's callbacks. Two overlapping
     * fetches of the same kind both report to the same listener and cannot be told apart, and a
     * listener replaced between fetch and response receives the older request's result.
     */
    private BaseNetListener baseNetListener;
    private CategoryListener categoryListener;
    private AudioListListener audioListListener;
    private DetailListener detailListener;
    private TextbookListListener textbookListListener;
    private SubListListener subListListener;
    private ThirdListListener thirdListListener;
    private TrainListListener trainListListener;

    /**
     * Sends category_id with the token. A response with code 0 hands its data list to
     * textbookListListener, any other code hands over the server's message, and a null parsed
     * response reports MSG_DATA_ERROR. Example: code 0 with data [A, B] gives onSuccess([A, B]),
     * and code 1 with message "x" gives onFailure("x").
     */
    public void fetchTextbookList(String categoryId){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("category_id", categoryId);
        ApiRequests.getTextbookList(map, new Response.Listener<LibTeachTextBookList>() {
            @Override
            public void onResponse(LibTeachTextBookList response) {
                // A null response is reported as a data error, kept apart from the transport
                // failures that arrive in onErrorResponse instead.
                if (response != null) {
                    if (response.getCode() == 0) {
                        // Each listener call is guarded, so a fetch made before its setter, or
                        // after release, still runs the request but discards the result without
                        // any callback.
                        if (textbookListListener != null) {
                            textbookListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (textbookListListener != null) {
                            textbookListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (textbookListListener != null) {
                        textbookListListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every transport failure, including no connection, becomes MSG_NET_ERROR here;
                // only fetchBaseData tells NoConnectionError apart.
                if (textbookListListener != null) {
                    textbookListListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                // Logs getMessage(), which the string concatenation prints as "null" when the
                // error carries no message.
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Sends the id under key id and reports to audioListListener with the same code 0, server
     * message or data-error mapping as fetchTextbookList.
     */
    public void fetchAudioList(String id){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("id", id);
        ApiRequests.getTextbookAudioList(map, new Response.Listener<LibTeachTextBookAudioList>() {
            @Override
            public void onResponse(LibTeachTextBookAudioList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (audioListListener != null) {
                            audioListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (audioListListener != null) {
                            audioListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (audioListListener != null) {
                        audioListListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (audioListListener != null) {
                    audioListListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * The field is read at delivery time, so the listener must be in place before the response
     * arrives, not necessarily before the call.
     */
    public void setAudioListListener(AudioListListener audioListListener){
        this.audioListListener=audioListListener;
    }

    /**
     * Uses the same id key as fetchAudioList but passes a single DataBean, not a list, to
     * detailListener.
     */
    public void fetchTextbookDetail(String id){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("id", id);
        ApiRequests.getTextbookDetail(map, new Response.Listener<LibTeachTextBookDetail>() {
            @Override
            public void onResponse(LibTeachTextBookDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (detailListener != null) {
                            detailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (detailListener != null) {
                            detailListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (detailListener != null) {
                        detailListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailListener != null) {
                    detailListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void setDetailListener(DetailListener detailListener){
        this.detailListener=detailListener;
    }

    /**
     * Sends only the token, so the result depends on no argument; outcomes go to categoryListener
     * with the shared mapping.
     */
    public void fetchCategories(){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getCategoryList(map, new Response.Listener<LibTeachCategoryList>() {
            @Override
            public void onResponse(LibTeachCategoryList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (categoryListener != null) {
                            categoryListener.onSuccess(response.getData());
                        }
                    } else {
                        if (categoryListener != null) {
                            categoryListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (categoryListener != null) {
                        categoryListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (categoryListener != null) {
                    categoryListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Sends the value under sub_category_id to ApiRequests.getSubSubCategoryList and reports to
     * thirdListListener.
     */
    public void fetchThirdCategories(String subCategoryId){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("sub_category_id", subCategoryId);
        ApiRequests.getSubSubCategoryList(map, new Response.Listener<LibTeachTextBookThirdList>() {
            @Override
            public void onResponse(LibTeachTextBookThirdList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (thirdListListener != null) {
                            thirdListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (thirdListListener != null) {
                            thirdListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (thirdListListener != null) {
                        thirdListListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (thirdListListener != null) {
                    thirdListListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void fetchSubCategories(int contentTypeId){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        // The int is turned into text by concatenation with an empty string, so 7 is sent as "7".
        map.put("content_type_id", contentTypeId+"");
        ApiRequests.getSubCategoryList(map, new Response.Listener<LibTeachTextBookSubList>() {
            @Override
            public void onResponse(LibTeachTextBookSubList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (subListListener != null) {
                            subListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (subListListener != null) {
                            subListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (subListListener != null) {
                        subListListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (subListListener != null) {
                    subListListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Sends id and reports the training list data to trainListListener with the shared mapping.
     */
    public void fetchTrainList(String id){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("id", id);
        ApiRequests.getTextbookTrainList(map, new Response.Listener<LibTeachTextBookTrainList>() {
            @Override
            public void onResponse(LibTeachTextBookTrainList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (trainListListener != null) {
                            trainListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (trainListListener != null) {
                            trainListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (trainListListener != null) {
                        trainListListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (trainListListener != null) {
                    trainListListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void fetchBaseData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getBaseData(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // Unlike the other fetches, this one makes no code check: any non-null
                // BaseNetModel, whatever its code, goes to onSuccess, so the listener must inspect
                // the code itself.
                if (response != null) {
                    if (baseNetListener != null) {
                        baseNetListener.onSuccess(response);
                    }
                } else {
                    if (baseNetListener != null) {
                        baseNetListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the whole error object, then maps NoConnectionError to MSG_NO_NETWORK and
                // every other Volley error to MSG_NET_ERROR.
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (baseNetListener != null) {
                        baseNetListener.onFailure(AppContext.MSG_NO_NETWORK);
                    }
                } else {
                    if (baseNetListener != null) {
                        baseNetListener.onFailure(AppContext.MSG_NET_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Cancels through RequestManager by the tag "app_get_sub_category_list", so it reaches only
     * requests queued under that tag. subListListener stays set, so later fetches still report to
     * it; the other cancel methods below follow the same pattern for their own tags.
     */
    public void cancelSubCategoryRequest() {
        RequestManager.getInstance().cancelAll("app_get_sub_category_list");
    }

    /**
     * Clears the listeners, so results of requests still in flight are dropped.
     */
    public void release() {
        // Only the listeners are cleared; the requests themselves keep running unless the matching
        // cancel method is also called. The setters can assign new listeners afterwards and the
        // manager be used again.
        categoryListener = null;
        subListListener = null;
        thirdListListener = null;
        detailListener = null;
        audioListListener = null;
        textbookListListener = null;
        trainListListener = null;
        baseNetListener = null;
    }

    public void cancelCategoryRequest() {
        RequestManager.getInstance().cancelAll("app_get_category_list");
    }

    public void cancelAudioListRequest() {
        RequestManager.getInstance().cancelAll("app_get_textbook_audio_list");
    }

    public void cancelDetailRequest() {
        RequestManager.getInstance().cancelAll("app_get_textbook_detail");
    }

    public void cancelTextbookListRequest() {
        RequestManager.getInstance().cancelAll("app_get_textbook_list");
    }

    public void cancelTrainListRequest() {
        RequestManager.getInstance().cancelAll("app_get_textbook_train_list");
    }


    public void setTrainListListener(TrainListListener trainListListener) {
        this.trainListListener = trainListListener;
    }

    public void setSubListListener(SubListListener subListListener) {
        this.subListListener = subListListener;
    }

    public void setTextbookListListener(TextbookListListener textbookListListener) {
        this.textbookListListener = textbookListListener;
    }

    public void setThirdListListener(ThirdListListener thirdListListener) {
        this.thirdListListener = thirdListListener;
    }

    /**
     * In every listener here, onSuccess receives getData() passed through unchecked, so it may be
     * null if the parsed response carries no data.
     */
    public interface TrainListListener {
        void onSuccess(List<LibTeachTextBookTrainList.DataBean> data);

        void onFailure(String message);
    }

    public interface SubListListener {
        void onSuccess(List<LibTeachTextBookSubList.DataBean> data);

        void onFailure(String message);
    }

    public interface ThirdListListener {
        void onSuccess(List<LibTeachTextBookThirdList.DataBean> data);

        void onFailure(String message);
    }

    public interface TextbookListListener {
        void onSuccess(List<LibTeachTextBookList.DataBean> data);

        void onFailure(String message);
    }

    /**
     * Gets one bean rather than a list, matching the single-item detail response.
     */
    public interface DetailListener {
        void onSuccess(LibTeachTextBookDetail.DataBean data);

        void onFailure(String message);
    }

    public interface AudioListListener {
        void onSuccess(List<LibTeachTextBookAudioList.DataBean> data);

        void onFailure(String message);
    }

    public interface CategoryListener {
        void onSuccess(List<LibTeachCategoryList.DataBean> data);

        void onFailure(String message);
    }

    /**
     * onSuccess gets the whole model because fetchBaseData applies no code check, and it fires
     * even for non-zero codes.
     */
    public interface BaseNetListener {
        void onSuccess(BaseNetModel baseNetModel);

        void onFailure(String msg);
    }

    /**
     * Takes effect for any category response delivered after this assignment, including one
     * already in flight.
     */
    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setBaseNetListener(BaseNetListener baseNetListener) {
        this.baseNetListener = baseNetListener;
    }
}
