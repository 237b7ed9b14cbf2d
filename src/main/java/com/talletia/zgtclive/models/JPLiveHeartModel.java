package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of app_live_heartbeat: seconds until the next beat.
 */
public class JPLiveHeartModel extends BaseNetModel<JPLiveHeartModel.DataBean> {
    public static class DataBean implements Serializable {
        private int ttl;

        public int getTtl() {
            return ttl;
        }
    }
}
