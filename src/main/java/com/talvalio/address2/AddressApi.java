/*
 * Wraps five address calls to the server: edit, delete, set default, list and fetch default. Each
 * call reads the session token from UserPrefs, puts it with its own fields into a String map,
 * sends it through ApiRequests with Volley listeners, and reports to the one callback field paired
 * with that call. Outcomes are mapped the same way every time: code 0 calls onSuccess, any other
 * code passes the server message to onFailure, a null response passes AppContext.EMPTY_RESPONSE,
 * and a Volley error passes AppContext.NETWORK_ERROR and is logged. Callbacks are read when the
 * response arrives, so one set after the request but before the reply still gets it. A null
 * callback drops the outcome, apart from the error log.
 */
package com.talvalio.address2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.AddressDefaultModel;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.AddressModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressApi {

    /**
     * Each field holds one listener per call kind, so two requests of the same kind report to the
     * same listener, which cannot tell the replies apart by callback.
     */
    private EditAddressCallback editCallback;
    private DeleteCallback deleteCallback;
    private DefaultResultCallback resultCallback;
    private AddressListCallback listCallback;
    private DefaultAddressCallback defaultCallback;

    public AddressApi() {

    }

    /**
     * The area argument is sent under the "district" key, while the other fields keep their own
     * names. On success the callback receives response.getData().
     */
    public void editAddress(String id, String province, String city, String area,
                            String address, String name, String phone) {
        // The token is read on every call, so a changed login applies to the next request.
        String token = UserPrefs.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("province", province);
        params.put("city", city);
        params.put("district", area);
        params.put("address", address);
        params.put("name", name);
        params.put("phone", phone);
        ApiRequests.handleAddress(params, new Response.Listener<AddressEditModel>() {
            @Override
            public void onResponse(AddressEditModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        if (editCallback != null) {
                            editCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (editCallback != null) {
                            editCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (editCallback != null) {
                        editCallback.onFailure(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (editCallback != null) {
                    editCallback.onFailure(AppContext.NETWORK_ERROR);
                }
                // This handler logs the whole error object, while the other four log only
                // error.getMessage().
                Logger.error("tag", "volleyError:" + error);
            }
        });
    }

    /**
     * Sends only the token and the id. Success carries no data.
     */
    public void deleteAddress(String id) {
        String token = UserPrefs.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        ApiRequests.deleteAddress(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        if (deleteCallback != null) {
                            deleteCallback.onSuccess();
                        }
                    } else {
                        if (deleteCallback != null) {
                            deleteCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (deleteCallback != null) {
                        deleteCallback.onFailure(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (deleteCallback != null) {
                    deleteCallback.onFailure(AppContext.NETWORK_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });

    }

    /**
     * Sends the token and the id of the address to make default, and reports through
     * resultCallback, set by setResultCallback.
     */
    public void setDefaultAddress(String id) {
        String token = UserPrefs.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        ApiRequests.changeDefaultAddress(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess();
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(AppContext.NETWORK_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });

    }


    /**
     * Sends only the token. On code 0 the list from response.getData() is passed to listCallback
     * as returned, with no check for null or empty.
     */
    public void loadAddresses() {
        String token = UserPrefs.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        ApiRequests.getUserAddressList(params, new Response.Listener<AddressModel>() {
            @Override
            public void onResponse(AddressModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        if (listCallback != null) {
                            List<AddressModel.DataBean> address = response.getData();
                            listCallback.onSuccess(address);
                        }
                    } else {
                        if (listCallback != null) {
                            listCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (listCallback != null) {
                        listCallback.onFailure(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listCallback != null) {
                    listCallback.onFailure(AppContext.NETWORK_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * 获取默认地址
     */
    public void loadDefaultAddress() {
        // Sends only the token. On code 0 the single DataBean is passed on unchecked.
        String token = UserPrefs.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        ApiRequests.getDefaultAddress(params, new Response.Listener<AddressDefaultModel>() {
            @Override
            public void onResponse(AddressDefaultModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        if (defaultCallback != null) {
                            AddressDefaultModel.DataBean address = response.getData();
                            defaultCallback.onSuccess(address);
                        }
                    } else {
                        if (defaultCallback != null) {
                            defaultCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (defaultCallback != null) {
                        defaultCallback.onFailure(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (defaultCallback != null) {
                    defaultCallback.onFailure(AppContext.NETWORK_ERROR);
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });

    }

    /**
     * Each setter replaces the listener for its call, and passing null stops reports for that
     * call.
     */
    public void setEditCallback(EditAddressCallback editCallback) {
        this.editCallback = editCallback;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void setResultCallback(DefaultResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setListCallback(AddressListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setDefaultCallback(DefaultAddressCallback defaultCallback) {
        this.defaultCallback = defaultCallback;
    }

    /**
     * onSuccess receives the saved address data taken from the edit response.
     */
    public interface EditAddressCallback {

        void onSuccess(AddressEditModel.DataBean address);//保存地址成功

        void onFailure(String message);
    }

    public interface DeleteCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface DefaultResultCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface AddressListCallback {
        void onSuccess(List<AddressModel.DataBean> address);

        void onFailure(String message);
    }

    public interface DefaultAddressCallback {
        void onSuccess(AddressDefaultModel.DataBean address);

        void onFailure(String message);
    }
}
