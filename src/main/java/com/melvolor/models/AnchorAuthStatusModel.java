/*
 * Response model whose data carries an audit status number, a message and a refusal-reason display
 * flag.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class AnchorAuthStatusModel extends BaseNetModel<AnchorAuthStatusModel.DataBean> implements Serializable{


    /**
     * Both int fields read 0 and the message reads null until set, so an absent refusal flag reads
     * as 0.
     */
    public static class DataBean implements Serializable {
        /**
         * live_audit_status : 0
         * message : 请填写身份信息
         */
        private int live_audit_status;

        /**
         * Separate from the wrapper's own message, so getData().getMessage() and getMessage()
         * return different fields.
         */
        private String message;

        /**
         * refuse_reason_status : 是否显示 拒绝原因 1 显示 0 不显示 ，默认不显示
         */
        private int refuse_reason_status;

        public int getLive_audit_status() {
            return live_audit_status;
        }

        public String getMessage() {
            return message;
        }

        public int getRefuse_reason_status() {
            return refuse_reason_status;
        }

        public void setLive_audit_status(int live_audit_status) {
            this.live_audit_status = live_audit_status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRefuse_reason_status(int refuse_reason_status) {
            this.refuse_reason_status = refuse_reason_status;
        }
    }
}
