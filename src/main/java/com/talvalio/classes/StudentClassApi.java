/*
 * Wraps two student-side network calls: fetching the user's class list and marking one message as
 * read. Each method builds a parameter map from values stored in UserPrefs, passes it to
 * ApiRequests with a success callback and an error callback, and reports the outcome to a listener
 * field that must be set first through its setter. A response with code 0 goes to onSuccess. Any
 * other code, a null response or a VolleyError goes to onError with a message string.
 */
package com.talvalio.classes;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibStuClassList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentClassApi {

    /**
     * Only calls cancelAll on the shared RequestManager with the tag "app_get_my_class_list"; it
     * starts no request and notifies no listener.
     */
    public void trackMyClassList() {
        RequestManager.getInstance().cancelAll("app_get_my_class_list");
    }

    /**
     * Callback for acknowledgeMessage; onSuccess hands back the same msg_id and position given to
     * that call, so the caller can update the matching row.
     */
    public interface MessageActionListener {
        void onError(String message);

        void onSuccess(String msg_id, int position);
    }

    /**
     * Read when each response arrives, not when the request is sent, so a listener set or replaced
     * after acknowledgeMessage is called still gets the result; while null, outcomes are dropped.
     */
    private MessageActionListener messageActionListener;

    public interface StudentClassListListener {
        void onError(String message);

        void onSuccess(List<LibStuClassList.DataBean> dataBeans);
    }

    /**
     * Read at response time like messageActionListener; if it is null, list results and errors are
     * lost.
     */
    private StudentClassListListener studentClassListListener;

    /**
     * Token and user id are read from UserPrefs at call time, so an account change between calls
     * changes what is sent.
     */
    public void loadMyClassList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());
        ApiRequests.getMyClassList(params, new Response.Listener<LibStuClassList>() {
            @Override
            public void onResponse(LibStuClassList response) {
                if (response != null) {
                    // Code 0 is the only success value; e.g. code 1 with message "x" yields
                    // onError("x"), and getData() is forwarded without a null or empty check.
                    if (response.getCode() == 0) {
                        if (studentClassListListener != null) {
                            studentClassListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (studentClassListListener != null) {
                            studentClassListListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (studentClassListListener != null) {
                        studentClassListListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only this error path separates a missing connection from other failures;
                // acknowledgeMessage reports every VolleyError as requestErrorMessage.
                if (volleyError instanceof NoConnectionError) {
                    if (studentClassListListener != null) {
                        studentClassListListener.onError(AppContext.noConnectionMessage);
                    }
                } else {
                    if (studentClassListListener != null) {
                        studentClassListListener.onError(AppContext.requestErrorMessage);
                    }
                }
                // Logged after the listener runs, so an exception thrown in onError skips this
                // line.
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    /**
     * msg_id is sent to the server, while position is never sent and is only captured for the
     * success callback.
     */
    public void acknowledgeMessage(final String msg_id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("msg_id", msg_id);
        ApiRequests.setMessageRead(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageActionListener != null) {
                            messageActionListener.onSuccess(msg_id, position);
                        }
                    } else {
                        if (messageActionListener != null) {
                            messageActionListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (messageActionListener != null) {
                        messageActionListener.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (messageActionListener != null) {
                    messageActionListener.onError(AppContext.requestErrorMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    public void setStudentClassListListener(StudentClassListListener studentClassListListener) {
        this.studentClassListListener = studentClassListListener;
    }

    public void setMessageActionListener(MessageActionListener messageActionListener) {
        this.messageActionListener = messageActionListener;
    }
}
