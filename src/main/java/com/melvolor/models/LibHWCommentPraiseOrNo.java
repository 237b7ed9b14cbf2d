/*
 * Wraps a single DataBean payload in BaseNetModel that carries a type string and the comments_id
 * it refers to; both are stored and returned unchanged.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibHWCommentPraiseOrNo extends BaseNetModel<LibHWCommentPraiseOrNo.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String type;
        /**
         * Reads 0 until set.
         */
        private int comments_id;

        public int getComments_id() {
            return comments_id;
        }

        public String getType() {
            return type;
        }

        public void setComments_id(int comments_id) {
            this.comments_id = comments_id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
