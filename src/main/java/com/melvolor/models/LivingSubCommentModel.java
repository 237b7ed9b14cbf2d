/*
 * Response type carrying one content string, read through getContent and null if never written.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LivingSubCommentModel extends BaseNetModel<LivingSubCommentModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
