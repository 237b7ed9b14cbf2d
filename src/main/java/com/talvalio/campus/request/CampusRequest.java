/*
 * Fetches campus data from the server and passes the results to screen code through callbacks.
 * Each load method builds a parameter map holding the stored token, plus school_id where a campus
 * is named, and hands it to ApiRequests with a success listener and an error listener. Both
 * listeners report to one of four callback fields, each set by its own setter, so a caller must
 * register the callback before the response arrives or the result is dropped silently. A response
 * with code 0 delivers its data, any other code delivers the server message, and a null response
 * delivers AppContext.emptyResponseMsg. Two further methods only cancel pending requests by tag.
 */
package com.talvalio.campus.request;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.network.RequestManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibCampusDetail;
import com.melvolor.models.LibCampusTeacherList;
import com.melvolor.models.LibJoinSchoolNotice;
import com.melvolor.models.LibMyCampusList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampusRequest {
    /**
     * Each field serves one request type, and a null field means results for that request are
     * ignored. One instance keeps one listener per type, so calling a setter again replaces the
     * earlier listener.
     */
    private MyCampusCallback myCampusCallback;
    private CampusDetailCallback detailCallback;
    private TeacherListCallback teacherCallback;
    private JoinNoticeCallback noticeCallback;


    //====================================================================================
    //===============================取消教师列表请求=========================================
    //====================================================================================
    public void requestSchoolTeachers() {
        // Only cancels: every request queued in RequestManager under this tag is dropped and
        // nothing new is sent. Volley does not deliver responses for cancelled requests, so their
        // callbacks stay silent.
        final String tag = "app_get_school_teacher_list";
        RequestManager.getInstance().cancelAll(tag);
    }

    //====================================================================================
    //===============================取消我的校区请求=========================================
    //====================================================================================
    public void requestMySchools() {
        // Same cancel-only behaviour, for the my-school list tag.
        final String tag = "app_get_my_school_list";
        RequestManager.getInstance().cancelAll(tag);
    }

    //=========================================================================================
    //===================================请求校区详情============================================
    //=========================================================================================
    public void loadCampusDetail(String campusId) {
        // The token is read from UserPrefs on each call, so a request made after a login change
        // carries the new token. campusId is sent as school_id unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("school_id", campusId);
        ApiRequests.getSchoolInfo(map,
                new Response.Listener<LibCampusDetail>() {
                    @Override
                    public void onResponse(LibCampusDetail response) {
                        // Three outcomes reach detailCallback: the data on code 0, the server
                        // message on any other code, and the shared empty-response text when the
                        // listener receives null.
                        if (null != response) {
                            if (response.getCode() == 0) {
                                if (null != detailCallback) {
                                    detailCallback.onDetailLoaded(response.getData());
                                }
                            } else {
                                if (null != detailCallback) {
                                    detailCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (null != detailCallback) {
                                detailCallback.onError(AppContext.emptyResponseMsg);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (null != detailCallback) {
                            // Unlike the other loaders, this one turns the Volley error into text
                            // through ApiRequests.volleyErrorToMessage, so the message shown can
                            // differ by error kind.
                            String message = ApiRequests.volleyErrorToMessage(volleyError);
                            detailCallback.onError(message);
                        }
                        // Logged whether or not a callback is set; a VolleyError without a message
                        // logs "volleyError:null".
                        Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    }
                });
    }

    //========================================================================================
    //================================请求校区教师列表==========================================
    //========================================================================================
    public void loadTeacherList(String campusId) {
        // Same parameters as the detail request, sent to the teacher list call instead.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("school_id", campusId);
        ApiRequests.getSchoolTeacherList(map,
                new Response.Listener<LibCampusTeacherList>() {
                    @Override
                    public void onResponse(LibCampusTeacherList response) {
                        if (null != response) {
                            if (response.getCode() == 0) {
                                if (null != teacherCallback) {
                                    // getData is passed on as is, so an empty or null list reaches
                                    // the callback without a check here.
                                    teacherCallback.onTeachersLoaded(response.getData());
                                }
                            } else {
                                if (null != teacherCallback) {
                                    teacherCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (null != teacherCallback) {
                                teacherCallback.onError(AppContext.emptyResponseMsg);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (null != teacherCallback) {
                            // Every network failure, whatever its kind, maps to the single
                            // requestFailedMsg text.
                            teacherCallback.onError(AppContext.requestFailedMsg);
                        }
                        Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    }
                });
    }
    //***********************************************************************************************
    //******************************************API请求*********************************************
    //***********************************************************************************************

    //**********************************获取加入校区须知********************************************************
    public void loadJoinNotice() {
        // Only the token is sent, since the notice is not tied to a campus.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getJoinSchoolNotice(map,
                new Response.Listener<LibJoinSchoolNotice>() {
                    @Override
                    public void onResponse(LibJoinSchoolNotice response) {
                        if (null != response) {
                            if (response.getCode() == 0) {
                                if (null != noticeCallback) {
                                    noticeCallback.onNoticeLoaded(response.getData());
                                }
                            } else {
                                if (null != noticeCallback) {
                                    noticeCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (null != noticeCallback) {
                                noticeCallback.onError(AppContext.emptyResponseMsg);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A lack of connectivity gets its own message; any other failure, such as
                        // a timeout or a server error, falls back to requestFailedMsg.
                        if (volleyError instanceof NoConnectionError) {
                            if (null != noticeCallback) {
                                noticeCallback.onError(AppContext.noConnectionMsg);
                            }
                        } else {
                            if (null != noticeCallback) {
                                noticeCallback.onError(AppContext.requestFailedMsg);
                            }
                        }
                        Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    }
                });
    }

    //********************************请求我管理的校区或我加入的校区*********************************************
    public void loadMyCampusList() {
        // The request carries no campus id, only the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getMySchoolList(map,
                new Response.Listener<LibMyCampusList>() {
                    @Override
                    public void onResponse(LibMyCampusList response) {
                        if (null != response) {
                            if (response.getCode() == 0) {
                                if (null != myCampusCallback) {
                                    myCampusCallback.onMyCampusLoaded(response.getData());
                                }
                            } else {
                                if (null != myCampusCallback) {
                                    myCampusCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (null != myCampusCallback) {
                                myCampusCallback.onError(AppContext.emptyResponseMsg);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (null != myCampusCallback) {
                            // As with the teacher list, all failures share requestFailedMsg,
                            // without the separate no-connection case that the notice request has.
                            myCampusCallback.onError(AppContext.requestFailedMsg);
                        }
                        Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    }
                });
    }

    //======================================================callback===================================================
    public void setMyCampusCallback(MyCampusCallback myCampusCallback) {
        // Setters may be called at any time, including with null to stop receiving results. The
        // null check runs when the response arrives, not when the request is made.
        this.myCampusCallback = myCampusCallback;
    }

    public void setDetailCallback(CampusDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setTeacherCallback(TeacherListCallback teacherCallback) {
        this.teacherCallback = teacherCallback;
    }

    public void setNoticeCallback(JoinNoticeCallback noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    /**
     * Each callback pairs a success method with onError(String). onError receives a server
     * message, one of AppContext's fixed texts, or a converted Volley message. Exactly one of the
     * two methods is called per response, and none is called when the field is null.
     */
    public interface MyCampusCallback {
        void onMyCampusLoaded(List<LibMyCampusList.DataBean> campuses);

        void onError(String message);
    }

    public interface CampusDetailCallback {
        void onDetailLoaded(LibCampusDetail.DataBean detail);

        void onError(String message);
    }

    public interface TeacherListCallback {
        void onTeachersLoaded(List<LibCampusTeacherList.DataBean> teachers);

        void onError(String message);
    }

    public interface JoinNoticeCallback {
        void onNoticeLoaded(LibJoinSchoolNotice.DataBean noticeInfo);

        void onError(String message);
    }
}
