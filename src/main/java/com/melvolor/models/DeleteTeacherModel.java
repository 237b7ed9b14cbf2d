/*
 * A BaseNetModel typed with a DataBean that carries an int status and an info string, each
 * returned exactly as filled.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class DeleteTeacherModel extends BaseNetModel<DeleteTeacherModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int status;
        private String info;

        public int getStatus() {
            return status;
        }

        public String getInfo() {
            return info;
        }
    }
}
