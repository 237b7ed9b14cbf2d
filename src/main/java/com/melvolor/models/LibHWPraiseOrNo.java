/*
 * Same shape as LibHWCommentPraiseOrNo but keyed by work_id instead of comments_id: one DataBean
 * payload holding a type string and an int id, each stored unchanged.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibHWPraiseOrNo extends BaseNetModel<LibHWPraiseOrNo.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String type;
        private int work_id;

        public String getType() {
            return type;
        }

        public int getWork_id() {
            return work_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }
    }
}
