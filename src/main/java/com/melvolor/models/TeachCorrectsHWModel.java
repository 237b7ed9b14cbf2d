/*
 * Binds BaseNetModel's type parameter to a DataBean with two String fields, content and
 * voice_time, each exposed through a getter and setter.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class TeachCorrectsHWModel extends BaseNetModel<TeachCorrectsHWModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        private String content;
        /**
         * voice_time is a String, so it is not parsed or checked as a number when set.
         */
        private String voice_time;

        public String getContent() {
            return content;
        }

        public String getVoice_time() {
            return voice_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setVoice_time(String voice_time) {
            this.voice_time = voice_time;
        }
    }

}
