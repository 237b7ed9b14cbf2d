/*
 * Gives the process one lazily created manager and two lazily started Volley queues that keep no
 * disk cache. The Gson builders log the action and URL, tag the request and add it to the main
 * queue, where cancelAll can later drop it by that tag. The string builder only tags its request
 * and leaves queuing to the caller. Requests on the secondary queue are out of reach of the cancel
 * methods here.
 */
package com.dorlelor.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.util2.Logger;

import java.util.Map;

/**
 * Holds the app's Volley queues and builds the requests for the server's actions. Each request
 * is tagged with its action name, so callers can cancel it by that name.
 */
public class RequestManager {

    /**
     * Set once by getInstance and never cleared.
     */
    private static RequestManager instance;

    private RequestQueue requestQueue;
    // A second queue for callers that block on a RequestFuture while the main queue stays free.
    private RequestQueue secondaryQueue;

    /**
     * Synchronized so that two threads asking for the first time at once still share one manager.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private static RequestQueue newQueue() {
        // NoCache means every request goes to the network. start launches the dispatcher threads,
        // without which added requests would wait forever.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    /**
     * Built on first use, so a process that sends nothing starts no threads.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = newQueue();
        }
        return requestQueue;
    }

    public synchronized RequestQueue getSecondaryQueue() {
        if (secondaryQueue == null) {
            secondaryQueue = newQueue();
        }
        return secondaryQueue;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return getRequestQueue().add(request);
    }

    public <T> Request<T> addToQueue(Request<T> request) {
        return addRequest(request);
    }

    /**
     * Only the main queue is searched, so a request on the secondary queue keeps running.
     */
    public void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    public void cancelRequest(String tag) {
        cancelAll(tag);
    }

    public <T> Request<T> newPostGsonRequest(String tag, Map<String, String> params, String url, Class<T> clazz,
                                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        Logger.info("RequestManager", tag + " POST " + url);
        GsonRequest<T> request = new GsonRequest<>(Request.Method.POST, url, params, clazz, listener, errorListener);
        // One cancelRequest call with this tag drops every queued request carrying it.
        request.setTag(tag);
        return addRequest(request);
    }

    public <T> Request<T> postForModel(String tag, Map<String, String> params, String url, Class<T> clazz,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        return newPostGsonRequest(tag, params, url, clazz, listener, errorListener);
    }

    public <T> Request<T> newGsonRequest(String tag, String url, Class<T> clazz,
                                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        Logger.info("RequestManager", tag + " GET " + url);
        // Null params make GsonRequest.getParams return null, so a GET sends no form body.
        GsonRequest<T> request = new GsonRequest<>(Request.Method.GET, url, null, clazz, listener, errorListener);
        request.setTag(tag);
        return addRequest(request);
    }

    /**
     * Builds a tagged string request; the caller adds it with addRequest.
     */
    public Request<String> createStringRequest(String tag, int method, String url,
                                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Not queued here: nothing is sent until the caller passes the request to addRequest, and
        // the listener then gets the raw body text.
        StringRequest request = new StringRequest(method, url, listener, errorListener);
        request.setTag(tag);
        return request;
    }
}
