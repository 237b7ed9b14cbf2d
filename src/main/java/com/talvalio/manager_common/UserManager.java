/*
 * Sends user account requests, each with the token from UserPrefs, and reports the outcome to one
 * listener per operation. The operations are fetching a user, updating the profile, uploading
 * certificate images and setting a teacher's deleted flag for a school. Each listener is read when
 * the response arrives, so it must be set before then, and an unset listener means the result is
 * dropped. fetchUser and setTeacherDeleted judge success by getCode, while updateProfile and
 * uploadCertificate judge it by getRet. Transport errors in the last three are turned into text by
 * ApiRequests.volleyErrorToMessage, and only uploadCertificate writes to LoginDataSaver.
 */
package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.talvalio.LoginDataSaver;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.DeleteTeacherModel;
import com.melvolor.models.LibLoginModel;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

    private LoginListener loginListener;
    private ProfileListener profileListener;
    private CertListener certListener;
    private DeleteTeacherListener deleteListener;

    /**
     * Sends user_id with the token. On code 0 the whole LibLoginModel, not just its data, goes to
     * loginListener, and nothing is stored locally.
     */
    public void fetchUser(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("user_id",userId);
        ApiRequests.getUserInfo(map, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (loginListener != null) {
                            loginListener.onSuccess(response);
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (loginListener != null) {
                        loginListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All transport failures become MSG_NET_ERROR here, unlike the other three
                // methods, which ask volleyErrorToMessage for the text.
                if (loginListener != null) {
                    loginListener.onFailure(AppContext.MSG_NET_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Sends the four values unchanged under head_image, nick_name, description and gender. Success
     * means getRet() is 0, and onSuccess carries no data, so the caller must refresh the user
     * itself.
     */
    public void updateProfile(String headImage, String nickname, String desc, String gender) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("head_image", headImage);
        map.put("nick_name", nickname);
        map.put("description", desc);
        map.put("gender", gender);
        ApiRequests.updateUserInfo(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getRet() == 0) {
                        if (profileListener != null) {
                            profileListener.onSuccess();
                        }
                    } else {
                        if (profileListener != null) {
                            profileListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (profileListener != null) {
                        profileListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the error through string concatenation, which uses its toString rather than
                // only its message.
                Logger.error("tag", "volleyError:" + error);
                if (profileListener != null) {
                    profileListener.onFailure(ApiRequests.volleyErrorToMessage(error));
                }
            }
        });
    }

    /**
     * The three values go out, in parameter order, as cert_images, cert_image_back and
     * hold_cert_image.
     */
    public void uploadCertificate(String part1, String part2, String part3) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("cert_images", part1);
        map.put("cert_image_back", part2);
        map.put("hold_cert_image", part3);
        ApiRequests.uploadUserCard(map, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                if (response != null) {
                    // The response is saved before ret is checked; saveLoginData stores the user
                    // data only when ret is 0. Listeners run after the save.
                    LoginDataSaver.getInstance().saveLoginData(response);
                    if (response.getRet() == 0) {
                        if (certListener != null) {
                            certListener.onSuccess();
                        }
                    } else {
                        if (certListener != null) {
                            certListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (certListener != null) {
                        certListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (certListener != null) {
                    certListener.onFailure(ApiRequests.volleyErrorToMessage(error));
                }
            }
        });
    }

    /**
     * Sends userId as teacher_id, yxId as school_id and isDelete as text, so 1 becomes "1". On
     * code 0, deleteListener receives only the response's data bean.
     */
    public void setTeacherDeleted(String userId, String yxId, int isDelete) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("teacher_id", userId);
        map.put("school_id", yxId);
        map.put("is_delete", String.valueOf(isDelete));
        ApiRequests.deleteTeacher(map, new Response.Listener<DeleteTeacherModel>() {
            @Override
            public void onResponse(DeleteTeacherModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (deleteListener != null) {
                            deleteListener.onSuccess(response.getData());
                        }
                    } else {
                        if (deleteListener != null) {
                            deleteListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (deleteListener != null) {
                        deleteListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (deleteListener != null) {
                    deleteListener.onFailure(ApiRequests.volleyErrorToMessage(error));
                }
            }
        });
    }

    /**
     * Receives fetchUser results; the name does not match a login request, as fetchUser is its
     * only caller here.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setProfileListener(ProfileListener profileListener) {
        this.profileListener = profileListener;
    }

    public void setCertListener(CertListener certListener) {
        this.certListener = certListener;
    }

    public void setDeleteListener(DeleteTeacherListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    // The callback is not kept; the call has no effect.
    public void bindTextbookManager(Bindable callback) {}

    public interface LoginListener {
        void onSuccess(LibLoginModel loginModel);

        void onFailure(String msg);
    }

    /**
     * onSuccess carries nothing; the saved login data from LoginDataSaver is where any updated
     * user state lives.
     */
    public interface CertListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public interface DeleteTeacherListener {
        void onSuccess(DeleteTeacherModel.DataBean bean);

        void onFailure(String msg);
    }

    public interface ProfileListener {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * Holds no methods; bindTextbookManager accepts it but stores nothing.
     */
    public interface Bindable {}
}
