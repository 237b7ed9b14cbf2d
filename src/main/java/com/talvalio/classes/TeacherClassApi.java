/*
 * Wraps three teacher-side class calls: removing a student from a class, loading one class's
 * detail and loading the teacher's class list. Each request method reads the token from UserPrefs
 * at call time, posts a parameter map through ApiRequests and reports to its own listener field,
 * which must be set through the matching setter; while that field is null, the result is
 * discarded. Response code 0 maps to onSuccess, any other code to onError with the server message,
 * a null response to emptyResponseMessage, and every VolleyError to requestErrorMessage. The three
 * track methods only call cancelAll on the shared RequestManager with fixed tags.
 */
package com.talvalio.classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibTeacherClassDetail;
import com.melvolor.models.LibTeacherClassList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherClassApi {

    /**
     * Declares no methods, so an implementation carries no callbacks, and nothing in this class
     * calls it.
     */
    public interface ClassOpListener {
    }

    public void setClassOpListener(ClassOpListener classOpListener) {
        // 传入的监听不会被保存
    }

    /**
     * Calls cancelAll with "app_delete_class_user"; like the other track methods, it sends nothing
     * and notifies no listener.
     */
    public void trackDeleteClassUser() {
        RequestManager.getInstance().cancelAll("app_delete_class_user");
    }

    public void trackClassDetail() {
        RequestManager.getInstance().cancelAll("app_get_class_detail");
    }

    public void trackClassList() {
        RequestManager.getInstance().cancelAll("app_get_class_list");
    }

    public interface RemoveStudentListener {
        void onError(String message);

        void onSuccess(int position);
    }

    /**
     * Looked up when the response arrives, so replacing it after removeStudent is called redirects
     * that result; with no listener set, only error cases leave a trace, in the log.
     */
    private RemoveStudentListener removeStudentListener;

    /**
     * Both ids go into the map as given, with no null or empty check; adapterPosition is never
     * sent and only comes back in onSuccess, e.g. removeStudent("c1", "s9", 3) ends in
     * onSuccess(3) on code 0.
     */
    public void removeStudent(String class_id, String student_user_id, final int adapterPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("student_user_id", student_user_id);
        params.put("class_id", class_id);

        ApiRequests.deleteClassUser(params,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel response) {
                        if (response != null) {
                            // Code 0 is the only success value; any other code forwards
                            // response.getMessage() to onError.
                            if (response.getCode() == 0) {
                                if (removeStudentListener != null) {
                                    removeStudentListener.onSuccess(adapterPosition);
                                }
                            } else {
                                if (removeStudentListener != null) {
                                    removeStudentListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (removeStudentListener != null) {
                                removeStudentListener.onError(AppContext.emptyResponseMessage);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the student list call, a lost connection is not told apart here; any
                // VolleyError yields requestErrorMessage.
                if (removeStudentListener != null) {
                    removeStudentListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    public interface ClassDetailListener {
        void onError(String message);

        void onSuccess(LibTeacherClassDetail.DataBean dataBean);
    }

    private ClassDetailListener classDetailListener;

    /**
     * classId is not checked before sending, and on code 0 the detail bean from getData() is
     * passed to onSuccess without a null check.
     */
    public void loadClassDetail(String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);

        ApiRequests.getClassDetail(params, new Response.Listener<LibTeacherClassDetail>() {
            @Override
            public void onResponse(LibTeacherClassDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (classDetailListener != null) {
                            classDetailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (classDetailListener != null) {
                            classDetailListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (classDetailListener != null) {
                        classDetailListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (classDetailListener != null) {
                    classDetailListener.onError(AppContext.requestErrorMessage);
                }
                // Runs after the listener callback, so an exception thrown inside onError skips
                // this log line.
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    public interface ClassListListener {
        void onError(String message);

        void onSuccess(List<LibTeacherClassList.DataBean> dataBeans);
    }

    /**
     * Only loadTeacherClassList reads this field, at the time its response arrives.
     */
    private ClassListListener classListListener;

    public void setRemoveStudentListener(RemoveStudentListener removeStudentListener) {
        this.removeStudentListener = removeStudentListener;
    }

    public void setClassDetailListener(ClassDetailListener classDetailListener) {
        this.classDetailListener = classDetailListener;
    }

    public void setClassListListener(ClassListListener classListListener) {
        this.classListListener = classListListener;
    }

    /**
     * Unlike the student list, no user id is sent; the request carries only the token plus a fixed
     * "type" value of "-1".
     */
    public void loadTeacherClassList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("type", "-1");
        ApiRequests.getClassList(params, new Response.Listener<LibTeacherClassList>() {
            @Override
            public void onResponse(LibTeacherClassList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (classListListener != null) {
                            // getData() is forwarded without a null or empty check; an empty list
                            // still counts as success.
                            classListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (classListListener != null) {
                            classListListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (classListListener != null) {
                        classListListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (classListListener != null) {
                    classListListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

}
