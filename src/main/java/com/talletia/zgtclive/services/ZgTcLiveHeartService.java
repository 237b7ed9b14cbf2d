/*
 * Keeps a background heartbeat running while the service exists: onCreate starts a
 * HeartbeatThread, which wakes on an interval, checks the shared LiveRoomManager state, and posts
 * the heartbeat form through sendHeartbeat when the user is broadcasting or watching an active
 * live. sendHeartbeat blocks on a Volley RequestFuture until the reply arrives, and it is called
 * only from that thread. A positive ttl in a code-0 reply is written to PageDefaults.pageSize, and
 * the thread reads that same static value as its next sleep in seconds, so the server sets the
 * interval. onDestroy clears the running flag to end the loop.
 */
package com.talletia.zgtclive.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.config.PageDefaults;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.models.JPLiveHeartModel;

import java.util.HashMap;
import java.util.Map;

public class ZgTcLiveHeartService extends Service {
    /**
     * Created and started in onCreate; onDestroy only flips its running flag and keeps no other
     * handle to it.
     */
    private HeartbeatThread heartbeatThread = null;
    Gson gson = null;
    /**
     * One map reused by every heartbeat; each call overwrites the same six keys, and the request's
     * getParams returns this shared map itself.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * roletype is sent as the type field (1 for the broadcaster, 2 for a viewer, as chosen in the
     * thread); cx and cy are sent as width and height, e.g. 640.0 and 360.0 for rotation 0. Any
     * failure, including a request error thrown by future.get(), is printed and swallowed, so the
     * interval stays unchanged.
     */
    private void sendHeartbeat(int roletype, float cx, float cy) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            if (gson == null) {
                gson = new Gson();
            }
            // Appending an empty string turns each value into text, so a null token or stream id
            // is sent as the text null rather than throwing.
            params.put("token", UserPrefs.getSpToken() + "");
            params.put("live_id", LiveDataManager.getInstance().getLiveId() + "");
            params.put("width", "" + cx);
            params.put("height", "" + cy);
            params.put("type", roletype + "");
            params.put("mixStreamId", LiveRoomManager.getInstance().getMixStreamId() + "");
            // The future is both the success and the error listener, so get() either returns the
            // body or throws when the request fails.
            RequestFuture<String> future = RequestFuture.newFuture();
            RequestQueue mMyQueue = RequestManager.getInstance().getRequestQueue();
            String url = ApiUrls.buildUrl("app_live_heartbeat");
            Logger.info("ZgTcLiveHeartService", "url=" + url + "map" + params.toString());
            StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
            mMyQueue.add(request);
            // Blocks this thread until Volley delivers the response, with no timeout on this
            // get().
            String ttl = future.get();
            Logger.info("ZgTcLiveHeartService", "server ttl=" + ttl);
            BaseNetModel mModel = gson.fromJson(ttl, JPLiveHeartModel.class);
            if (mModel!=null&&mModel.getCode() == 0 ) {
                JPLiveHeartModel.DataBean dataBean=(JPLiveHeartModel.DataBean)mModel.getData();
                // Only a positive ttl is kept; e.g. ttl 20 makes the thread's next sleep 20 * 1000
                // = 20000 ms, while 0 or a missing data block leaves the previous value in place.
                if(dataBean !=null&&dataBean.getTtl()>0){
                    PageDefaults.pageSize=dataBean.getTtl();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        Logger.error("ZgTcLiveHeartService", "LiveHeartService onCreate");
        UserPrefs.getUserIdForIndex(0);
        heartbeatThread = new HeartbeatThread();
        heartbeatThread.running = true;
        heartbeatThread.start();

    }

    @Override
    public void onDestroy() {
        Logger.error( "ZgTcLiveHeartService","LiveHeartService onDestroy");
        if (heartbeatThread != null) {
            // The loop checks this flag only at its top, so the thread ends after finishing its
            // current request and sleep, up to one full interval later.
            heartbeatThread.running = false;
        }

        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service only works when started.
        return null;
    }

    class HeartbeatThread extends Thread {
        public boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    Logger.error("ZgTcLiveHeartService", "心跳检测开始：");
                    // Default 30 s; a positive pageSize set from the server's ttl replaces it,
                    // e.g. 15 gives 15000 ms.
                    int sleepTime = 30 * 1000;
                    if (PageDefaults.pageSize > 0) {//由于有可能心跳检测需要改，所以这里需要
                        sleepTime = PageDefaults.pageSize * 1000;
                    }
                    Logger.info("ZgTcLiveHeartService", "心跳检测time=" + System.currentTimeMillis() + "sleptime=" + sleepTime);
                    LiveRoomManager liveRoomManager = LiveRoomManager.getInstance();
                    // With no room data no heartbeat is sent this round, but the thread still
                    // sleeps and checks again.
                    if (liveRoomManager.getRoomData() != null) {
                        //如果是主播角色,是开始直播了并且没关闭
                        if (liveRoomManager.roleType == 3 && liveRoomManager.liveState == 1) {
                            // Rotation 0 reports 640 x 360; any other rotation swaps it to 360 x
                            // 640.
                            if (liveRoomManager.screenRotation == 0) {
                                sendHeartbeat(1, 640f, 360f);
                            } else {
                                sendHeartbeat(1, 360f, 640f);
                            }
                        } else if (liveRoomManager.liveState == 3 && liveRoomManager.isLiveActive()) {
                            if (liveRoomManager.screenRotation == 0) {
                                sendHeartbeat(2, 640f, 360f);
                            } else {
                                sendHeartbeat(2, 360f, 640f);
                            }
                        }
                    }
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                    // An exception here, including an interrupted sleep, is only printed, so the
                    // loop keeps going while running is true.
                    e.printStackTrace();
                }

            }

        }
    }


}
