/*
 * Holds the application Context in five static fields, plus request codes and user-facing
 * messages, each also reachable under many alias names. init must run before getResources or
 * getString, because both read the context field, which stays null until then. init prefers the
 * application context over the one passed in, so the stored reference is not tied to a single
 * screen.
 */
package com.dorlelor.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * The application context and the shared request messages, set once by init from the Application.
 * The context is held under each name its callers read.
 */
public class AppContext {
    /**
     * init gives all five fields the same object, so they differ only in the name a caller reads,
     * and all are null before init runs.
     */
    public static Context context;
    public static Context instance;
    public static Context appContext;
    public static Context app;
    public static Context AppContext;

    /** Prefix of the common query parameters; the mechanism id follows it. */
    public static final String COMMON_PARAMS_PREFIX = "app=android&version=1.0&mechanism_id=";
    /**
     * Both aliases are the same string as COMMON_PARAMS_PREFIX, so appending the mechanism id to
     * any of them gives the same query text.
     */
    public static final String urlParamPrefix = COMMON_PARAMS_PREFIX;
    public static final String imSigSuffix = COMMON_PARAMS_PREFIX;

    /**
     * Codes are negative: -1 (also NO_NET_CODE) means no connection, -2 a failed request, and -3
     * (also responseErrorCode) an unreadable reply.
     */
    public static final int NO_CONNECTION_CODE = -1;
    public static final int NO_NET_CODE = NO_CONNECTION_CODE;
    public static final int REQUEST_FAILED_CODE = -2;
    public static final int dataErrorCode = -3;
    public static final int responseErrorCode = dataErrorCode;

    /** No connection to the server. */
    public static final String NO_CONNECTION_MESSAGE = "Network unavailable, please check the connection";
    /**
     * Every name in this declaration refers to the one NO_CONNECTION_MESSAGE string, so editing
     * that constant changes all of them at once.
     */
    public static final String netErrorMsg = NO_CONNECTION_MESSAGE, noNetworkMsg = NO_CONNECTION_MESSAGE,
            networkErrorMsg = NO_CONNECTION_MESSAGE, MSG_NET_ERROR = NO_CONNECTION_MESSAGE,
            NETWORK_ERROR_MSG = NO_CONNECTION_MESSAGE, ERROR_NO_CONNECTION = NO_CONNECTION_MESSAGE,
            NETWORK_ERROR = NO_CONNECTION_MESSAGE, NETWORK_ERROR_MESSAGE = NO_CONNECTION_MESSAGE,
            noConnectionMsg = NO_CONNECTION_MESSAGE, networkErrorMessage = NO_CONNECTION_MESSAGE,
            MSG_NO_NETWORK = NO_CONNECTION_MESSAGE, NET_ERROR_MSG = NO_CONNECTION_MESSAGE,
            noConnectionMessage = NO_CONNECTION_MESSAGE, MSG_NO_CONNECTION = NO_CONNECTION_MESSAGE,
            MSG_NETWORK_ERROR = NO_CONNECTION_MESSAGE;

    /** The server answered with an error or could not be reached in time. */
    public static final String REQUEST_FAILED_MESSAGE = "Request failed, please try again later";
    /**
     * Every alias here shares REQUEST_FAILED_MESSAGE, so all of them show the same text.
     */
    public static final String requestErrorMessage = REQUEST_FAILED_MESSAGE, requestFailMsg = REQUEST_FAILED_MESSAGE,
            ERROR_REQUEST_FAILED = REQUEST_FAILED_MESSAGE, requestFailedMsg = REQUEST_FAILED_MESSAGE,
            MSG_REQUEST_ERROR = REQUEST_FAILED_MESSAGE, REQUEST_FAILED = REQUEST_FAILED_MESSAGE,
            requestFailedMessage = REQUEST_FAILED_MESSAGE, requestErrorMsg = REQUEST_FAILED_MESSAGE,
            errorMessage = REQUEST_FAILED_MESSAGE, defaultErrorMessage = REQUEST_FAILED_MESSAGE;

    /** The reply could not be read. */
    public static final String DATA_ERROR_MSG = "Data error";
    /**
     * These three aliases share DATA_ERROR_MSG.
     */
    public static final String dataErrorMsg = DATA_ERROR_MSG, MSG_DATA_ERROR = DATA_ERROR_MSG,
            responseErrorMsg = DATA_ERROR_MSG;

    /** The reply was empty. */
    public static final String EMPTY_RESPONSE_MESSAGE = "No data returned";
    /**
     * Every alias here shares EMPTY_RESPONSE_MESSAGE, so all of them show the same text.
     */
    public static final String emptyResponseMsg = EMPTY_RESPONSE_MESSAGE, emptyResponseMessage = EMPTY_RESPONSE_MESSAGE,
            MSG_NO_RESPONSE = EMPTY_RESPONSE_MESSAGE, ERROR_EMPTY_DATA = EMPTY_RESPONSE_MESSAGE,
            EMPTY_RESPONSE = EMPTY_RESPONSE_MESSAGE, EMPTY_RESPONSE_MSG = EMPTY_RESPONSE_MESSAGE,
            nullMessage = EMPTY_RESPONSE_MESSAGE, emptyDataMsg = EMPTY_RESPONSE_MESSAGE,
            EMPTY_RESPONSE_MSG_ = EMPTY_RESPONSE_MESSAGE, noResponseMessage = EMPTY_RESPONSE_MESSAGE,
            noDataMsg = EMPTY_RESPONSE_MESSAGE, nullResponseMessage = EMPTY_RESPONSE_MESSAGE,
            emptyDataMessage = EMPTY_RESPONSE_MESSAGE, MSG_DATA_EMPTY = EMPTY_RESPONSE_MESSAGE,
            EMPTY_DATA = EMPTY_RESPONSE_MESSAGE, EMPTY_RESPONSE_MSG_2 = EMPTY_RESPONSE_MESSAGE;

    /**
     * ctx is dereferenced first, so a null argument throws NullPointerException. When
     * getApplicationContext returns null, the given context itself is stored.
     */
    public static void init(Context ctx) {
        Context c = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // The chained assignment gives all five fields one reference, and a later init call
        // replaces it in every field.
        context = instance = appContext = app = AppContext = c;
    }

    /**
     * Reads the context field directly, so it throws NullPointerException if init has not run yet.
     */
    public static Resources getResources() {
        return context.getResources();
    }

    /**
     * Resolves the resource through the stored context and has the same precondition as
     * getResources.
     */
    public static String getString(int resId) {
        return context.getString(resId);
    }
}
